/*
 * Handle on one alias in a key store; its only operation, deleteKey, removes that entry and passes
 * on any KeyStoreException.
 */
package biometric;

import java.security.KeyStore;
import java.security.KeyStoreException;

public final class KeyCipher {
    private final KeyStore keyStore;
    private final String alias;

    public KeyCipher(KeyStore keyStore, String alias) {
        this.keyStore = keyStore;
        this.alias = alias;
    }

    public void deleteKey() throws KeyStoreException {
        keyStore.deleteEntry(alias);
    }
}
