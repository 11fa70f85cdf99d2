/*
 * Same shape as KeyParser: a serialization class and an object identifier, kept as passed in.
 */
package keys;

public final class LegacyKeyParser {
    public final Class serializationClass;
    public final Object objectIdentifier;

    public LegacyKeyParser(Class serializationClass, Object objectIdentifier) {
        this.serializationClass = serializationClass;
        this.objectIdentifier = objectIdentifier;
    }
}
