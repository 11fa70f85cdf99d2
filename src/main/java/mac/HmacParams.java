/*
 * Holder for an HMAC parameter set: key and tag sizes in bytes, a variant and a hash type, stored
 * with no validation.
 */
package mac;

public final class HmacParams {
    public final int keySizeBytes;
    public final int tagSizeBytes;
    public final HmacVariant variant;
    public final HmacHashType hashType;

    public HmacParams(int keySizeBytes, int tagSizeBytes, HmacVariant variant, HmacHashType hashType) {
        this.keySizeBytes = keySizeBytes;
        this.tagSizeBytes = tagSizeBytes;
        this.variant = variant;
        this.hashType = hashType;
    }
}
