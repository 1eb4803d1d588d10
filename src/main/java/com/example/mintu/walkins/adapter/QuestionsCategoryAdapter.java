/*
 * Shows language entries from LanguageModel objects in data-bound rows. Tapping a row passes the
 * entry's language and name fields plus the adapter's context to
 * QuestionsLanguageHandler.getLanguageList. The visible row count is the caller's itemSize, not
 * the list length.
 */
package com.example.mintu.walkins.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mintu.walkins.R;
import com.example.mintu.walkins.databinding.LanguageCategoryItemBinding;
import com.example.mintu.walkins.handler.QuestionsLanguageHandler;
import com.example.mintu.walkins.model.LanguageModel;

import java.util.List;

public class QuestionsCategoryAdapter extends RecyclerView.Adapter<QuestionsCategoryAdapter.ViewHolder> {


    private List<LanguageModel> productListModels;
    private Context context;
    private int itemSize;

    public QuestionsCategoryAdapter(List<LanguageModel> productListModels, Context context, int itemSize) {
        this.productListModels = productListModels;
        this.context = context;
        this.itemSize = itemSize;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        LanguageCategoryItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.language_category_item, parent, false);
        return new ViewHolder(itemBinding);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LanguageModel languageModel = productListModels.get(position);
        holder.languageBasedListBinding.setData(languageModel);
        // The listener is rebuilt on each bind around the model for this position, so a recycled
        // holder always acts on its current item.
        holder.languageBasedListBinding.languageClick.setOnClickListener(view ->
                new QuestionsLanguageHandler().getLanguageList(languageModel.language, languageModel.name, context)

        );
    }

    @Override
    public int getItemCount() {
        // itemSize must be no larger than productListModels.size(), or binding the extra positions
        // throws IndexOutOfBoundsException. A smaller value shows only the first itemSize entries.
        return itemSize;
    }

    /**
     * This ViewHolder is a non-static inner class, so each holder keeps a reference to its
     * adapter, unlike the static holders in the other adapters.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LanguageCategoryItemBinding languageBasedListBinding;

        public ViewHolder(LanguageCategoryItemBinding itemBinding) {
            super(itemBinding.getRoot());
            languageBasedListBinding = itemBinding;
        }
    }
}
