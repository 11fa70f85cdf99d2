// Stand-in for the coroutine runtime's scope.
package coroutines;

import java.util.Map;

public interface CoroutineScope {
    Map<Object, Object> context();
}
