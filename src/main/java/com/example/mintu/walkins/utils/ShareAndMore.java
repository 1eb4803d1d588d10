/*
 * Each method builds an Intent and starts it from the given Activity: ACTION_VIEW for a URL, or
 * ACTION_SEND text inside a chooser. The store link is the store URL followed by the app's package
 * name, so it always points at the package the app was built as.
 */
package com.example.mintu.walkins.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.example.mintu.walkins.R;

/**
 * Opens the app store and web pages of the drawer and toolbar menus, and shares the app.
 */
public class ShareAndMore {

    /**
     * Ends in id=, so appending the package name completes the query.
     */
    private static final String STORE_APP_URL = "https://play.google.com/store/apps/details?id=";
    private static final String MORE_APPS_URL = "https://play.google.com/store/apps/developer?id=YOUR_DEVELOPER_ID";
    private static final String POLICY_URL = "https://YOUR_PRIVACY_POLICY_URL";

    /** The store's page of the maker's apps. */
    public void moreAppsUrl(Activity activity) {
        open(activity, MORE_APPS_URL);
    }

    /** The app's own store page, where it is rated. */
    public void rateOnPlayStore(Activity activity) {
        open(activity, STORE_APP_URL + activity.getPackageName());
    }

    /**
     * Opens the policy page in whichever app handles ACTION_VIEW for it.
     */
    public void policy(Activity activity) {
        open(activity, POLICY_URL);
    }

    /** A share chooser whose text carries the app's store link. */
    public void appSharing(Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT,
                activity.getString(R.string.share_text, STORE_APP_URL + activity.getPackageName()));
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share)));
    }

    private void open(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
