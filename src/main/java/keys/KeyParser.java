/*
 * Pairs a serialization class with an object identifier, both stored as given.
 */
package keys;

public final class KeyParser {
    public final Class serializationClass;
    public final Object objectIdentifier;

    public KeyParser(Class serializationClass, Object objectIdentifier) {
        this.serializationClass = serializationClass;
        this.objectIdentifier = objectIdentifier;
    }
}
