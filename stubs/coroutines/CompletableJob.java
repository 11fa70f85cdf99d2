// Stand-in for the coroutine runtime's completable job.
package coroutines;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Ignores onCancelling, so handlers never run at cancelling, unlike the coroutine runtime.
 */
public final class CompletableJob implements JobHandle, JobCompletionHandler {
    private final List<Consumer<Throwable>> handlers = new ArrayList<>();
    private boolean completed;
    private Throwable cause;

    @Override
    public synchronized void invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, Consumer<Throwable> handler) {
        if (!completed) {
            handlers.add(handler);
        } else if (invokeImmediately) {
            handler.accept(cause);
        }
    }

    public synchronized void complete(Throwable cause) {
        if (completed) {
            return;
        }
        completed = true;
        this.cause = cause;
        for (Consumer<Throwable> handler : handlers) {
            handler.accept(cause);
        }
        handlers.clear();
    }
}
