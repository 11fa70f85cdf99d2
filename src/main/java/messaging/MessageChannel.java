/*
 * Method channel: registers itself with the messenger under its name, decodes each call with its
 * codec, passes it to the current listener and encodes the listener's result as the reply.
 */
package messaging;

import java.nio.ByteBuffer;

import codec.MessageCodecAlt;
import handlers.BinaryMessageListener;

public final class MessageChannel implements BinaryMessenger.BinaryMessageHandler {
    private final BinaryMessenger messenger;
    private final String name;
    private final MessageCodecHolder codec;
    private final MessageCodecAlt taskQueue;
    private BinaryMessageListener handler;

    public MessageChannel(BinaryMessenger messenger, String name, MessageCodecHolder codec, MessageCodecAlt taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.taskQueue = taskQueue;
    }

    // A null handler unregisters the channel.
    public void setHandler(BinaryMessageListener handler) {
        this.handler = handler;
        // With a task queue the handler is registered on that queue; without one it goes through
        // the messenger's plain setMessageHandler.
        if (taskQueue != null) {
            messenger.setMessageHandlerOnQueue(name, handler != null ? this : null, taskQueue);
        } else {
            messenger.setMessageHandler(name, handler != null ? this : null);
        }
    }

    @Override
    public void onMessage(ByteBuffer message, BinaryMessenger.BinaryReply reply) {
        // The result goes back through the same codec, so with DefaultCodec a null result becomes
        // a null reply buffer.
        handler.onMethodCall(codec.decodeMessage(message), result -> reply.reply(codec.encodeMessage(result)));
    }
}
