package com.obneria.hcatrainer.Community.Beans.communityCategories;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One community search category: name is the key sent to the search call, display_name the label
 * shown. click and selectedPos are the list's own highlight state; they are transient, so Gson
 * neither reads nor writes them, and they start false.
 */
public class RecordsItem implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("display_name")
    @Expose
    private String displayName;

    private transient boolean click;
    private transient boolean selectedPos;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean getClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public boolean getSelectedPos() {
        return selectedPos;
    }

    public void setSelectedPos(boolean selectedPos) {
        this.selectedPos = selectedPos;
    }
}
