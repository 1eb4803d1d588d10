/*
 * Supplies the job-category cards and opens the job list for a chosen card. viewAllCategories
 * builds a fixed list of eight categories, each carrying the jobType and profileType filters that
 * startJobListActivity later copies into Intent extras for JobsListActivity. setImage lets data
 * binding load each card's icon through Glide.
 */
package com.example.mintu.walkins.handler;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.example.mintu.walkins.R;
import com.example.mintu.walkins.activities.JobsListActivity;
import com.example.mintu.walkins.model.JobCategoryModel;

import java.util.ArrayList;
import java.util.List;

public class JobCategoryHandler extends AppCompatActivity {

    /**
     * Builds a new list on each call, in display order. Arguments follow the constructor order
     * icon, title, jobType, profileType, jobAlias, so the last string, a description resource,
     * lands in jobAlias; for example the fresher card has jobType experienceBased and profileType
     * 0.
     */
    public List<JobCategoryModel> viewAllCategories(Context context) {

        List<JobCategoryModel> Categories = new ArrayList<>();
        Categories.add(new JobCategoryModel(R.drawable.ic_laptop_mac_black_24dp, context.getString(R.string.latest_jobs), "latest", "latest", context.getString(R.string.latest_desc)));
        Categories.add(new JobCategoryModel(R.drawable.ic_school_black_24dp, context.getString(R.string.fresher), "experienceBased", "0", context.getString(R.string.fresher_desc)));
        Categories.add(new JobCategoryModel(R.drawable.ic_online, context.getString(R.string.bpo), "profileBased", "Support", context.getString(R.string.bpo_desc)));
        Categories.add(new JobCategoryModel(R.drawable.ic_phone, "Mobile Developer", "profileBased", "Mobile", context.getString(R.string.android_desc)));
        Categories.add(new JobCategoryModel(R.drawable.ic_code, context.getString(R.string.developer), "profileBased", "Developer", context.getString(R.string.developer_desc)));
        Categories.add(new JobCategoryModel(R.drawable.ic_web, "WebDeveloper", "profileBased", "WebDeveloper", context.getString(R.string.web_desc)));
        Categories.add(new JobCategoryModel(R.drawable.ic_data, "DB Administrator", "profileBased", "Database", context.getString(R.string.db_desc)));
        Categories.add(new JobCategoryModel(R.drawable.ic_professions_and_jobs, context.getString(R.string.admin), "hrBased", "Admin", context.getString(R.string.hr_desc)));

        return Categories;
    }

    public void startJobListActivity(String title, String jobType, String profileType, Context context) {

        // No ad and no extra Intent flags are used on this path, unlike the question handlers.
        Intent intent = new Intent(context, JobsListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("jobType", jobType);
        intent.putExtra("profileType", profileType);
        context.startActivity(intent);
    }

    /**
     * Data binding calls this for any ImageView with an imageRes attribute; the int is a drawable
     * resource id, handed straight to Glide.
     */
    @BindingAdapter("imageRes")
    public static void setImage(ImageView view, int img) {
        Glide.with(view.getContext()).load(img).into(view);
    }
}
