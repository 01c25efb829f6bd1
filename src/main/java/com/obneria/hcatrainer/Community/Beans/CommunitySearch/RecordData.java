package com.obneria.hcatrainer.Community.Beans.CommunitySearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One search hit (a post, a recipe or a user). images is a single picture URL and ribbon the URL
 * of an optional badge icon.
 * <p>
 * It is Parcelable, not Serializable: the user profile screen reads its DATA extra first with
 * getSerializableExtra (String, CommentBean, FollowerBean, PostBean) and only then looks for a
 * RecordData with getParcelableExtra. A Serializable RecordData would land in the PostBean branch
 * there.
 */
public class RecordData implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("images")
    @Expose
    private String images;
    @SerializedName("ribbon")
    @Expose
    private String ribbon;

    /**
     * Used by Gson.
     */
    public RecordData() {
    }

    /**
     * Builds a hit by hand; images stays null.
     */
    public RecordData(String id, String title, String description, String ribbon) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.ribbon = ribbon;
    }

    protected RecordData(Parcel in) {
        id = in.readString();
        title = in.readString();
        description = in.readString();
        images = in.readString();
        ribbon = in.readString();
    }

    public static final Creator<RecordData> CREATOR = new Creator<RecordData>() {
        @Override
        public RecordData createFromParcel(Parcel in) {
            return new RecordData(in);
        }

        @Override
        public RecordData[] newArray(int size) {
            return new RecordData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(images);
        dest.writeString(ribbon);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getRibbon() {
        return ribbon;
    }

    public void setRibbon(String ribbon) {
        this.ribbon = ribbon;
    }
}
