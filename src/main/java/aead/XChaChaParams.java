/*
 * Holder for an XChaCha parameter set: key, IV and tag sizes in bytes plus a variant, stored as
 * passed with no range checks.
 */
package aead;

public final class XChaChaParams {
    public final int keySizeBytes;
    public final int ivSizeBytes;
    public final int tagSizeBytes;
    public final XChaChaVariant variant;

    public XChaChaParams(int keySizeBytes, int ivSizeBytes, int tagSizeBytes, XChaChaVariant variant) {
        this.keySizeBytes = keySizeBytes;
        this.ivSizeBytes = ivSizeBytes;
        this.tagSizeBytes = tagSizeBytes;
        this.variant = variant;
    }
}
