/*
 * Names the four kinds of ad that the app works with.
 */
package unnamed

/**
 * The ad types of this app.
 */
enum class AdType {
    BANNER,
    INTERSTITIAL,
    REWARDED,
    APP_OPEN
}
