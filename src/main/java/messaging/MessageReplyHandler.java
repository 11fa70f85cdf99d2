/*
 * Single-method sink that receives a decoded reply or event.
 */
package messaging;

public interface MessageReplyHandler {
    void reply(Object reply);
}
