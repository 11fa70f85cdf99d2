// Stand-in for the engine's messenger to the Dart side, in process. The code registers its handlers
// in handlers; a test or the example plays the Dart side through dart and handlers.
package platform;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import codec.MessageCodecAlt;
import messaging.BinaryMessenger;

public final class BinaryMessengerHost implements BinaryMessenger {
    public final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    public final Map<String, BinaryMessageHandler> dart = new HashMap<>();

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        BinaryReply reply = callback != null ? callback : ignored -> { };
        BinaryMessageHandler handler = dart.get(channel);
        if (handler != null) {
            handler.onMessage(message, reply);
        } else {
            reply.reply(null);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler != null) {
            handlers.put(channel, handler);
        } else {
            handlers.remove(channel);
        }
    }

    @Override
    public void setMessageHandlerOnQueue(String channel, BinaryMessageHandler handler, MessageCodecAlt taskQueue) {
        setMessageHandler(channel, handler);
    }
}
