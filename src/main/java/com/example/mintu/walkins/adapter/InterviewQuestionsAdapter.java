/*
 * Lists interview questions as numbered rows that expand to show the answer when tapped. Expanded
 * state is stored on each QuestionList model, not on the view holder. A tap flips the model flag
 * and asks the RecyclerView to rebind that position, and onBindViewHolder then sets answer
 * visibility and the arrow icon from the flag. The whole list can be swapped through the
 * notifyDataSetChanged(List) overload.
 */
package com.example.mintu.walkins.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mintu.walkins.R;
import com.example.mintu.walkins.activities.InterviewQuestionsActivity;
import com.example.mintu.walkins.model.QuestionsListModel;

import java.util.List;

public class InterviewQuestionsAdapter extends RecyclerView.Adapter<InterviewQuestionsAdapter.QuestionsVH> {

    private static final String TAG = "QuestionsAdapter";
    private InterviewQuestionsActivity interviewQuestionsActivity;
    private Context mContext;
    private List<QuestionsListModel.QuestionList> questionDataList;

    public InterviewQuestionsAdapter(InterviewQuestionsActivity interviewQuestionsActivity,
                                     List<QuestionsListModel.QuestionList> questionDataList, Context context) {
        this.interviewQuestionsActivity = interviewQuestionsActivity;
        this.questionDataList = questionDataList;
        this.mContext = context;
    }

    /**
     * Replaces the list reference without copying it and redraws every row. Any exception is
     * logged under TAG rather than thrown.
     */
    public void notifyDataSetChanged(List<QuestionsListModel.QuestionList> questionDataList) {
        try {
            this.questionDataList = questionDataList;
            notifyDataSetChanged();

        } catch (Exception e) {
            Log.e(TAG, "error" + e );
        }


    }

    @Override
    public QuestionsVH onCreateViewHolder( ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.questions_list, parent, false);
        return new QuestionsVH(view);
    }

    @Override
    public void onBindViewHolder( QuestionsVH holder, int position) {
        // Every bind attaches a newly loaded slide-from-bottom animation to the row, including the
        // rebind that follows an expand or collapse tap.
        Animation itemAnimation = AnimationUtils.loadAnimation(mContext, R.anim.item_animation_from_bottom);
        holder.question_list_layout.setAnimation(itemAnimation);

        QuestionsListModel.QuestionList questionDataModel = questionDataList.get(position);
        // Numbering is 1-based and comes from the position, so position 0 shows "Q.1 ". The
        // numbers shift if the list is replaced.
        holder.titleTextView.setText("Q." + (position + 1) + " " + questionDataModel.getQuestion());
        holder.answers.setText(questionDataModel.getAnswer());
        holder.ratingTextView.setText(questionDataModel.getImportanceLevel());

        boolean isExpanded = questionDataList.get(position).isExpanded();
        holder.expandableLayout.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        // Both states set the arrow here: the rebind after a tap may land in another holder than
        // the one the click handler changed.
        holder.moreButton.setImageResource(isExpanded ? R.drawable.more_expand : R.drawable.more_arrow);

    }

    @Override
    public int getItemCount() {
        // The row count follows the current list, so this always matches what onBindViewHolder can
        // index.
        return questionDataList.size();
    }


    class QuestionsVH extends RecyclerView.ViewHolder {
        private static final String TAG = "InterviewQuestions";
        TextView titleTextView, yearTextView, ratingTextView, answers;
        ImageButton moreButton;
        LinearLayout expandableLayout, question_layout, question_list_layout;

        QuestionsVH(View itemView) {
            super(itemView);

            titleTextView = itemView.findViewById(R.id.titleTextView);
            ratingTextView = itemView.findViewById(R.id.ratingTextView);
            answers = itemView.findViewById(R.id.answers);
            expandableLayout = itemView.findViewById(R.id.expandableLayout);
            moreButton = itemView.findViewById(R.id.more);
            question_layout = itemView.findViewById(R.id.question_layout);
            question_list_layout = itemView.findViewById(R.id.question_list_layout);
            // Only question_layout reacts to taps, not the arrow button. The listener is set once
            // per holder and reads the position at click time, so it stays correct after the
            // holder is recycled.
            question_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This shows the expand icon at once, whatever the direction of the toggle.
                    moreButton.setImageResource(R.drawable.more_expand);
                    QuestionsListModel.QuestionList questionDataModel = questionDataList.get(getAdapterPosition());
                    questionDataModel.setExpanded(!questionDataModel.isExpanded());
                    // Calling notifyItemChanged makes RecyclerView call onBindViewHolder again for
                    // this position, which applies the flipped flag.
                    InterviewQuestionsAdapter.this.notifyItemChanged(getAdapterPosition());
                }
            });
        }
    }
}
