/*
 * Opens the details screen for one walk-in listing while loading an interstitial ad in parallel.
 * The public displayInterstitial(Context, Walkins) initializes the Audience Network SDK, creates
 * the ad into the interstitialAd field and starts an asynchronous load; the listener reads that
 * same field to show the ad once it arrives. Without waiting, the listing is serialized to JSON
 * with Gson and DisplayDetails is started, so the screen opens whether or not the ad is ready.
 */
package com.example.mintu.walkins.handler;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.example.mintu.walkins.activities.DisplayDetails;
import com.example.mintu.walkins.model.WalkInDataModel;
import com.example.mintu.walkins.utils.Constants;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.gson.Gson;

public class WalkInHandler extends AppCompatActivity {

    private final String TAG = WalkInHandler.class.getSimpleName();
    /**
     * Shared between the public method and the listener's onAdLoaded; it is replaced on each call.
     */
    private InterstitialAd interstitialAd;

    public void displayInterstitial(Context context, WalkInDataModel.Walkins walkins) {

        AudienceNetworkAds
                .initialize(context);
        interstitialAd = new InterstitialAd(context,
                Constants.InterstitialID);
        // Must run after the field is assigned, because the no-argument overload calls loadAd on
        // it.
        displayInterstitial();

        Intent intent = new Intent(context, DisplayDetails.class);
        // Checked right after the load is requested; both branches start the same screen, and only
        // the first also calls show here.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The whole Walkins object travels as one JSON string under the key records.
            String records = new Gson().toJson(walkins);
            intent.putExtra("records", records);
            // A missing target activity is printed and swallowed, so the caller gets no signal.
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String records = new Gson().toJson(walkins);
            intent.putExtra("records", records);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            Log.d("TAG", "The interstitial wasn't loaded yet. ");
        }
    }

    /**
     * Shows the ad as soon as it loads. Other callbacks only log, and errors are not retried.
     * The ad is released once dismissed or failed.
     */
    void displayInterstitial() {

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
                // This handler is never a launched screen, so its onDestroy never runs: the ad
                // is released here, once it is done.
                ad.destroy();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                // Releases the failed ad; the field still points to it until the next call
                // replaces it.
                ad.destroy();
            }

            // Calls show on the field, not on the ad argument, so it shows whichever ad the field
            // holds when the callback fires.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }


        };

        interstitialAd
                .loadAd(interstitialAd
                        .buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * Runs only if this handler itself is launched as an Activity; the null check covers the case
     * where no ad was ever created.
     */
    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

}
