/*
 * Gson model for walk-in listings: the JSON array under the key Walkins fills WalkInsData, and
 * each element becomes a static nested Walkins with nine string fields mapped to lowercase keys.
 */
package com.example.mintu.walkins.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WalkInDataModel {
    @SerializedName("Walkins")
    @Expose
    private List<Walkins> WalkInsData;

    public List<Walkins> getWalkInsData() {
        return WalkInsData;
    }

    public WalkInDataModel(List<Walkins> walkIns) {
        this.WalkInsData = walkIns;
    }

    /**
     * Static nested, so it can be created without an outer instance; WalkInHandler also serializes
     * single entries back to JSON for the details screen.
     */
    public static class Walkins {
        @SerializedName("date")
        private String date;
        @SerializedName("address")
        private String address;
        @SerializedName("phone")
        private String phone;
        @SerializedName("profile")
        private String profile;
        @SerializedName("qualification")
        private String qualification;
        @SerializedName("description")
        private String description;
        @SerializedName("experience")
        private String experience;
        @SerializedName("location")
        private String location;
        @SerializedName("skills")
        private String skills;

        /**
         * Fields have getters but no setters or constructor arguments, so values arrive only by
         * reflection, as Gson fills them.
         */
        public Walkins() {
        }

        public String getProfile() {
            return profile;
        }

        public String getQualification() {
            return qualification;
        }

        public String getSkills() {
            return skills;
        }

        public String getPhone() {
            return phone;
        }

        public String getLocation() {
            return location;
        }

        public String getExperience() {
            return experience;
        }

        public String getDescription() {
            return description;
        }

        public String getDate() {
            return date;
        }

        public String getAddress() {
            return address;
        }
    }

}
