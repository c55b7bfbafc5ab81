/*
 * A single object holding at most one AdEventListener: setting a new listener drops the old one,
 * and clearListener empties the slot.
 */
package unnamed;

/**
 * Holds the one listener that the next house interstitial activity takes.
 */
public class InterstitialListenerStore {
    /**
     * Created eagerly, so getInstance always returns this same object.
     */
    private static final InterstitialListenerStore instance = new InterstitialListenerStore();

    public AdEventListener listener;

    public static InterstitialListenerStore getInstance() {
        return instance;
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    public boolean hasListener() {
        return listener != null;
    }

    public AdEventListener getListener() {
        return listener;
    }

    public void clearListener() {
        listener = null;
    }
}
