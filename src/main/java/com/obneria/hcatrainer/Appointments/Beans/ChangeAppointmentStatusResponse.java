/*
 * Gson model whose only field is firebase_auth_id; because it lacks @Expose, Gson skips it when
 * configured to exclude fields without that annotation.
 */
package com.obneria.hcatrainer.Appointments.Beans;

import com.google.gson.annotations.SerializedName;

public class ChangeAppointmentStatusResponse {

    @SerializedName("firebase_auth_id")
    private String firebaseAuthId;

    public String getFirebaseAuthId() {
        return firebaseAuthId;
    }

    public void setFirebaseAuthId(String firebaseAuthId) {
        this.firebaseAuthId = firebaseAuthId;
    }

}
