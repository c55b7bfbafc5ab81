package unnamed;

/** Marks a class whose {@link OnLifecycle} methods its generated adapter calls. */
public interface LifecycleListener {
}
