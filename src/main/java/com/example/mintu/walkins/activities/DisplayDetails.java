/*
 * Uses Gson to turn the JSON string in the records extra back into a Walkins object and hands it
 * to the data binding layout, which fills its views from it. The title is the part of the profile
 * before its first line break, so a profile "WebDeveloper\nResponsive sites." gives the title
 * WebDeveloper.
 */
package com.example.mintu.walkins.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.example.mintu.walkins.R;
import com.example.mintu.walkins.databinding.ActivityDisplayDetailsBinding;
import com.example.mintu.walkins.model.WalkInDataModel;
import com.google.gson.Gson;

/**
 * Shows every field of one walk-in, passed by WalkInHandler as Gson JSON in the "records" extra.
 */
public class DisplayDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataBindingUtil sets the content view and returns the binding for it, so the toolbar
        // lookup below finds views in that same layout.
        ActivityDisplayDetailsBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_display_details);
        WalkInDataModel.Walkins records = new Gson().fromJson(getIntent().getStringExtra("records"), WalkInDataModel.Walkins.class);
        binding.setData(records);
        // The first line of the profile is the job title.
        setTitle(records.getProfile().split("\n")[0]);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }
}
