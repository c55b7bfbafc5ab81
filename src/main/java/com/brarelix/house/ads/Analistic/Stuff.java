/*
 * Holds the ad source labels as static strings; the house ad activities pass houseAdsSource to
 * AdAnalytics with each click or logged exception.
 */
package com.brarelix.house.ads.Analistic;

public class Stuff {
    public static String admobSource = "Admob_1";
    public static String admobMediatedSource = "Admob_Mediated";
    public static String unityAdsSource = "UnityAds";
    public static String houseAdsSource = "HouseAds";
    public static String startAppSource = "StartApp";
    public static String appLovinSource = "AppLovin";
}
