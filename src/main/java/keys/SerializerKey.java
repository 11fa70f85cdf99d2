/*
 * Map key for a pair of classes: a key class and its serialization class.
 */
package keys;

import java.util.Objects;

public final class SerializerKey {
    public final Class keyClass;
    public final Class serializationClass;

    public SerializerKey(Class keyClass, Class serializationClass) {
        this.keyClass = keyClass;
        this.serializationClass = serializationClass;
    }

    @Override
    public boolean equals(Object o) {
        // Class does not override equals, so these identity checks agree with the hashes that
        // Objects.hash computes from the same two classes.
        return o instanceof SerializerKey && keyClass == ((SerializerKey) o).keyClass
                && serializationClass == ((SerializerKey) o).serializationClass;
    }

    @Override
    public int hashCode() {
        return Objects.hash(keyClass, serializationClass);
    }

    @Override
    public String toString() {
        return keyClass + ", " + serializationClass;
    }
}
