// Stand-in for the engine's native bridge: records each semantics action it is given.
package io.flutter.embedding.engine;

import java.util.ArrayList;
import java.util.List;

import io.flutter.view.c_2;

public final class FlutterJNI {
    public final List<Object[]> dispatched = new ArrayList<>();

    public void dispatchSemanticsAction(int id, c_2 action) {
        dispatchSemanticsAction(id, action, null);
    }

    public void dispatchSemanticsAction(int id, c_2 action, Object args) {
        dispatched.add(new Object[] {id, action, args});
    }
}
