/*
 * Records which key class goes with which serialization class; it only stores them.
 */
package keys;

public final class KeySerializer {
    public final Class keyClass;
    public final Class serializationClass;

    public KeySerializer(Class keyClass, Class serializationClass) {
        this.keyClass = keyClass;
        this.serializationClass = serializationClass;
    }
}
