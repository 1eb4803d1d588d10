/*
 * Holds banner and interstitial ad placement IDs as shared static constants.
 */
package com.example.mintu.walkins.utils;

public class Constants {

    public static final String BannerID = "YOUR_BANNER_PLACEMENT_ID";
    public static final String InterstitialID = "YOUR_INTERSTITIAL_PLACEMENT_ID";
}
