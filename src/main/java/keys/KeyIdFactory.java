/*
 * Builds output-prefix requirements: an empty one, or five bytes made of one marker byte followed
 * by the id in big-endian order.
 */
package keys;

import java.nio.ByteBuffer;

import prefix.KeyIdRequirement;

public final class KeyIdFactory {
    public static final KeyIdRequirement EMPTY_PREFIX = new KeyIdRequirement(new byte[0]);

    public static KeyIdRequirement legacyPrefix(int id) {
        return new KeyIdRequirement(ByteBuffer.allocate(5).put((byte) 0x00).putInt(id).array());
    }

    public static KeyIdRequirement tinkPrefix(int id) {
        // For id 1 this gives the bytes 0x01, 0, 0, 0, 1.
        return new KeyIdRequirement(ByteBuffer.allocate(5).put((byte) 0x01).putInt(id).array());
    }
}
