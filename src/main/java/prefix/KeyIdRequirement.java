package prefix;

// The output prefix of a key.
public final class KeyIdRequirement {
    public final byte[] prefix;

    public KeyIdRequirement(byte[] prefix) {
        this.prefix = prefix;
    }
}
