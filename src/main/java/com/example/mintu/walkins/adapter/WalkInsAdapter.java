/*
 * Shows walk-in job records in data-bound rows. Each record's profile text is split on the first
 * newline into a job title and a company name. Tapping a row hands the context and the record to
 * WalkInHandler.displayInterstitial. updateList copies the new records into a fresh list and
 * redraws everything.
 */
package com.example.mintu.walkins.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mintu.walkins.R;
import com.example.mintu.walkins.activities.JobsListActivity;
import com.example.mintu.walkins.databinding.ListItemBinding;
import com.example.mintu.walkins.handler.WalkInHandler;
import com.example.mintu.walkins.model.WalkInDataModel;

import java.util.ArrayList;
import java.util.List;

public class WalkInsAdapter extends RecyclerView.Adapter<WalkInsAdapter.ViewHolder> {


    private static int counter;
    private JobsListActivity jobListActivity;
    private List<WalkInDataModel.Walkins> dataModelList;
    private Context context;

    public WalkInsAdapter(JobsListActivity jobListActivity, List<WalkInDataModel.Walkins> dataModelList, Context context) {
        this.jobListActivity = jobListActivity;
        this.dataModelList = dataModelList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        ListItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item, parent, false);
        return new ViewHolder(itemBinding);

    }

    @Override
    public void onBindViewHolder( ViewHolder holder, int position) {
        WalkInDataModel.Walkins records = dataModelList.get(position);
        // Precondition: the profile must contain text after a "\n". For "Title\nCompany", index 0
        // is "Title" and index 1 is "Company". For "Title" or "Title\n", split returns a single
        // element because trailing empty strings are dropped, and index 1 throws
        // ArrayIndexOutOfBoundsException.
        String[] splitTitleCompanyName = records.getProfile().split("\n");

        holder.jobItemListBinding.setData(records);
        // These explicit setText calls put the split parts into the title and company views, after
        // setData has bound the whole record.
        holder.jobItemListBinding.jobTitle.setText(splitTitleCompanyName[0]);
        holder.jobItemListBinding.companyName.setText(splitTitleCompanyName[1]);

        // A new listener is set on each bind and captures this position's record, so a recycled
        // holder always passes its current record.
        holder.jobItemListBinding.jobClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new WalkInHandler().displayInterstitial(context, records);
            }
        });
    }

    public void updateList(List<WalkInDataModel.Walkins> updateList) {
        // Copies into a new ArrayList, so later changes to the caller's list do not alter the rows
        // until updateList is called again.
        dataModelList = new ArrayList<>();
        dataModelList.addAll(updateList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataModelList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ListItemBinding jobItemListBinding;

        public ViewHolder(ListItemBinding itemBinding) {
            super(itemBinding.getRoot());
            jobItemListBinding = itemBinding;

        }
    }
}
