/*
 * Robolectric tests that drive the channel code through a host messenger, whose handlers map holds
 * what the code registered and whose dart map stands for the remote side. They check message round
 * trips, stream listen and cancel, accessibility actions reaching the engine object, and the
 * deferred-component and process-text answers.
 */
package app.shared;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.view.c_2;
import messaging.DefaultCodec;
import messaging.MessageCodecHolder;
import messaging.StreamHandler;
import platform.BinaryMessengerHost;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    private final DefaultCodec codec = DefaultCodec.INSTANCE;
    private final BinaryMessengerHost host = new BinaryMessengerHost();
    /**
     * Collects every reply and event in arrival order; each test asserts on the whole list.
     */
    private final List<Object> received = new ArrayList<>();

    // Plays the Dart side: sends a message to the handler that the code registered on a channel.
    private void sendFromDart(String channel, Object message) {
        // Replies are decoded before they are recorded, so a null reply buffer is recorded as
        // null.
        host.handlers.get(channel).onMessage(codec.encodeMessage(message), reply -> received.add(codec.decodeMessage(reply)));
    }

    @Test
    public void messageChannelSendsAndHandles() {
        // The remote side echoes with "!" appended, so sending "hi" records "hi!".
        host.dart.put("chat", (message, reply) -> reply.reply(codec.encodeMessage(codec.decodeMessage(message) + "!")));
        DynamicHolder channel = new DynamicHolder(host, "chat", (MessageCodecHolder) codec);
        channel.sendMessage("hi", received::add);

        // The local handler answers with "?" appended, so "ping" from the remote side records
        // "ping?".
        channel.setEventHandler((message, reply) -> reply.reply(message + "?"));
        sendFromDart("chat", "ping");
        assertEquals(List.of("hi!", "ping?"), received);

        // Clearing the handler must remove the registration rather than leave a stale one.
        channel.setEventHandler(null);
        assertFalse(host.handlers.containsKey("chat"));
    }

    @Test
    public void streamChannelListensAndCancels() {
        host.dart.put("events", (message, reply) -> received.add(codec.decodeMessage(message)));
        DynamicHolder channel = new DynamicHolder(host, "events");
        channel.setStreamHandler(new StreamHandler() {
            @Override
            public void onListen(messaging.MessageReplyHandler events) {
                received.add("listening");
                events.reply("tick");
            }

            @Override
            public void onCancel() {
                received.add("cancelled");
            }
        });
        sendFromDart("events", "listen");
        sendFromDart("events", "cancel");
        // listen records "listening", then the event "tick" reaches the remote handler, then the
        // null reply to the control message; cancel adds "cancelled" and another null.
        assertEquals(Arrays.asList("listening", "tick", null, "cancelled", null), received);
    }

    @Test
    public void accessibilityActionsReachTheEngine() {
        FlutterJNI jni = new FlutterJNI();
        DynamicHolder accessibility = new DynamicHolder(host, jni);
        assertTrue(host.handlers.containsKey("flutter/accessibility"));
        c_2 action = new c_2();
        accessibility.sendSemanticsAction(3, action);
        accessibility.sendSemanticsActionWithData(4, action, "data");
        // The action sent without data is dispatched with null as its third argument.
        assertArrayEquals(new Object[] {3, action, null}, jni.dispatched.get(0));
        assertArrayEquals(new Object[] {4, action, "data"}, jni.dispatched.get(1));
    }

    @Test
    public void deferredComponentAndProcessTextChannelsAnswer() {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        ResolveInfo translate = new ResolveInfo();
        translate.activityInfo = new ActivityInfo();
        translate.activityInfo.packageName = "app.text";
        translate.activityInfo.name = "app.text.Translate";
        translate.nonLocalizedLabel = "Translate";
        // The fake resolver answers the same plain-text process-text intent that the listener
        // queries, so exactly one activity comes back.
        shadowOf(packageManager).addResolveInfoForIntent(new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), translate);

        new DynamicHolder(host);
        new DynamicHolder(host, packageManager);
        sendFromDart("flutter/deferredcomponent", "installDeferredComponent");
        sendFromDart("flutter/processtext", "ProcessText.queryTextActions");
        // The deferred-component channel answers null; process text maps the activity name to its
        // label.
        assertEquals(Arrays.asList(null, Map.of("app.text.Translate", "Translate")), received);
    }
}
