/*
 * Shows programming-language categories as data-bound rows, each bound to a
 * CategoriesModel.Category. Tapping a row passes the category's language, its name and the
 * adapter's context to QuestionsLanguageHandler.startQuestionListActivity. The number of rows is
 * the caller-supplied itemSize, not the list size.
 */
package com.example.mintu.walkins.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mintu.walkins.R;
import com.example.mintu.walkins.databinding.LanguageListItemBinding;
import com.example.mintu.walkins.handler.QuestionsLanguageHandler;
import com.example.mintu.walkins.model.CategoriesModel;

import java.util.List;

public class LanguagesAdapter extends RecyclerView.Adapter<LanguagesAdapter.ViewHolder> {

    private List<CategoriesModel.Category> productListModels;
    private Context context;
    private int itemSize;

    public LanguagesAdapter(List<CategoriesModel.Category> productListModels, Context context, int itemSize) {
        this.productListModels = productListModels;
        this.context = context;
        this.itemSize = itemSize;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LanguageListItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.language_list_item, parent, false);
        return new LanguagesAdapter.ViewHolder(itemBinding);

    }

    @Override
    public void onBindViewHolder( ViewHolder holder, int position) {
        CategoriesModel.Category categoryBasedListModel = productListModels.get(position);
        holder.categoryBasedListBinding.setData(categoryBasedListModel);
        // A new listener is set on every bind, and it captures the model for this position, so
        // recycled holders open the question list for the item they currently display.
        holder.categoryBasedListBinding.languageClick.setOnClickListener(view ->
                new QuestionsLanguageHandler().startQuestionListActivity(categoryBasedListModel.getLanguage(), categoryBasedListModel.getName(), context)
        );
    }

    @Override
    public int getItemCount() {
        // The caller must keep itemSize at or below productListModels.size(). With itemSize 3 and
        // 2 categories, binding position 2 throws IndexOutOfBoundsException. A smaller value shows
        // only the leading entries.
        return itemSize;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LanguageListItemBinding categoryBasedListBinding;

        public ViewHolder(LanguageListItemBinding itemBinding) {
            super(itemBinding.getRoot());
            categoryBasedListBinding = itemBinding;
        }
    }
}
