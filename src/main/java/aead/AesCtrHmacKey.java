/*
 * Holds one AES-CTR-HMAC key: its parameters, separate key material for the cipher and the MAC,
 * its output prefix and an id that may be null; the constructor stores each reference unchecked.
 */
package aead;

import material.KeyMaterial;
import prefix.KeyIdRequirement;

public final class AesCtrHmacKey {
    public final AesCtrHmacParams parameters;
    public final KeyMaterial aesKey;
    public final KeyMaterial hmacKey;
    public final KeyIdRequirement outputPrefix;
    public final Integer idRequirement;

    public AesCtrHmacKey(AesCtrHmacParams parameters, KeyMaterial aesKey, KeyMaterial hmacKey, KeyIdRequirement outputPrefix, Integer idRequirement) {
        this.parameters = parameters;
        this.aesKey = aesKey;
        this.hmacKey = hmacKey;
        this.outputPrefix = outputPrefix;
        this.idRequirement = idRequirement;
    }
}
