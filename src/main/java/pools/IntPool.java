/*
 * Final class with no members; it stores and computes nothing.
 */
package pools;

public final class IntPool {
}
