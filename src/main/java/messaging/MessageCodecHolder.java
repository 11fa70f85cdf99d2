/*
 * Two-way codec between objects and byte buffers used by the channels.
 */
package messaging;

import java.nio.ByteBuffer;

public interface MessageCodecHolder {
    ByteBuffer encodeMessage(Object message);

    Object decodeMessage(ByteBuffer message);
}
