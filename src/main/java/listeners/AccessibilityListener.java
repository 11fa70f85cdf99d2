/*
 * Stream handler whose listen and cancel callbacks each just write one debug line under the
 * AccessibilityChannel tag; it sends no events.
 */
package listeners;

import android.util.Log;

import app.shared.DynamicHolder;
import messaging.MessageReplyHandler;
import messaging.StreamHandler;

public final class AccessibilityListener implements StreamHandler {
    public AccessibilityListener(int selector, DynamicHolder holder) {
    }

    @Override
    public void onListen(MessageReplyHandler events) {
        Log.d("AccessibilityChannel", "listen");
    }

    @Override
    public void onCancel() {
        Log.d("AccessibilityChannel", "cancel");
    }
}
