/*
 * Builds the tab the same way as the jobs tab: a RecyclerView root, filled with the question
 * categories from QuestionsLanguageHandler through QuestionsCategoryAdapter in a vertical list.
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
import com.example.mintu.walkins.adapter.QuestionsCategoryAdapter;
import com.example.mintu.walkins.handler.QuestionsLanguageHandler;
import com.example.mintu.walkins.model.LanguageModel;

import java.util.List;

/**
 * The "Interviews Q/A" tab: the interview question categories.
 */
public class ProgrammingLanguagesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        // requireActivity throws when the fragment is not attached, so the list is built only
        // while it is.
        List<LanguageModel> languages = new QuestionsLanguageHandler().questionCategory(requireActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        // The adapter gets the Activity as the Context for the screens it opens, and the size of
        // the list as its count.
        recyclerView.setAdapter(new QuestionsCategoryAdapter(languages, requireActivity(), languages.size()));
        return recyclerView;
    }
}
