/*
 * Shows the about layout with its title set and the layout's toolbar as the action bar; the
 * toolbar's navigation icon calls onBackPressed, so it leaves the screen just as the back key
 * does.
 */
package com.example.mintu.walkins.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.example.mintu.walkins.R;

/**
 * About screen: what the app offers, under a toolbar whose back arrow leaves it.
 */
public class AboutUS extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setTitle(R.string.about);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }
}
