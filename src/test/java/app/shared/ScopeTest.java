/*
 * Checks DynamicHolder built from a coroutine scope, a ScopeProvider for undelivered messages and
 * a completion callback. It also checks that a null scope is refused.
 */
package app.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import coroutines.CompletableJob;
import coroutines.CoroutineScope;
import jobs.JobKeys;
import scope.ScopeCallback;
import scope.ScopeProvider;

public class ScopeTest {
    private final List<String> events = new ArrayList<>();
    private final ScopeProvider provider = (message, cause) -> events.add(message + " undelivered: " + cause.getMessage());
    private final ScopeCallback onComplete = cause -> events.add("completed: " + cause.getMessage());

    @Test
    public void completedJobReportsAndHandsOnUndeliveredMessages() {
        CompletableJob job = new CompletableJob();
        // The holder can find the job only through this context entry under JOB_KEY.
        CoroutineScope scope = () -> Map.of(JobKeys.JOB_KEY, job);
        DynamicHolder holder = new DynamicHolder(scope, provider, onComplete);
        Queue<Object> queue = (Queue<Object>) holder.tertiary;
        queue.add("a");
        queue.add("b");
        job.complete(new Exception("closed"));
        // The expected order: the completion callback runs first, then each queued message in
        // queue order, all with the same cause, and the queue ends up empty.
        assertEquals(List.of("completed: closed", "a undelivered: closed", "b undelivered: closed"), events);
        assertTrue(queue.isEmpty());
    }

    @Test
    public void nullScopeIsRefused() {
        NullPointerException e = assertThrows(NullPointerException.class, () -> new DynamicHolder((CoroutineScope) null, provider, onComplete));
        // The NullPointerException must name the scope in its message.
        assertTrue(e.getMessage().contains("scope"));
    }
}
