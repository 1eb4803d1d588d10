/*
 * Builds and shows a new two-button AlertDialog on the given activity each time showDialog is
 * called; nothing is kept between calls.
 */
package com.example.mintu.walkins.utils;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.example.mintu.walkins.R;

/**
 * The exit dialog shown when back is pressed on the main screen.
 */
public class ViewDialog {

    /** Exit finishes the activity; Stay only dismisses the dialog. */
    public void showDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.exit_title)
                .setPositiveButton(R.string.exit, (dialog, which) -> activity.finish())
                .setNegativeButton(R.string.stay, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
