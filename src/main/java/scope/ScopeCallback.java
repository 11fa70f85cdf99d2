/*
 * One-method callback that takes the Throwable passed when a scope completes.
 */
package scope;

public interface ScopeCallback {
    void onComplete(Throwable cause);
}
