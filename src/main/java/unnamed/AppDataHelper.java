/*
 * Holds the raw app data text; the field is volatile because a background thread writes it.
 */
package unnamed;

/**
 * The text of the last app data that AppInitializer fetched.
 */
public class AppDataHelper {
    public static volatile String appData = "";

    public static String getAppData() {
        return appData;
    }
}
