/*
 * A one-method callback through which a house ad screen reports its events as plain strings.
 */
package unnamed;

/**
 * Hears a house-ad activity's events: "ON_SHOW" and "ON_CLOSE".
 */
public interface AdEventListener {
    void onEvent(String event);
}
