/*
 * Key sizes in bytes for the cipher and the MAC, plus a prefix variant; hasIdRequirement is true
 * for every variant except NO_PREFIX, so TINK and CRUNCHY both need an id.
 */
package aead;

public final class AesCtrHmacParams {
    public final int aesKeySizeBytes;
    public final int hmacKeySizeBytes;
    public final AesCtrHmacVariant variant;

    public AesCtrHmacParams(int aesKeySizeBytes, int hmacKeySizeBytes, AesCtrHmacVariant variant) {
        this.aesKeySizeBytes = aesKeySizeBytes;
        this.hmacKeySizeBytes = hmacKeySizeBytes;
        this.variant = variant;
    }

    public boolean hasIdRequirement() {
        return variant != AesCtrHmacVariant.NO_PREFIX;
    }
}
