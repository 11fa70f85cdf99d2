/*
 * Messaging contract: send a buffer to a named channel with a reply callback, and register a
 * handler for a channel, either directly or on a task queue; callers pass null callbacks and null
 * handlers.
 */
package messaging;

import java.nio.ByteBuffer;

import codec.MessageCodecAlt;

public interface BinaryMessenger {
    void send(String channel, ByteBuffer message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    void setMessageHandlerOnQueue(String channel, BinaryMessageHandler handler, MessageCodecAlt taskQueue);

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }
}
