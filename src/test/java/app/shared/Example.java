/*
 * Builds AES-GCM parameters through one DynamicHolder and prints their sizes. It then sends
 * "hello" through a second DynamicHolder, a channel on an in-process messenger whose Dart side is
 * a single map entry. Last, it tints an ImageView through a third DynamicHolder and prints the
 * colour filter that results.
 */
package app.shared;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import aead.AesGcmParams;
import messaging.DefaultCodec;
import messaging.MessageCodecHolder;
import platform.BinaryMessengerHost;

// An example of the library's use, run under Robolectric as Android's host; it prints, it asserts nothing.
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        DynamicHolder gcm = new DynamicHolder(new Object());
        gcm.setKeySize(32);
        // No IV or tag size is given; these two calls supply the defaults that KeysTest expects to
        // be 12 and 16 bytes.
        gcm.resetIvSize();
        gcm.setDefaultSize();
        AesGcmParams parameters = gcm.buildGcmParameters();
        System.out.println("AES-GCM: key " + parameters.keySizeBytes + ", IV " + parameters.ivSizeBytes
                + ", tag " + parameters.tagSizeBytes + ", " + parameters.variant);

        BinaryMessengerHost messenger = new BinaryMessengerHost();
        MessageCodecHolder codec = DefaultCodec.INSTANCE;
        // The handler plays the Dart side: it decodes the message with the same codec and replies
        // with that text, prefixed by "Dart got " and encoded again.
        messenger.dart.put("greeting", (message, reply) -> reply.reply(codec.encodeMessage("Dart got " + codec.decodeMessage(message))));
        DynamicHolder channel = new DynamicHolder(messenger, "greeting", codec);
        channel.sendMessage("hello", reply -> System.out.println("Channel reply: " + reply));

        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        DynamicHolder image = new DynamicHolder(view);
        image.setSupportImageTintList(ColorStateList.valueOf(Color.RED));
        image.setImageResource(android.R.drawable.ic_menu_add);
        // The cast holds because the tint list set before the resource is applied to the loaded
        // drawable as a SRC_IN PorterDuffColorFilter, as TintTest asserts.
        PorterDuffColorFilter filter = (PorterDuffColorFilter) view.getDrawable().getColorFilter();
        System.out.println("Tinted image: #" + Integer.toHexString(filter.getColor()) + " in " + filter.getMode());
    }
}
