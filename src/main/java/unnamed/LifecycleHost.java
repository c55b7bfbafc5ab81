package unnamed;

public interface LifecycleHost {
    AppLifecycle getLifecycle();
}
