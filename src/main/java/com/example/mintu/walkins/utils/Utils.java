/*
 * displayBanner only attaches a listener; once a load that the caller starts finishes, the
 * listener shows the view on success or hides it on error. The listener holds on to both the
 * activity and the view.
 */
package com.example.mintu.walkins.utils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

/**
 * Banner helper for the list screens.
 */
public class Utils {

    private static final String TAG = "Banner";

    /**
     * Shows the banner once an ad has loaded into it. A failed load hides it and is logged with
     * the screen's name; the screen itself goes on as before.
     */
    public static void displayBanner(Activity activity, AdView adView) {
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // getLocalClassName drops the app package, so a failure on
                // com.example.mintu.walkins.activities.JobsListActivity is logged as
                // activities.JobsListActivity.
                Log.e(TAG, activity.getLocalClassName() + ": banner failed to load: " + adError.getErrorMessage());
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adView.setVisibility(View.VISIBLE);
            }

            // Clicks and impressions need no action here; the listener interface requires the
            // methods.
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }
}
