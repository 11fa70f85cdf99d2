package scope;

import java.util.Queue;
import java.util.function.Consumer;

import app.shared.DynamicHolder;

// Runs when the scope's job completes: reports the cause, then hands on each message left undelivered.
public final class ScopeLifecycleListener implements Consumer<Throwable> {
    private final ScopeProvider provider;
    private final DynamicHolder holder;

    public ScopeLifecycleListener(ScopeProvider provider, DynamicHolder holder, ScopeConfig config, int selector) {
        this.provider = provider;
        this.holder = holder;
    }

    @Override
    public void accept(Throwable cause) {
        ((ScopeCallback) holder.secondary).onComplete(cause);
        Queue<?> queue = (Queue<?>) holder.tertiary;
        for (Object message = queue.poll(); message != null; message = queue.poll()) {
            provider.onUndelivered(message, cause);
        }
    }
}
