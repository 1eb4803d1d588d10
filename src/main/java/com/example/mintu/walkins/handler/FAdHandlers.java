package com.example.mintu.walkins.handler;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.example.mintu.walkins.utils.Constants;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Starts a screen that takes "strLanguage" and "strName" extras, and requests an interstitial ad
 * along the way. QuestionsLanguageHandler creates it with new, not as a launched screen.
 */
public class FAdHandlers extends AppCompatActivity {
    private InterstitialAd interstitialAd;
    private final String TAG = "";

    /**
     * Always starts the intent, whether or not an ad is ready. A missing target activity is
     * printed, not thrown.
     */
    public void setInterstitialAd(Intent intent, Context context, String strLanguage, String strName) {
        AudienceNetworkAds
                .initialize(context);
        interstitialAd = new InterstitialAd(context,
                Constants.InterstitialID);
        // Loading is asynchronous, so the isAdLoaded() check below only sees the state at this
        // moment. A later load is shown from onAdLoaded instead.
        displayInterstitial();

        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Both branches build and start the same intent. Only the immediate show() differs, so
        // navigation never waits on the ad.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("strLanguage", strLanguage);
            intent.putExtra("strName", strName);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("strLanguage", strLanguage);
            intent.putExtra("strName", strName);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            Log.d("TAG", "The interstitial wasn't loaded yet. ");
        }
    }


    /**
     * Shows the ad as soon as it loads. Load errors are only logged, with no retry. The ad is
     * released once dismissed or failed.
     */
    void displayInterstitial() {

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e("", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("", "Interstitial ad dismissed.");
                // This handler is never a launched screen, so its onDestroy never runs: the ad
                // is released here, once it is done.
                ad.destroy();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("", "Interstitial ad failed to load: " + adError.getErrorMessage());
                ad.destroy();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("", "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("", "Interstitial ad impression logged!");
            }


        };

        interstitialAd
                .loadAd(interstitialAd
                        .buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    @Override
    protected void onDestroy() {
        // Null when the activity is destroyed before setInterstitialAd ever ran.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

}
