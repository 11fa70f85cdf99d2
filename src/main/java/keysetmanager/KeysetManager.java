/*
 * Empty final class; it declares no fields, constructors or methods.
 */
package keysetmanager;

public final class KeysetManager {
}
