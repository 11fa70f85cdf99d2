/*
 * Adapts an EventHandler to the binary messenger: each incoming buffer is decoded with the codec
 * held in the channel's tertiary slot, and the handler's answer is encoded with that same codec
 * before the reply is sent.
 */
package channels;

import java.nio.ByteBuffer;

import app.shared.DynamicHolder;
import messaging.BinaryMessenger;
import messaging.EventHandler;
import messaging.MessageCodecHolder;

public final class ReplyHandler implements BinaryMessenger.BinaryMessageHandler {
    private final DynamicHolder channel;
    private final EventHandler handler;

    public ReplyHandler(DynamicHolder channel, EventHandler handler) {
        this.channel = channel;
        this.handler = handler;
    }

    @Override
    public void onMessage(ByteBuffer message, BinaryMessenger.BinaryReply reply) {
        MessageCodecHolder codec = (MessageCodecHolder) channel.tertiary;
        handler.onMessage(codec.decodeMessage(message), answer -> reply.reply(codec.encodeMessage(answer)));
    }
}
