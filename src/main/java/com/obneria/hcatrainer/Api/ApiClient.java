/*
 * Hands out the Retrofit instance kept in HcaTrainerApp's static retrofit field.
 */
package com.obneria.hcatrainer.Api;

import com.obneria.hcatrainer.HcaTrainerApp;

import retrofit2.Retrofit;

public class ApiClient {

    public static Retrofit getClient() {
        return HcaTrainerApp.retrofit;
    }
}
