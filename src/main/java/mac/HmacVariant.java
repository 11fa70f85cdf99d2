/*
 * Variant enum with only DEFAULT; HmacParams stores it as is.
 */
package mac;

public enum HmacVariant { DEFAULT }
