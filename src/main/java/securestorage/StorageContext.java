/*
 * Bundles what one storage step needs: the core, the main and backup preferences, the
 * preferences-backed codec and the callback to report to. It holds only references and adds no
 * behaviour.
 */
package securestorage;

import android.content.SharedPreferences;

import codec.MessageCodec;

public final class StorageContext {
    public final SecureStorageCore core;
    public final SharedPreferences preferences;
    public final SharedPreferences backupPreferences;
    public final MessageCodec codec;
    public final ResultCallback callback;

    public StorageContext(SecureStorageCore core, SharedPreferences preferences, SharedPreferences backupPreferences, MessageCodec codec, ResultCallback callback) {
        this.core = core;
        this.preferences = preferences;
        this.backupPreferences = backupPreferences;
        this.codec = codec;
        this.callback = callback;
    }
}
