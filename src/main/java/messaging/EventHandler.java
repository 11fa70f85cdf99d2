/*
 * Callback for a decoded message plus a sink for its answer.
 */
package messaging;

public interface EventHandler {
    void onMessage(Object message, MessageReplyHandler reply);
}
