/*
 * Has its own single instance, separate from the interstitial one, so video and interstitial
 * listeners never overwrite each other.
 */
package unnamed;

/**
 * Holds the one listener that the next house video activity takes.
 */
public class VideoListenerStore extends InterstitialListenerStore {
    private static final VideoListenerStore instance = new VideoListenerStore();

    public static VideoListenerStore getInstance() {
        return instance;
    }
}
