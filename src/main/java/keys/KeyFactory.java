package keys;

import java.util.concurrent.LinkedBlockingQueue;

public final class KeyFactory {
    // The holder's message queue; onUndelivered and defaults are the caller's defaults.
    public static LinkedBlockingQueue<Object> create(int capacity, Object onUndelivered, int defaults) {
        return new LinkedBlockingQueue<>(capacity);
    }
}
