/*
 * Stand-in for the Places SDK for Android (host service, not reached here): the place service. It
 * searches a small catalogue of street addresses held here: every word of the query must occur in
 * a place's full address; at most five suggestions, those whose street line starts with the first
 * word first. Fetching a place returns only the fields asked for; an unknown place id fails with
 * ApiException NOT_FOUND (9012). Answers complete their Task on the main looper.
 */
package com.google.android.libraries.places.internal;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class LocalPlacesClient implements PlacesClient {

    static final int NOT_FOUND = 9012;
    private static final int MAX_PREDICTIONS = 5;

    /** Street line, rest of the formatted address, latitude, longitude. */
    private static final Object[][] CATALOGUE = {
            {"20 W 34th St", "New York, NY 10001, USA", 40.748441, -73.985664},
            {"1600 Amphitheatre Pkwy", "Mountain View, CA 94043, USA", 37.422000, -122.084057},
            {"301 Front St W", "Toronto, ON M5V 2T6, Canada", 43.642566, -79.387057},
            {"221B Baker St", "London NW1 6XE, UK", 51.523767, -0.158555},
            {"10 Downing St", "London SW1A 2AA, UK", 51.503363, -0.127625},
            {"5 Av. Anatole France", "75007 Paris, France", 48.858370, 2.294481},
            {"Apollo Bandar, Colaba", "Mumbai, Maharashtra 400001, India", 18.921984, 72.834654},
            {"Rajpath, India Gate", "New Delhi, Delhi 110001, India", 28.612912, 77.229510},
            {"Mahatma Gandhi Rd", "Bengaluru, Karnataka 560001, India", 12.975526, 77.606080},
            {"1 Sheikh Mohammed bin Rashid Blvd", "Dubai, United Arab Emirates", 25.197197, 55.274376},
            {"10 Bayfront Ave", "Singapore 018956", 1.283400, 103.860700},
            {"Bennelong Point", "Sydney NSW 2000, Australia", -33.856784, 151.215297},
    };

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static String placeId(int index) {
        return String.format(Locale.ROOT, "local-place-%02d", index + 1);
    }

    private static String fullAddress(int index) {
        return CATALOGUE[index][0] + ", " + CATALOGUE[index][1];
    }

    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(
            FindAutocompletePredictionsRequest request) {
        // Only the query is read here; the type filter and session token of the request are
        // ignored, whereas the SDK service restricts its results by the type filter.
        String query = request.getQuery() == null ? "" : request.getQuery().trim().toLowerCase(Locale.ROOT);
        List<String> words = new ArrayList<>();
        for (String word : query.split("[\\s,]+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        List<AutocompletePrediction> first = new ArrayList<>();
        List<AutocompletePrediction> rest = new ArrayList<>();
        if (!words.isEmpty()) {
            for (int i = 0; i < CATALOGUE.length; i++) {
                String address = fullAddress(i).toLowerCase(Locale.ROOT);
                boolean all = true;
                for (String word : words) {
                    if (!address.contains(word)) {
                        all = false;
                        break;
                    }
                }
                if (!all) {
                    continue;
                }
                String street = (String) CATALOGUE[i][0];
                String streetLower = street.toLowerCase(Locale.ROOT);
                List<int[]> matches = new ArrayList<>();
                for (String word : words) {
                    int at = streetLower.indexOf(word);
                    while (at >= 0) {
                        matches.add(new int[]{at, at + word.length()});
                        at = streetLower.indexOf(word, at + word.length());
                    }
                }
                AutocompletePrediction prediction = new AutocompletePrediction(placeId(i), street,
                        (String) CATALOGUE[i][1], matches);
                if (streetLower.startsWith(words.get(0))) {
                    first.add(prediction);
                } else {
                    rest.add(prediction);
                }
            }
        }
        first.addAll(rest);
        List<AutocompletePrediction> predictions =
                new ArrayList<>(first.subList(0, Math.min(MAX_PREDICTIONS, first.size())));
        final TaskCompletionSource<FindAutocompletePredictionsResponse> source = new TaskCompletionSource<>();
        final FindAutocompletePredictionsResponse response = new FindAutocompletePredictionsResponse(predictions);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                source.setResult(response);
            }
        });
        return source.getTask();
    }

    @Override
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        final TaskCompletionSource<FetchPlaceResponse> source = new TaskCompletionSource<>();
        int index = -1;
        for (int i = 0; i < CATALOGUE.length; i++) {
            if (placeId(i).equals(request.getPlaceId())) {
                index = i;
            }
        }
        if (index < 0) {
            final ApiException error = new ApiException(new Status(NOT_FOUND,
                    "NOT_FOUND: no place with id " + request.getPlaceId()));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    source.setException(error);
                }
            });
            return source.getTask();
        }
        List<Place.Field> fields = request.getPlaceFields();
        Place place = new Place(
                fields.contains(Place.Field.ID) ? placeId(index) : null,
                fields.contains(Place.Field.NAME) ? (String) CATALOGUE[index][0] : null,
                fields.contains(Place.Field.ADDRESS) ? fullAddress(index) : null,
                fields.contains(Place.Field.LAT_LNG)
                        ? new LatLng((Double) CATALOGUE[index][2], (Double) CATALOGUE[index][3]) : null);
        final FetchPlaceResponse response = new FetchPlaceResponse(place);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                source.setResult(response);
            }
        });
        return source.getTask();
    }
}
