/*
 * Builds the tab's whole view as a RecyclerView, fills it with the categories JobCategoryHandler
 * returns, and shows them in a vertical list through JobCategoryAdapter.
 */
package com.example.mintu.walkins.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mintu.walkins.R;
import com.example.mintu.walkins.adapter.JobCategoryAdapter;
import com.example.mintu.walkins.handler.JobCategoryHandler;
import com.example.mintu.walkins.model.JobCategoryModel;

import java.util.List;

/**
 * The "Jobs" tab: the job categories. The adapter gets the Activity, since opening a job list adds
 * no FLAG_ACTIVITY_NEW_TASK.
 */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of fragment_list is the RecyclerView itself, hence the cast; false leaves
        // attaching the view to the pager.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        List<JobCategoryModel> categories = new JobCategoryHandler().viewAllCategories(requireActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        // The count passed is the size of the list as loaded at this moment.
        recyclerView.setAdapter(new JobCategoryAdapter(categories, requireActivity(), categories.size()));
        return recyclerView;
    }
}
