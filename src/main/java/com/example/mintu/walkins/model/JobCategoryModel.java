/*
 * Holds one job-category card: icon resource id, title, the jobType and profileType filters, and
 * jobAlias, exposed both as public fields and through getters.
 */
package com.example.mintu.walkins.model;

public class JobCategoryModel {
    public int icon;
    public String title, jobType, jobAlias, profileType;

    /**
     * Parameter order differs from the field declaration: profileType comes fourth and jobAlias
     * last.
     */
    public JobCategoryModel(int icon, String title, String jobType, String profileType, String jobAlias) {
        this.icon = icon;
        this.title = title;
        this.jobType = jobType;
        this.profileType = profileType;
        this.jobAlias = jobAlias;
    }


    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getJobType() {
        return jobType;
    }

    public String getProfileType() {
        return profileType;
    }

    public String getJobAlias() {
        return jobAlias;
    }
}
