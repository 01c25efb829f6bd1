package com.obneria.hcatrainer.buildProfile.Beans;

import java.io.Serializable;

/**
 * One session line of a plan as the plan screens edit it; filled by hand, not by Gson. id is the
 * plan's session row id, ids the id of the session description, isCheck "1" when offered and "0"
 * when not, and canChanged whether the trainer may untick it. All are kept as text.
 * Serializable because the list is passed whole between screens.
 */
public class SessionData implements Serializable {

    private String id;
    private String ids;
    private String description;
    private String isCheck;
    private String canChanged;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    public String getCanChanged() {
        return canChanged;
    }

    public void setCanChanged(String canChanged) {
        this.canChanged = canChanged;
    }
}
