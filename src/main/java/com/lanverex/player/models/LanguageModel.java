package com.lanverex.player.models;

import java.io.Serializable;

/**
 * A language of the app's word sets: its code and its name.
 */
public class LanguageModel implements Serializable {

    private String code;
    private String name;

    public LanguageModel() {
    }

    public LanguageModel(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
