/*
 * Lists the interview-question categories and opens question screens behind an interstitial ad.
 * questionCategory supplies eight LanguageModel entries whose language key is later passed as
 * strLanguage. getLanguageList and startQuestionListActivity each build an Intent for their target
 * screen and hand it to a fresh FAdHandlers, which starts the ad load and then the screen.
 * setImage loads a URL into a circular image for data binding.
 */
package com.example.mintu.walkins.handler;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.example.mintu.walkins.R;
import com.example.mintu.walkins.activities.InterviewQuestionLanguageActivity;
import com.example.mintu.walkins.activities.InterviewQuestionsActivity;
import com.example.mintu.walkins.model.LanguageModel;

import java.util.ArrayList;
import java.util.List;

public class QuestionsLanguageHandler extends AppCompatActivity {
    public List<LanguageModel> questionCategory(Context context) {

        // Only icon, localized name and language key are set here; questionCount stays null for
        // these entries.
        List<LanguageModel> questionCategories = new ArrayList<>();
        questionCategories.add(new LanguageModel(R.drawable.corelanguage, context.getString(R.string.languages), "languages"));
        questionCategories.add(new LanguageModel(R.drawable.mobile, context.getString(R.string.mobile_development), "appDevelopment"));
        questionCategories.add(new LanguageModel(R.drawable.web_dev, context.getString(R.string.web_development), "webDevelopment"));
        questionCategories.add(new LanguageModel(R.drawable.db, context.getString(R.string.database_development), "database"));
        questionCategories.add(new LanguageModel(R.drawable.se, context.getString(R.string.core_subjects), "coreSubject"));
        questionCategories.add(new LanguageModel(R.drawable.trending, context.getString(R.string.trending), "trending"));
        questionCategories.add(new LanguageModel(R.drawable.network, context.getString(R.string.networking), "networking"));
        questionCategories.add(new LanguageModel(R.drawable.freshersnew, context.getString(R.string.general), "general"));

        return questionCategories;
    }

    public void getLanguageList(String strLanguage, String strName, Context context) {

        Log.d("TAG", "Question Adapter Call" + strLanguage);
        Intent intent = new Intent(context, InterviewQuestionLanguageActivity.class);
        intent.putExtra("strLanguage", strLanguage);
        intent.putExtra("strName", strName);
        // The extras put above are written again with the same values inside setInterstitialAd,
        // which also adds FLAG_ACTIVITY_NEW_TASK and starts the activity whether or not the ad has
        // loaded.
        new FAdHandlers().setInterstitialAd(intent, context, strLanguage, strName);
    }

    public void startQuestionListActivity(String strCategory, String name, Context context) {

        Log.d("TAG", "QuestionList Adapter Call" + strCategory);
        Intent intent = new Intent(context, InterviewQuestionsActivity.class);
        // The category travels under the key strLanguage, the same key getLanguageList uses for a
        // language.
        intent.putExtra("strLanguage", strCategory);
        intent.putExtra("strName", name);
        new FAdHandlers().setInterstitialAd(intent, context, strCategory, name);

    }

    /**
     * Unlike the imageRes adapter, this takes a String path or URL and crops the result to a
     * circle.
     */
    @BindingAdapter("imageUrl")
    public static void setImage(ImageView view, String img) {
        Glide.with(view.getContext()).load(img).circleCrop().into(view);
    }
}
