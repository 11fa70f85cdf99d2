/*
 * Storage operations over shared preferences: encryptAll stores the encrypted UTF-8 bytes of each
 * value as Base64 under the same key, the marker methods record the configured algorithm and a
 * migration-complete flag, and deleteAll removes the keys under the configured prefix. Each method
 * writes through one editor and commits synchronously before it returns.
 */
package securestorage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Map;

import biometric.BiometricCipherStore;
import biometric.CipherFactory;
import codec.MessageCodec;

public final class SecureStorageCore {
    public static final String ALGORITHM_MARKER_KEY = "algorithm";
    public static final String MIGRATION_COMPLETE_KEY = "migrationComplete";

    public final Context context;
    public final StorageOptions options;
    public final CipherFactory cipherFactory;
    public BiometricCipherStore currentCipherStore;

    public SecureStorageCore(Context context, StorageOptions options, CipherFactory cipherFactory) {
        this.context = context;
        this.options = options;
        this.cipherFactory = cipherFactory;
    }

    /**
     * If any value fails to encrypt, the exception leaves before commit, so none of the staged
     * strings are written.
     */
    public static void encryptAll(Map<String, String> data, SharedPreferences preferences, BiometricCipherStore store) throws GeneralSecurityException {
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, String> item : data.entrySet()) {
            byte[] encrypted = store.encrypt(item.getValue().getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps each Base64 string on one line with no newline characters.
            editor.putString(item.getKey(), Base64.encodeToString(encrypted, Base64.NO_WRAP));
        }
        editor.commit();
    }

    public void updateAlgorithmMarkers(MessageCodec codec) {
        codec.preferences.edit().putString(ALGORITHM_MARKER_KEY, options.algorithm).commit();
    }

    public static void markMigrationComplete(MessageCodec codec) {
        codec.preferences.edit().putBoolean(MIGRATION_COMPLETE_KEY, true).commit();
    }

    public void deleteAll(MessageCodec codec, ResultCallback callback) {
        SharedPreferences.Editor editor = codec.preferences.edit();
        for (String key : codec.preferences.getAll().keySet()) {
            if (key.startsWith(options.keyPrefix)) {
                editor.remove(key);
            }
        }
        editor.commit();
        // Success is reported only after the commit; this method never calls onError.
        callback.onSuccess(null);
    }
}
