/*
 * Fills size bytes from SecureRandom at construction and exposes only their count; a negative size
 * throws NegativeArraySizeException.
 */
package material;

import java.security.SecureRandom;

public final class KeyMaterial {
    private final byte[] bytes;

    public KeyMaterial(int size) {
        bytes = new byte[size];
        new SecureRandom().nextBytes(bytes);
    }

    public int size() {
        return bytes.length;
    }
}
