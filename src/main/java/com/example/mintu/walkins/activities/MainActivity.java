/*
 * Builds the app's main screen: a toolbar, a two-tab pager (jobs and interview Q/A fragments) and
 * a navigation drawer whose item clicks this activity handles. On every creation it first sets up
 * push notifications: on Android 8.0+ it registers a "DailyNotification" channel, then it
 * subscribes to the Firebase Cloud Messaging topic "general" and logs the result. Drawer items
 * either open JobsListActivity with three string extras, open other activities, or call
 * ShareAndMore helpers, and the drawer is closed afterwards. The back button is intercepted to
 * show a ViewDialog rather than leaving the screen directly.
 */
package com.example.mintu.walkins.activities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.mintu.walkins.R;
import com.example.mintu.walkins.adapter.TabsPagerAdapter;
import com.example.mintu.walkins.fragments.HomeFragment;
import com.example.mintu.walkins.fragments.ProgrammingLanguagesFragment;
import com.example.mintu.walkins.utils.ShareAndMore;
import com.example.mintu.walkins.utils.ViewDialog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = "NOTIFICATION";
    TabLayout tabLayout;
    TabsPagerAdapter mTabsPagerAdapter;
    ViewPager mViewPager;
    boolean doubleBackToExitPressedOnce = false;
    private DrawerLayout drawerLayout;
    private Fragment childFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs before initViews, so the channel and topic subscription are set up on every
        // onCreate, including each time nav_home launches a new MainActivity.
        displayNotification();
        initViews();

    }


    private void initViews() {
        // Any exception while wiring the views is only printed. The steps after the failing line
        // are skipped, and the activity stays on screen.
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            tabLayout = findViewById(R.id.myTabLayout);
            mViewPager = findViewById(R.id.myViewPager);
            // The tabs follow whichever adapter the pager holds, and mSetViewPager attaches that
            // adapter on the next line.
            tabLayout.setupWithViewPager(mViewPager);
            mSetViewPager(mViewPager);
            drawerLayout = findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawerLayout.addDrawerListener(toggle);
            // Makes the toolbar's drawer icon match the drawer's current open or closed state.
            toggle.syncState();

            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order of addFragment calls sets the tab order: index 0 is "Jobs" and index 1 is
     * "Interviews Q/A".
     */
    private void mSetViewPager(ViewPager mViewPager) {
        mTabsPagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        mTabsPagerAdapter.addFragment(new HomeFragment(), "Jobs");
        mTabsPagerAdapter.addFragment(new ProgrammingLanguagesFragment(), "Interviews Q/A");
        mViewPager.setAdapter(mTabsPagerAdapter);
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {


        // An id matching no case skips the switch but still closes the drawer and returns true.
        switch (menuItem.getItemId()) {
            case R.id.nav_home: {
                // No intent flags are set, so this stacks a fresh MainActivity on top of the
                // current one instead of returning to it.
                startActivity(new Intent(MainActivity.this, MainActivity.class));
                break;
            }

            case R.id.nav_fresher: {
                // Freshers are requested with jobType "experienceBased" and profileType "0". The
                // "latest" list passes "latest" for both values.
                startJobListActivity("Freshers Walk-Ins", "experienceBased", "0");
                break;
            }

            case R.id.nav_latest: {
                startJobListActivity("Latest Walk-Ins", "latest", "latest");
                break;
            }

            case R.id.nav_rate: {
                new ShareAndMore().rateOnPlayStore(this);
                break;
            }

            case R.id.nav_policy: {
                new ShareAndMore().policy(this);
                break;
            }

            case R.id.nav_share: {
                new ShareAndMore().appSharing(this);
                break;
            }

            case R.id.nav_moreApp: {
                new ShareAndMore().moreAppsUrl(this);
                break;
            }

            case R.id.nav_about: {
                startActivity(new Intent(MainActivity.this, AboutUS.class));
                break;
            }
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * The extra keys "title", "jobType" and "profileType" are the contract with JobsListActivity,
     * so renaming one here means renaming it there too.
     */
    private void startJobListActivity(String listTitle, String jobType, String profileType) {
        Intent intent = new Intent(MainActivity.this, JobsListActivity.class);
        intent.putExtra("title", listTitle);
        intent.putExtra("jobType", jobType);
        intent.putExtra("profileType", profileType);
        startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so a back press never finishes the activity from
        // here. Only the dialog is shown.
        new ViewDialog().showDialog(this);
    }

    /**
     * Display notification
     */

    public void displayNotification() {

        // NotificationChannel exists only from API 26. Re-creating a channel with an existing id
        // does not add a second channel, so repeating this on each launch is harmless.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "DailyNotification",
                    "DailyNotification",
                    NotificationManager.IMPORTANCE_DEFAULT);

            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }


        // The subscription completes asynchronously. Failure is only logged under the
        // "NOTIFICATION" tag and is not retried.
        FirebaseMessaging.getInstance().subscribeToTopic("general")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        String msg = "Successful";
                        if (!task.isSuccessful()) {
                            msg = "Failed";
                        }
                        Log.d(TAG, msg);
                    }
                });
    }


}
