/*
 * Completion callback: onSuccess with a result, or onError with an exception.
 */
package securestorage;

public interface ResultCallback {
    void onSuccess(Object result);

    void onError(Exception e);
}
