package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The lifecycle of a host. Each observer is reached through its adapter, the class named
 * {@code <observer class>_LifecycleAdapter}.
 */
public class AppLifecycle {
    public enum Event { ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY }

    public final LifecycleHost host;
    public final List<LifecycleAdapter> adapters = new ArrayList<>();

    public AppLifecycle(LifecycleHost host) {
        this.host = host;
    }

    public void addObserver(LifecycleListener observer) {
        try {
            Class<?> type = Class.forName(observer.getClass().getName() + "_LifecycleAdapter");
            adapters.add((LifecycleAdapter) type.getConstructor(observer.getClass()).newInstance(observer));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Sends the event to each adapter: first the event's own pass, then the any-event pass. */
    public void handleEvent(Event event) {
        for (LifecycleAdapter adapter : adapters) {
            CallLogger logger = new CallLogger();
            adapter.onLifecycleEvent(host, event, false, logger);
            adapter.onLifecycleEvent(host, event, true, logger);
        }
    }
}
