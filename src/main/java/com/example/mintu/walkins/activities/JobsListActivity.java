/*
 * Lists walk-in job postings fetched from the server, filtered by a mode named in the "jobType"
 * extra and a value in the "profileType" extra, with the screen title from "title". initViews
 * starts the first load with the centered progress bar, adds a banner ad and connects
 * swipe-to-refresh to the same loader. The response callback clears both indicators, starts a
 * fresh dataList and dispatches on jobType; each branch fills the list and ends by calling
 * displayLatestWalkIns. The toolbar search field then filters dataList, the full result of the
 * last load, into the adapter that display created.
 */
package com.example.mintu.walkins.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.mintu.walkins.R;
import com.example.mintu.walkins.adapter.WalkInsAdapter;
import com.example.mintu.walkins.databinding.ActivityJobListBinding;
import com.example.mintu.walkins.model.WalkInDataModel;
import com.example.mintu.walkins.retrofitServices.RetrofitServiceBase;
import com.example.mintu.walkins.retrofitServices.RetrofitServiceInterface;
import com.example.mintu.walkins.utils.Constants;
import com.example.mintu.walkins.utils.ShareAndMore;
import com.example.mintu.walkins.utils.Utils;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JobsListActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    private ActivityJobListBinding binding;
    private WalkInsAdapter listAdaptor;
    /**
     * Filter mode, compared ignoring case in the callback: profileBased, locationBased,
     * experienceBased, support, hrBased or latest.
     */
    private String jobType;
    /**
     * Value the chosen filter tests against; depending on jobType it is matched to the profile
     * text, the location or the first character of experience.
     */
    private String profileType;
    /**
     * Full result of the latest load; search filters from this list rather than from what the
     * adapter shows, so deleting characters brings rows back.
     */
    private List<WalkInDataModel.Walkins> dataList;
    private AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_job_list) ;
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        jobType=getIntent().getStringExtra("jobType");
        profileType=getIntent().getStringExtra("profileType");
        initViews();
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        dataList = new ArrayList<>();

        // Placeholder: until a load shows rows, search updates this adapter, which is never set on
        // the recycler view.
        listAdaptor = new WalkInsAdapter(this,new ArrayList<>(),getApplicationContext());

        // The first load shows the centered bar; refreshes pass false because the swipe layout
        // shows its own spinner.
        loadData(true);
        loadAd();

        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                 loadData(false);
                // loadData only enqueues, so the indicator set here is cleared later by whichever
                // callback runs.
                binding.refreshLayout.setRefreshing(true);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.search_View);
        // The search item's action view is the androidx SearchView, and this activity receives its
        // text changes.
        SearchView searchView= (SearchView)searchItem.getActionView();
        searchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Ids are tested one by one with no else, and every item still goes on to the superclass.
        if (id == R.id.action_home) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }
        if (id == R.id.action_more) {
            new ShareAndMore().moreAppsUrl(this);
        }
        if (id == R.id.action_about) {
            startActivity(new Intent(getApplicationContext(), AboutUS.class));
        }
        return super.onOptionsItemSelected(item);
    }


    private void loadData( boolean isVisible) {
        ProgressBar progressBar = findViewById(R.id.progressBar);
        if(isVisible){
            progressBar.setVisibility(View.VISIBLE);
        }
        // A service is built per request from the base URL in the url string resource.
        RetrofitServiceInterface retrofitServiceBase = RetrofitServiceBase.changedBaseUrl(getString(R.string.url)).create(RetrofitServiceInterface.class);
        retrofitServiceBase.getAllJobs().enqueue(new Callback<WalkInDataModel>() {
            @Override
            public void onResponse(Call<WalkInDataModel> call, Response<WalkInDataModel> response) {
                try{
                    progressBar.setVisibility(View.GONE);
                    binding.refreshLayout.setRefreshing(false);
                    WalkInDataModel response_body = response.body();
                    if (response_body == null) {
                        // An HTTP error status has no body: say so, as for a failed call.
                        Toast.makeText(getApplicationContext(), "No Data Found", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Each response fills a new list: the rows on screen keep theirs until it is
                    // shown, and overlapping loads never add up.
                    dataList = new ArrayList<>();

                    // A jobType matching none of these branches leaves the screen as it was, with
                    // both indicators already cleared above.
                    if(jobType.equalsIgnoreCase("profileBased")){
                        profileBased(response_body);
                    }
                    else if(jobType.equalsIgnoreCase("locationBased")){
                        locationBased(response_body,profileType);
                    }
                    else if(jobType.equalsIgnoreCase("experienceBased")){
                        experienceBased(response_body,profileType);
                    }
                    else if(jobType.equalsIgnoreCase("support")){
                        supportBased(response_body);
                    }
                    else if(jobType.equalsIgnoreCase("hrBased")){
                        hrAndAdminBased(response_body,profileType);
                    }
                    else if(jobType.equalsIgnoreCase("latest")){
                        // "latest" replaces dataList with the response list itself, with no
                        // filtering.
                        dataList = response_body.getWalkInsData();
                        displayLatestWalkIns(dataList);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<WalkInDataModel> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                binding.refreshLayout.setRefreshing(false);
                Toast.makeText(getApplicationContext(), "No Data Found", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void experienceBased(WalkInDataModel response_body,String expType) {
        try{
            for (WalkInDataModel.Walkins li: response_body.getWalkInsData()){
                // Only the first character of experience is compared, ignoring case: profileType
                // "2" matches "2-5 years". An empty experience string makes charAt throw, which
                // the catch prints, so nothing is displayed for that load.
                if(expType.equalsIgnoreCase(String.valueOf(li.getExperience().charAt(0)))){
                    dataList.add(li);
                }
            }
            displayLatestWalkIns(dataList);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void supportBased(WalkInDataModel response_body) {
        try{
            for (WalkInDataModel.Walkins li: response_body.getWalkInsData()){
                // Case-sensitive substring tests: a profile passes if it contains profileType or
                // the word "Customer".
                if(li.getProfile().contains(profileType) || li.getProfile().contains("Customer")){
                    dataList.add(li);
                }
            }
            displayLatestWalkIns(dataList);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void locationBased(WalkInDataModel response_body,String loc) {
        try{
            for (WalkInDataModel.Walkins li: response_body.getWalkInsData()){
                // "delhiNCR" is compared ignoring case and then matches exactly three location
                // names, compared with case.
                if(loc.equalsIgnoreCase("delhiNCR")){
                    if(li.getLocation().equals("Noida") || li.getLocation().equals("Delhi") || li.getLocation().equals("Gurgaon")){
                        dataList.add(li);
                    }
                }else {
                    // Only the item's location is lowered, so loc must already be lower case:
                    // "pune" matches "Pune", but "Pune" matches nothing.
                    if(li.getLocation().toLowerCase().equals(loc)){
                        dataList.add(li);
                    }
                }
            }
            displayLatestWalkIns(dataList);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void profileBased(WalkInDataModel response_body) {
        try{
            for (WalkInDataModel.Walkins li: response_body.getWalkInsData()){
                // Case-sensitive substring test on the profile: profileType "Java" passes both
                // "Java Developer" and "JavaScript Developer".
                if(li.getProfile().contains(profileType)){
                    dataList.add(li);
                }
            }
            displayLatestWalkIns(dataList);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void hrAndAdminBased(WalkInDataModel response_body,String loc) {
        try{
            for (WalkInDataModel.Walkins li: response_body.getWalkInsData()){
                // Matches profiles containing "Admin" or "HR", with case, such as "HR Executive"
                // or "Office Admin".
                if(li.getProfile().contains("Admin") || li.getProfile().contains("HR")){
                    dataList.add(li);
                }
            }
            displayLatestWalkIns(dataList);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * With no rows, the message view is shown; with rows, it is hidden. The adapter created here
     * is the one that search updates.
     */
    private void displayLatestWalkIns(List<WalkInDataModel.Walkins> dataList) {
        if(dataList.size()>0){
            binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
            // The adapter receives the same list object held in the dataList field; search later
            // hands it new lists through updateList.
            listAdaptor = new WalkInsAdapter(this,dataList, this);
            binding.recyclerview.setAdapter(listAdaptor);
            binding.msgTxt.setVisibility(View.GONE);
        }else{
            binding.msgTxt.setVisibility(View.VISIBLE);
        }
    }

    private void loadAd() {
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, Constants.BannerID,AdSize.BANNER_HEIGHT_50);
        binding.bannerContainer.addView(adView);
        // Request an ad
        adView.loadAd();
        Utils.displayBanner(JobsListActivity.this,adView);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering happens on
        // each text change instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Query and fields are lowered, so matching ignores case: "pun" finds location "Pune". An
        // empty query is contained in every string, so it restores every loaded row.
        newText = newText.toLowerCase();
        List<WalkInDataModel.Walkins> newDataList  = new ArrayList<>();
        for(WalkInDataModel.Walkins dataModel : dataList){
            String name = dataModel.getProfile().toLowerCase();
            String skill = dataModel.getSkills().toLowerCase();
            String location = dataModel.getLocation().toLowerCase();
            if(name.contains(newText) || skill.contains(newText) || location.contains(newText))
                newDataList.add(dataModel);
        }
        // Goes to whichever adapter listAdaptor holds at this moment.
        listAdaptor.updateList(newDataList);
        // true marks the text change as handled by this listener.
        return true;
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // The banner view is released before super.onDestroy().
            adView.destroy();
        }
        super.onDestroy();
    }
}
