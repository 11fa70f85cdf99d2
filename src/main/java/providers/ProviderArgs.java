/*
 * Empty final class that declares no fields or methods.
 */
package providers;

public final class ProviderArgs {
}
