package com.obneria.hcatrainer.Community.Beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson wrapper for the "records" array of a post's comments. The list is an ArrayList because
 * callers keep it in an ArrayList field; it stays null when the key is missing.
 */
public class CommentDataBean implements Serializable {

    @SerializedName("records")
    @Expose
    private ArrayList<CommentBean> commentBeans;

    public ArrayList<CommentBean> getCommentBeans() {
        return commentBeans;
    }

    public void setCommentBeans(ArrayList<CommentBean> commentBeans) {
        this.commentBeans = commentBeans;
    }
}
