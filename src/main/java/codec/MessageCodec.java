/*
 * Decodes stream-channel control messages with the codec in the channel's tertiary slot: "listen"
 * hands the StreamHandler a sink that encodes each event and sends it, with no reply callback, to
 * the channel named in primary through the messenger in secondary, and "cancel" calls onCancel.
 */
package codec;

import android.content.SharedPreferences;

import java.nio.ByteBuffer;

import app.shared.DynamicHolder;
import messaging.BinaryMessenger;
import messaging.MessageCodecHolder;
import messaging.StreamHandler;

/**
 * Two roles: the message handler of a stream channel, or the preferences where the secure storage
 * keeps its markers.
 */
public final class MessageCodec implements BinaryMessenger.BinaryMessageHandler {
    public final SharedPreferences preferences;
    private final DynamicHolder channel;
    private final StreamHandler handler;

    public MessageCodec(DynamicHolder channel, StreamHandler handler) {
        // The stream role has no preferences, so this field stays null.
        this.preferences = null;
        this.channel = channel;
        this.handler = handler;
    }

    public MessageCodec(SharedPreferences preferences) {
        this.preferences = preferences;
        this.channel = null;
        this.handler = null;
    }

    @Override
    public void onMessage(ByteBuffer message, BinaryMessenger.BinaryReply reply) {
        MessageCodecHolder codec = (MessageCodecHolder) channel.tertiary;
        Object request = codec.decodeMessage(message);
        if ("listen".equals(request)) {
            handler.onListen(event -> ((BinaryMessenger) channel.secondary).send((String) channel.primary, codec.encodeMessage(event), null));
        } else if ("cancel".equals(request)) {
            handler.onCancel();
        }
        // Every request, recognised or not, gets a null reply once any handler call has returned.
        reply.reply(null);
    }
}
