/*
 * Single-value variant enum that AesGcmParams takes as its variant.
 */
package aead;

public enum AesGcmVariant { DEFAULT }
