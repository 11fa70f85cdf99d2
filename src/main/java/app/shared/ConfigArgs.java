/*
 * Empty final class with no members; it carries no state.
 */
package app.shared;

public final class ConfigArgs {
}
