/*
 * Pairs a key store entry, named by alias, with a cipher: encrypt runs the whole input through
 * cipher.doFinal in one step, and deleteKey removes that alias's entry from the key store.
 */
package biometric;

import android.content.Context;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;

import javax.crypto.Cipher;

public final class BiometricCipherStore {
    private final KeyStore keyStore;
    private final String alias;
    private final Cipher cipher;

    public BiometricCipherStore(KeyStore keyStore, String alias, Cipher cipher) {
        this.keyStore = keyStore;
        this.alias = alias;
        this.cipher = cipher;
    }

    public byte[] encrypt(byte[] input) throws GeneralSecurityException {
        return cipher.doFinal(input);
    }

    public void deleteKey(Context context) throws KeyStoreException {
        keyStore.deleteEntry(alias);
    }
}
