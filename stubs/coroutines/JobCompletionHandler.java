// Stand-in for the coroutine runtime's completion handlers of a job.
package coroutines;

import java.util.function.Consumer;

public interface JobCompletionHandler {
    void invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, Consumer<Throwable> handler);
}
