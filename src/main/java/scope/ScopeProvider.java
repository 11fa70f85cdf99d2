/*
 * Callback told of each message left undelivered, together with the cause.
 */
package scope;

public interface ScopeProvider {
    void onUndelivered(Object message, Throwable cause);
}
