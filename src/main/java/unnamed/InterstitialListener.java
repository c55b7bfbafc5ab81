/*
 * Callbacks for a house interstitial's load, show, close and link-opening events.
 */
package unnamed;

public interface InterstitialListener {
    void onAdLoaded();

    void onAdShown();

    void onAdLoadFailed(String msgError);

    void onAdClosed();

    void onApplicationLeft();
}
