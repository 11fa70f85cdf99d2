/*
 * Turns a raw reply into a decoded one: the buffer is decoded with the codec held in the channel's
 * tertiary slot, then handed to the callback.
 */
package messaging;

import java.nio.ByteBuffer;

import app.shared.DynamicHolder;

public final class ReplyWrapper implements BinaryMessenger.BinaryReply {
    private final DynamicHolder channel;
    private final MessageReplyHandler callback;

    public ReplyWrapper(DynamicHolder channel, MessageReplyHandler callback) {
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public void reply(ByteBuffer reply) {
        callback.reply(((MessageCodecHolder) channel.tertiary).decodeMessage(reply));
    }
}
