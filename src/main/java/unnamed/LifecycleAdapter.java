package unnamed;

/** Passes a host's lifecycle events on to one observer. */
public interface LifecycleAdapter {
    void onLifecycleEvent(LifecycleHost owner, AppLifecycle.Event event, boolean onAny, CallLogger logger);
}
