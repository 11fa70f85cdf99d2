/*
 * Builds objects over one shared KeyStore: cipher stores named after the cipher's algorithm
 * string, and a KeyCipher for the fixed legacy alias, whose presence hasLegacyKey checks.
 */
package biometric;

import android.content.Context;

import java.security.KeyStore;
import java.security.KeyStoreException;

import javax.crypto.Cipher;

// Makes the cipher stores over the device's AndroidKeyStore.
public final class CipherFactory {
    /**
     * Fixed alias that both hasLegacyKey and legacyCipher use.
     */
    public static final String LEGACY_ALIAS = "legacy_biometric_key";

    private final KeyStore keyStore;

    public CipherFactory(KeyStore keyStore) {
        this.keyStore = keyStore;
    }

    public BiometricCipherStore createCipherStore(Context context, Cipher cipher) {
        return new BiometricCipherStore(keyStore, cipher.getAlgorithm(), cipher);
    }

    public boolean hasLegacyKey() throws KeyStoreException {
        return keyStore.containsAlias(LEGACY_ALIAS);
    }

    public KeyCipher legacyCipher(Context context) {
        return new KeyCipher(keyStore, LEGACY_ALIAS);
    }
}
