/*
 * Shows the interview questions whose language equals the "strLanguage" extra, ignoring case,
 * under a title built from the "strName" extra. initViews sets up the toolbar and views, starts
 * the first load with the centered progress bar, adds a banner ad and connects swipe-to-refresh to
 * the same loader without that bar. loadData fetches every question asynchronously. Its callback
 * clears both indicators, filters into a new questionList and passes it to displayQuestionsList,
 * which binds a new adapter or shows a message. The toolbar menu opens the main screen, the about
 * screen or a more-apps page.
 */
package com.example.mintu.walkins.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.mintu.walkins.R;
import com.example.mintu.walkins.adapter.InterviewQuestionsAdapter;
import com.example.mintu.walkins.databinding.ActivityInterviewQuestionsBinding;
import com.example.mintu.walkins.model.QuestionsListModel;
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

public class InterviewQuestionsActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityInterviewQuestionsBinding binding;
    private InterviewQuestionsAdapter adapter;
    private String name,nav_title,getLanguage;
    /**
     * Questions matched by the latest reply; a new list is made for each response.
     */
    private List<QuestionsListModel.QuestionList> questionList;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private AdView adView;
    private TextView msg_text;
    /**
     * Reassigned on each loadData so that both callbacks of that request can hide it.
     */
    private ProgressBar progressBar;
    /**
     * Language to match; read once in onCreate and compared in every response callback.
     */
    private String language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding  = DataBindingUtil.setContentView(this,R.layout.activity_interview_questions) ;

        Intent intent= getIntent();
        language = intent.getStringExtra("strLanguage");
        name=intent.getStringExtra("strName");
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
        msg_text = findViewById(R.id.msg_no_questions);
        recyclerView = findViewById(R.id.question_recyclerview);
        questionList = new ArrayList<>();

        // Unbound placeholder; the adapter that is actually shown is created in
        // displayQuestionsList.
        adapter = new InterviewQuestionsAdapter(this,new ArrayList<>(),getApplicationContext());

        adapter.notifyDataSetChanged();
        // With "strName" of "Java" the title reads "Java Questions"; a missing extra concatenates
        // as "null Questions".
        setTitle(name+" Questions");


        // The first load shows the centered bar; refreshes pass false because the swipe layout
        // shows its own spinner.
        loadData(true);
        loadAd();

        // The callbacks of the load started above read this field, so it has to be assigned before
        // they run.
        refreshLayout = findViewById(R.id.questions_refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                loadData(false);
                // loadData only enqueues, so the indicator set here is cleared later by whichever
                // callback runs.
                refreshLayout.setRefreshing(true);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The ids are tested one by one with no else, and each item still goes on to the
        // superclass.
        if (id == R.id.action_home) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }
        if (id == R.id.action_more) {
            new ShareAndMore().moreAppsUrl(InterviewQuestionsActivity.this);
        }
        if (id == R.id.action_about) {
            startActivity(new Intent(getApplicationContext(), AboutUS.class));
        }
        return super.onOptionsItemSelected(item);
    }


    private void loadData(boolean isVisible) {
        progressBar = findViewById(R.id.progressBar);
        if(isVisible){
            progressBar.setVisibility(View.VISIBLE);
        }
        // A service is built for each request from the base URL in the url string resource.
        RetrofitServiceInterface retrofitServiceBase = RetrofitServiceBase.changedBaseUrl(getString(R.string.url)).create(RetrofitServiceInterface.class);
        retrofitServiceBase.getAllQuestions().enqueue(new Callback<QuestionsListModel>() {
            @Override
            public void onResponse(Call<QuestionsListModel> call, Response<QuestionsListModel> response) {
                try{
                    // Indicators are cleared before parsing, so a bad body, which throws in the
                    // loop below and is swallowed, still stops both spinners.
                    progressBar.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                    QuestionsListModel response_body = response.body();
                    if (response_body == null) {
                        // An HTTP error status has no body: say so, as for a failed call.
                        Toast.makeText(getApplicationContext(), "No Data Found", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Each response fills a new list: the rows on screen keep theirs until it is
                    // shown, and overlapping loads never add up.
                    questionList = new ArrayList<>();

                    // language "java" matches items labelled "Java" or "JAVA"; if the extra was
                    // missing, language is null and equalsIgnoreCase returns false for every item,
                    // so the empty message appears.
                    for (QuestionsListModel.QuestionList li: response_body.getQuestionLists()){
                        if(li.getLanguage().equalsIgnoreCase(language)){
                            questionList.add(li);
                        }
                    }
                    // Called even when nothing matched, so the empty case reaches the message
                    // branch.
                    displayQuestionsList(questionList);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<QuestionsListModel> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                Toast.makeText(getApplicationContext(), "No Data Found", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void displayQuestionsList(List<QuestionsListModel.QuestionList> dataList) {
        if(dataList.size()>0){
            // Each load with matches sets a new layout manager and adapter, replacing the previous
            // ones.
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new InterviewQuestionsAdapter(this,dataList, this);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged(dataList);
            msg_text.setVisibility(View.GONE);
        }else{
            // With no matches the recycler view is left untouched, so rows from an earlier load
            // stay in place.
            msg_text.setVisibility(View.VISIBLE);
            msg_text.setText(getString(R.string.msg_no_question_found));
        }
    }

    private void loadAd() {
        // SDK initialization comes before the banner view is created and asked to load.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, Constants.BannerID,AdSize.BANNER_HEIGHT_50);
        binding.bannerContainer.addView(adView);
        // Request an ad
        adView.loadAd();
        Utils.displayBanner(InterviewQuestionsActivity.this,adView);
    }

    @Override
    public void onClick(View view) {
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
