/*
 * Deletes every backup-preferences key that begins with keyPrefix in one synchronous commit; other
 * keys are kept.
 */
package migration;

import android.content.SharedPreferences;

import codec.MessageCodec;

public final class StorageMigrationUtil {
    public static void deleteBackup(SharedPreferences preferences, SharedPreferences backupPreferences, MessageCodec codec, String keyPrefix) {
        SharedPreferences.Editor editor = backupPreferences.edit();
        // Removals stay staged in the editor until commit, so the key set being walked does not
        // change mid-loop.
        for (String key : backupPreferences.getAll().keySet()) {
            if (key.startsWith(keyPrefix)) {
                editor.remove(key);
            }
        }
        editor.commit();
    }
}
