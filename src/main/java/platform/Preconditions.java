/*
 * Throws a NullPointerException naming the parameter when the value is null; otherwise it does
 * nothing.
 */
package platform;

public final class Preconditions {
    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
