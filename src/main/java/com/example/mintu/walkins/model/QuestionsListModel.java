/*
 * Gson model for a question list: the JSON array under questionList maps to questionLists, and
 * each element becomes a QuestionList holding question text, answer, priority and language, plus
 * an expanded flag for display state.
 */
package com.example.mintu.walkins.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionsListModel {

    @SerializedName("questionList")
    @Expose
    private List<QuestionList> questionLists;

    public List<QuestionList> getQuestionLists() {
        return questionLists;
    }

    public QuestionsListModel(List<QuestionList> questionList) {
        this.questionLists = questionList;
    }

    public class QuestionList {
        @SerializedName("question")
        private String question;
        @SerializedName("answer")
        private String answer;
        /**
         * JSON key Priority, with a capital P, maps to importanceLevel.
         */
        @SerializedName("Priority")
        private String importanceLevel;
        @SerializedName("language")
        private String language;
        /**
         * Has no serialized name, starts false, and is changed only through setExpanded.
         */
        private boolean expanded;

        public QuestionList() {

        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }

        public String getImportanceLevel() {
            return importanceLevel;
        }

        public String getLanguage() {
            return language;
        }

    }
}
