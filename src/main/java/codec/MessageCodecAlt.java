package codec;

// The task queue that a host messenger hands out.
public interface MessageCodecAlt {
}
