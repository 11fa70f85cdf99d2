// Stand-in for the coroutine runtime's job.
package coroutines;

public interface JobHandle {
}
