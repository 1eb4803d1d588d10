/*
 * Lists the entries from the server's category list whose name contains the "strLanguage" extra,
 * under a title taken from the "strName" extra. onCreate sets up the toolbar, reads both extras
 * and adds a banner ad, then initViews starts the first load and connects swipe-to-refresh to the
 * same loader. loadLanguages fetches asynchronously. Its callback clears both loading indicators,
 * and getDataByCategory filters the reply into a fresh dataList. displayLanguageList then either
 * binds a new adapter or shows the empty message, and the category field must be set before any
 * load because the filter reads it from the callback.
 */
package com.example.mintu.walkins.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.mintu.walkins.R;
import com.example.mintu.walkins.adapter.LanguagesAdapter;
import com.example.mintu.walkins.databinding.ActivityInterviewQuestionLanguageBinding;
import com.example.mintu.walkins.model.CategoriesModel;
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

public class InterviewQuestionLanguageActivity extends AppCompatActivity {

    private ActivityInterviewQuestionLanguageBinding binding;
    private LanguagesAdapter adapter;
    /**
     * Substring searched for in each category name; set once in onCreate and read by every load's
     * callback.
     */
    private String category;
    /**
     * Rows matched by the latest reply; replaced by a fresh list in each response callback and
     * then filled by getDataByCategory.
     */
    private List<CategoriesModel.Category> dataList;
    private static final String TAG = "InterviewQ";
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_interview_question_language);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // If the extra is missing, category is null and contains(null) throws inside
        // getDataByCategory; that catch prints it and nothing is displayed.
        category=getIntent().getStringExtra("strLanguage");

        setTitle(getIntent().getStringExtra("strName"));
        System.out.println("mks : "+category);
        Log.d(TAG, "intentData: "+category);

        // The Audience Network SDK is initialized before the banner view is created and asked to
        // load.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, Constants.BannerID,AdSize.BANNER_HEIGHT_50);
        binding.bannerContainer.addView(adView);
        adView.loadAd();
        Utils.displayBanner(InterviewQuestionLanguageActivity.this,adView);

        initViews();
    }

    private void initViews() {
        dataList = new ArrayList<>();

        // Placeholder only: it is never bound to the view, since displayLanguageList creates the
        // adapter that is shown.
        adapter = new LanguagesAdapter(new ArrayList<>(),getApplicationContext(),0);
        // true shows the centered progress bar for the first load; refreshes pass false because
        // the swipe layout draws its own indicator.
        loadLanguages(true);


        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadLanguages(false);
                // loadLanguages only enqueues the request, so the indicator set here is cleared
                // later by whichever callback runs.
                binding.refreshLayout.setRefreshing(true);
            }
        });

    }

    private void loadLanguages(boolean isVisible) {
        // The bar is looked up on each call and captured by both callbacks, which hide it whether
        // or not this call showed it.
        ProgressBar progressBar = findViewById(R.id.progressBar);
        if(isVisible){
            progressBar.setVisibility(View.VISIBLE);
        }
        try {
            // A service is built for each load from the base URL in the url string resource; an
            // exception while building or enqueuing is printed and ends the load.
            RetrofitServiceInterface retrofitServiceBase = RetrofitServiceBase.changedBaseUrl(getString(R.string.url)).create(RetrofitServiceInterface.class);
            retrofitServiceBase.getAllCategory().enqueue(new Callback<CategoriesModel>() {
                @Override
                public void onResponse(Call<CategoriesModel> call, Response<CategoriesModel> response) {
                    try{
                        progressBar.setVisibility(View.GONE);
                        binding.refreshLayout.setRefreshing(false);
                        CategoriesModel response_body = response.body();
                        if (response_body == null) {
                            // An HTTP error status has no body: say so, as for a failed call.
                            Toast.makeText(getApplicationContext(), "No Data Found", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Each response fills a new list: the rows on screen keep theirs until it
                        // is shown, and overlapping loads never add up.
                        dataList = new ArrayList<>();

                        getDataByCategory(response_body);

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CategoriesModel> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    binding.refreshLayout.setRefreshing(false);
                    Toast.makeText(getApplicationContext(), "No Data Found", Toast.LENGTH_LONG).show();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getDataByCategory(CategoriesModel response_body) {
        try {
            // Matching is a case-sensitive substring test: with category "Java", names "Java" and
            // "JavaScript" both pass, while "java" does not.
            for(CategoriesModel.Category li: response_body.getCategories()){
                if(li.getCategory().contains(category)){
                    dataList.add(li);
                }
            }
            // Runs even when no name matched, so the empty case reaches displayLanguageList and
            // shows the message.
            displayLanguageList(dataList);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void displayLanguageList(List<CategoriesModel.Category> dataList) {
        if(dataList.size()>0){
            // The adapter gets the list and its size as third argument, and is set through the
            // data-binding variable rather than directly on the recycler view.
            adapter = new LanguagesAdapter(dataList,InterviewQuestionLanguageActivity.this,dataList.size());
            binding.recyclerview.setLayoutManager(new LinearLayoutManager(InterviewQuestionLanguageActivity.this));
            binding.setMyAdapter(adapter);
            binding.msgTxt.setVisibility(View.GONE);
        }else{
            // With no rows the recycler view is left untouched, so rows from an earlier load stay
            // under the message.
            binding.msgTxt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_more) {
            // Only action_more is handled here; every item still goes on to the superclass.
            new ShareAndMore().moreAppsUrl(InterviewQuestionLanguageActivity.this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // The banner view is released before super.onDestroy().
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
