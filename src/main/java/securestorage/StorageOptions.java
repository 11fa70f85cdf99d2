/*
 * keyPrefix selects the keys deleteAll removes; algorithm is the value updateAlgorithmMarkers
 * stores; resetOnError is kept as given.
 */
package securestorage;

public final class StorageOptions {
    public final String keyPrefix;
    public final boolean resetOnError;
    public final String algorithm;

    public StorageOptions(String keyPrefix, boolean resetOnError, String algorithm) {
        this.keyPrefix = keyPrefix;
        this.resetOnError = resetOnError;
        this.algorithm = algorithm;
    }
}
