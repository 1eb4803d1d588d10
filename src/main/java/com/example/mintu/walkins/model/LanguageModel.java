/*
 * Holds one question category with an icon resource id, display name and language key;
 * questionCount has no setter or constructor argument, so it stays null unless the public field is
 * written directly.
 */
package com.example.mintu.walkins.model;

public class LanguageModel {
    public int icon;
    public String name, questionCount, language;

    public LanguageModel() {

    }

    public LanguageModel(int icon, String name, String language) {
        this.icon = icon;
        this.name = name;
        this.language = language;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getQuestionCount() {
        return questionCount;
    }

    public String getLanguage() {
        return language;
    }
}
