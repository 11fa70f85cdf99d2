/*
 * Callbacks for the start of a stream, given an event sink, and for its end.
 */
package messaging;

public interface StreamHandler {
    void onListen(MessageReplyHandler events);

    void onCancel();
}
