/*
 * Gson fills the fields by their @SerializedName keys and leaves a missing key null; there are no
 * setters, so values come only from parsing. Example:
 * {"categories":[{"category":"languages","language":"java","name":"Java"}]} gives one Category
 * with those three values.
 */
package com.example.mintu.walkins.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the categories feed. The JSON key "categories" fills categories.
 */
public class CategoriesModel {

    @SerializedName("categories")
    @Expose
    private List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }

    /**
     * One topic of a question category: category is the key the Interviews Q/A tab passes as
     * strLanguage, language the key of its questions in the questions feed.
     */
    public static class Category {
        @SerializedName("category")
        private String category;
        @SerializedName("language")
        private String language;
        @SerializedName("name")
        private String name;

        public String getCategory() {
            return category;
        }

        public String getLanguage() {
            return language;
        }

        public String getName() {
            return name;
        }
    }
}
