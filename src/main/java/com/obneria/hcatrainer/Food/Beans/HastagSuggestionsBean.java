/*
 * Carries one hashtag suggestion decoded by Gson from the "id" and "hashtag" keys. Both stay
 * strings, and either is null when its key is missing.
 */
package com.obneria.hcatrainer.Food.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One hashtag: its id and its text.
 */
public class HastagSuggestionsBean implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("hashtag")
    @Expose
    private String hashtag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHashtag() {
        return hashtag;
    }

    public void setHashtag(String hashtag) {
        this.hashtag = hashtag;
    }
}
