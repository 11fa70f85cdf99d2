/*
 * Lookup key made of a serialization class and an object identifier, with equals and hashCode that
 * agree so it works in hash maps.
 */
package keys;

import java.util.Objects;

public final class ParserKey {
    public final Class serializationClass;
    public final Object objectIdentifier;

    public ParserKey(Class serializationClass, Object objectIdentifier) {
        this.serializationClass = serializationClass;
        this.objectIdentifier = objectIdentifier;
    }

    @Override
    public boolean equals(Object o) {
        // Classes compare by identity and identifiers by equals, so the same class with an equal
        // identifier matches, and two null identifiers count as equal.
        return o instanceof ParserKey && serializationClass == ((ParserKey) o).serializationClass
                && Objects.equals(objectIdentifier, ((ParserKey) o).objectIdentifier);
    }

    @Override
    public int hashCode() {
        return Objects.hash(serializationClass, objectIdentifier);
    }

    @Override
    public String toString() {
        return serializationClass + ", " + objectIdentifier;
    }
}
