/*
 * Single-value variant enum that XChaChaParams takes as its variant.
 */
package aead;

public enum XChaChaVariant { DEFAULT }
