package auth;

public final class AuthResultHelper {
    // A Throwable result is a failed authentication.
    public static void check(Object result) {
        if (result instanceof Throwable) {
            throw new IllegalStateException((Throwable) result);
        }
    }
}
