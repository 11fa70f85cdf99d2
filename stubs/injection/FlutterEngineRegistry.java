// Stand-in for the engine's registry.
package injection;

public final class FlutterEngineRegistry {
    private static FlutterEngineRegistry instance;

    public static synchronized FlutterEngineRegistry instance() {
        if (instance == null) {
            instance = new FlutterEngineRegistry();
        }
        return instance;
    }
}
