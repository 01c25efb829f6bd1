/*
 * Maps one selected plan session from JSON, with Gson filling each snake_case field from the key
 * of the same name. is_check and can_changed are kept as raw strings; no conversion to boolean
 * happens here, so callers must parse them.
 */
package com.obneria.hcatrainer.buildProfile.Beans;

import com.google.gson.annotations.SerializedName;

public class SelectedSession {
    @SerializedName("trainer_plans_sessions_id")
    private String trainer_plans_sessions_id;
    @SerializedName("description")
    private String description;
    @SerializedName("is_check")
    private String is_check;
    @SerializedName("can_changed")
    private String can_changed;

    public String getTrainer_plans_sessions_id() {
        return trainer_plans_sessions_id;
    }

    public void setTrainer_plans_sessions_id(String trainer_plans_sessions_id) {
        this.trainer_plans_sessions_id = trainer_plans_sessions_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIs_check() {
        return is_check;
    }

    public void setIs_check(String is_check) {
        this.is_check = is_check;
    }

    public String getCan_changed() {
        return can_changed;
    }

    public void setCan_changed(String can_changed) {
        this.can_changed = can_changed;
    }
}
