/*
 * Stand-in for the Places SDK for Android (host service, not reached here): the client made by
 * Places.createClient; answers arrive as Tasks completed on the main looper.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

public interface PlacesClient {

    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(
            FindAutocompletePredictionsRequest request);

    Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request);
}
