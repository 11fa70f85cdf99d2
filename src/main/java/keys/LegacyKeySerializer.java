/*
 * Holds a key class and a serialization class, like KeySerializer, with no behaviour.
 */
package keys;

public final class LegacyKeySerializer {
    public final Class keyClass;
    public final Class serializationClass;

    public LegacyKeySerializer(Class keyClass, Class serializationClass) {
        this.keyClass = keyClass;
        this.serializationClass = serializationClass;
    }
}
