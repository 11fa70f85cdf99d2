// Stand-in for the coroutine runtime's context keys.
package jobs;

public final class JobKeys {
    public static final Object JOB_KEY = new Object();
}
