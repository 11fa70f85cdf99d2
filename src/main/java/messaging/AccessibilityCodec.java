/*
 * Singleton subclass of DefaultCodec that adds nothing, so it encodes and decodes identically.
 */
package messaging;

public final class AccessibilityCodec extends DefaultCodec {
    public static final AccessibilityCodec INSTANCE = new AccessibilityCodec();
}
