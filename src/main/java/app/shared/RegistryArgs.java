/*
 * Memberless final class; nothing in it holds or computes state.
 */
package app.shared;

public final class RegistryArgs {
}
