package handlers;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.HashMap;

import app.shared.DynamicHolder;
import messaging.MessageReplyHandler;

/**
 * Method calls of a channel, by selector. 1, deferred components: the holder has no component
 * manager, so nothing can be installed and every call is answered null. 7, process text: lists the
 * activities that can process text.
 */
public final class BinaryMessageListener {
    private final int selector;
    private final DynamicHolder holder;

    public BinaryMessageListener(int selector, DynamicHolder holder) {
        this.selector = selector;
        this.holder = holder;
    }

    public void onMethodCall(Object call, MessageReplyHandler result) {
        if (selector == 7 && "ProcessText.queryTextActions".equals(call)) {
            PackageManager packageManager = (PackageManager) holder.secondary;
            HashMap<String, String> actions = new HashMap<>();
            Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain");
            for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
                actions.put(info.activityInfo.name, info.loadLabel(packageManager).toString());
            }
            result.reply(actions);
        } else {
            result.reply(null);
        }
    }
}
