/*
 * Declares three Retrofit GET endpoints that fetch walk-in job listings, questions and categories;
 * each method returns a Call that is executed or enqueued to run the request once.
 */
package com.example.mintu.walkins.retrofitServices;

import com.example.mintu.walkins.model.CategoriesModel;
import com.example.mintu.walkins.model.QuestionsListModel;
import com.example.mintu.walkins.model.WalkInDataModel;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RetrofitServiceInterface {
    /**
     * Each path is resolved against the Retrofit instance's base URL.
     */
    @GET("Walkins/master/LatestInterview.json")
    Call<WalkInDataModel> getAllJobs();

    @GET("ImportantQuestions/master/questions.json")
    Call<QuestionsListModel> getAllQuestions();

    @GET("ImportantQuestions/master/categories.json")
    Call<CategoriesModel> getAllCategory();
}
