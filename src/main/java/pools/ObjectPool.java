/*
 * Memberless final class, holding no objects or state of its own.
 */
package pools;

public final class ObjectPool {
}
