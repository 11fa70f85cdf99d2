/*
 * Tests two storage migrations that DynamicHolder performs for SecureStorageCore. The first is a
 * biometric migration, built from a StorageContext, a Cipher, the plaintext data and the old
 * BiometricCipherStore. The second is a data migration, built from the core, the codec, the
 * callback and an algorithm name. Both report to one ResultCallback, which appends to results, so
 * the index of each result follows the order of the calls. The keystore and a backup entry are set
 * up in the constructor, before each test.
 */
package app.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import biometric.BiometricCipherStore;
import biometric.CipherFactory;
import codec.MessageCodec;
import securestorage.ResultCallback;
import securestorage.SecureStorageCore;
import securestorage.StorageContext;
import securestorage.StorageOptions;

@RunWith(RobolectricTestRunner.class)
public class SecureStorageTest {
    /**
     * The stored algorithm marker is compared with this same string after a migration.
     */
    private static final String ALGORITHM = "AES/CBC/PKCS5Padding";

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = app.getSharedPreferences("storage", Context.MODE_PRIVATE);
    private final SharedPreferences backup = app.getSharedPreferences("backup", Context.MODE_PRIVATE);
    private final MessageCodec codec = new MessageCodec(preferences);
    private final List<Object> results = new ArrayList<>();
    private final ResultCallback callback = new ResultCallback() {
        @Override
        public void onSuccess(Object result) {
            results.add("success");
        }

        @Override
        public void onError(Exception e) {
            results.add(e);
        }
    };
    private final KeyStore keyStore;
    private final SecretKey key;

    public SecureStorageTest() throws Exception {
        keyStore = KeyStore.getInstance("PKCS12");
        // Loading with a null stream gives an empty in-memory PKCS12 keystore.
        keyStore.load(null, null);
        key = KeyGenerator.getInstance("AES").generateKey();
        // One AES key is stored under both the legacy alias and "old", so the test can decrypt
        // whatever the migration writes. It can also see both aliases removed afterwards.
        keyStore.setKeyEntry(CipherFactory.LEGACY_ALIAS, key, "pw".toCharArray(), null);
        keyStore.setKeyEntry("old", key, "pw".toCharArray(), null);
        // The backup entry lets each test see whether a migration cleared the backup or kept it.
        backup.edit().putString("sec_a", "backed up").commit();
    }

    private SecureStorageCore core(boolean resetOnError) {
        // resetOnError decides what a failed data migration does with the "sec_" entries.
        return new SecureStorageCore(app, new StorageOptions("sec_", resetOnError, ALGORITHM), new CipherFactory(keyStore));
    }

    private DynamicHolder biometricMigration(SecureStorageCore core, Cipher cipher) {
        HashMap<String, String> data = new HashMap<>(Map.of("sec_a", "alpha", "sec_b", "beta"));
        StorageContext context = new StorageContext(core, preferences, backup, codec, callback);
        return new DynamicHolder(context, cipher, data, new BiometricCipherStore(keyStore, "old", null));
    }

    @Test
    public void biometricMigrationReencryptsAndCleansUp() throws Exception {
        SecureStorageCore core = core(false);
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        // Decryption below uses this cipher's IV. Every stored value, and the new store's output,
        // must decrypt with it, which shows they were produced by this cipher object.
        cipher.init(Cipher.ENCRYPT_MODE, key);
        biometricMigration(core, cipher).onSuccess(null);

        assertEquals(List.of("success"), results);
        Cipher decrypt = Cipher.getInstance(ALGORITHM);
        decrypt.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(cipher.getIV()));
        for (String[] item : new String[][] {{"sec_a", "alpha"}, {"sec_b", "beta"}}) {
            // Values are expected as NO_WRAP Base64 of the cipher text.
            byte[] stored = Base64.decode(preferences.getString(item[0], null), Base64.NO_WRAP);
            assertEquals(item[1], new String(decrypt.doFinal(stored), StandardCharsets.UTF_8));
        }
        // The current store is the new one, over the authenticated cipher.
        assertEquals("gamma", new String(decrypt.doFinal(core.currentCipherStore.encrypt("gamma".getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8));
        // After success, the backup entry, the legacy alias and the old alias are all gone, and
        // the marker holds the algorithm.
        assertFalse(backup.contains("sec_a"));
        assertEquals(ALGORITHM, preferences.getString(SecureStorageCore.ALGORITHM_MARKER_KEY, null));
        assertFalse(keyStore.containsAlias(CipherFactory.LEGACY_ALIAS));
        assertFalse(keyStore.containsAlias("old"));
    }

    @Test
    public void biometricMigrationFailureKeepsTheBackup() throws Exception {
        SecureStorageCore core = core(false);
        // An uninitialised cipher makes the migration fail: the callback gets an exception and the
        // backup stays.
        biometricMigration(core, Cipher.getInstance(ALGORITHM)).onSuccess(null);
        assertTrue(results.get(0) instanceof Exception);
        assertTrue(backup.contains("sec_a"));
    }

    @Test
    public void secondAuthenticationFailureCancels() throws Exception {
        Exception cause = new Exception("denied");
        biometricMigration(core(false), Cipher.getInstance(ALGORITHM)).onError(cause);
        Exception reported = (Exception) results.get(0);
        // onError reports a "Migration cancelled:" exception that wraps the original cause.
        assertTrue(reported.getMessage().startsWith("Migration cancelled:"));
        assertSame(cause, reported.getCause());
    }

    @Test
    public void dataMigrationResult() {
        preferences.edit().putString("sec_a", "x").putString("other", "y").commit();
        // A successful data migration sets the complete flag.
        new DynamicHolder(core(false), codec, callback, "AES/ECB").onSuccess(null);
        assertTrue(preferences.getBoolean(SecureStorageCore.MIGRATION_COMPLETE_KEY, false));

        preferences.edit().clear().putString("sec_a", "x").putString("other", "y").commit();
        // Without resetOnError, a failure names the algorithm in parentheses and keeps the data.
        // The complete flag is not set.
        new DynamicHolder(core(false), codec, callback, "AES/ECB").onError(new Exception("bad"));
        assertTrue(((Exception) results.get(1)).getMessage().contains("(AES/ECB)"));
        assertTrue(preferences.contains("sec_a"));
        assertFalse(preferences.contains(SecureStorageCore.MIGRATION_COMPLETE_KEY));

        // With resetOnError, a failure removes only the "sec_" entries, sets the flag and reports
        // success. That gives results of success, exception, success.
        new DynamicHolder(core(true), codec, callback, "AES/ECB").onError(new Exception("bad"));
        assertFalse(preferences.contains("sec_a"));
        assertTrue(preferences.contains("other"));
        assertTrue(preferences.getBoolean(SecureStorageCore.MIGRATION_COMPLETE_KEY, false));
        assertEquals("success", results.get(0));
        assertEquals("success", results.get(2));
    }
}
