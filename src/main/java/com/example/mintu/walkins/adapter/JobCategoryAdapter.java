/*
 * Shows job categories in data-bound rows, each bound to a JobCategoryModel. Tapping a row passes
 * its title, jobType, profileType and the adapter's context to
 * JobCategoryHandler.startJobListActivity. The row count comes from the caller's itemSize, not
 * from the list.
 */
package com.example.mintu.walkins.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mintu.walkins.R;
import com.example.mintu.walkins.databinding.JobCategoryItemBinding;
import com.example.mintu.walkins.handler.JobCategoryHandler;
import com.example.mintu.walkins.model.JobCategoryModel;

import java.util.List;

public class JobCategoryAdapter extends RecyclerView.Adapter<JobCategoryAdapter.ViewHolder> {


    private List<JobCategoryModel> productListModels;
    private Context context;
    private int itemSize;

    public JobCategoryAdapter(List<JobCategoryModel> productListModels, Context context, int itemSize) {
        this.productListModels = productListModels;
        this.context = context;
        this.itemSize = itemSize;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        JobCategoryItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.job_category_item, parent, false);
        return new JobCategoryAdapter.ViewHolder(itemBinding);

    }

    @Override
    public void onBindViewHolder( ViewHolder holder, int position) {
        JobCategoryModel categoryBasedListModel = productListModels.get(position);
        holder.categoryBasedListBinding.setData(categoryBasedListModel);
        // The listener is replaced on each bind, so a recycled holder always launches the item it
        // currently shows.
        holder.categoryBasedListBinding.languageClick.setOnClickListener(view ->
                new JobCategoryHandler().startJobListActivity(categoryBasedListModel.title, categoryBasedListModel.jobType, categoryBasedListModel.profileType, context)
        );
    }

    @Override
    public int getItemCount() {
        // itemSize must not exceed productListModels.size(). For example, itemSize 5 with 4 models
        // makes get(4) in onBindViewHolder throw IndexOutOfBoundsException. A smaller itemSize
        // shows only the first itemSize entries.
        return itemSize;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        JobCategoryItemBinding categoryBasedListBinding;

        public ViewHolder(JobCategoryItemBinding itemBinding) {
            super(itemBinding.getRoot());
            categoryBasedListBinding = itemBinding;
        }
    }
}
