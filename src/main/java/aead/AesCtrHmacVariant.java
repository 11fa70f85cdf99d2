/*
 * Prefix variants; only NO_PREFIX makes a key need no id.
 */
package aead;

public enum AesCtrHmacVariant { TINK, CRUNCHY, NO_PREFIX }
