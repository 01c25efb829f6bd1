package com.obneria.hcatrainer.onboarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;

import com.obneria.hcatrainer.DashboardLoginSplash.LocationInfo;
import com.obneria.hcatrainer.Utils.Constants;

import org.junit.Test;

/**
 * The rule India mode rests on: LocationInfo sets Constants.Country, City and COUNTRYCODE from the
 * device's location and the Geocoder.
 */
public class LocationInfoTest extends OnboardingTest {

    @Test
    public void aCachedFixInIndiaSetsTheCountryCityAndThreeLetterCode() {
        KnownPlacesGeocoder.know(18.5204, 73.8567, "Shivajinagar, Pune 411005", "Pune", "411005", "India", "IN");
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 18.5206, 73.8569));

        new LocationInfo(context()).getLocation();

        assertEquals("India", Constants.Country);
        assertEquals("Pune", Constants.City);
        assertEquals("IND", Constants.COUNTRYCODE);
        assertEquals(18.5206, Constants.Latitude, 1e-9);
    }

    @Test
    public void withoutACachedFixTheNextFixIsAppliedWhenItArrives() {
        KnownPlacesGeocoder.know(51.5072, -0.1276, "Trafalgar Square, London WC2N 5DN", "London", "WC2N 5DN", "United Kingdom", "GB");
        new LocationInfo(context()).getLocation();
        assertEquals("", Constants.Country);

        shadowOf(locationManager()).simulateLocation(fix(LocationManager.GPS_PROVIDER, 51.5074, -0.1278));
        idleUntil("the fix", () -> !Constants.Country.isEmpty());

        assertEquals("United Kingdom", Constants.Country);
        assertEquals("London", Constants.City);
        assertEquals("GBR", Constants.COUNTRYCODE);
    }

    @Test
    public void aPlaceTheGeocoderDoesNotKnowKeepsTheNamesButStoresTheCoordinates() {
        Constants.Country = "India";
        Constants.City = "Pune";
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 0.5, -30.0));

        new LocationInfo(context()).getLocation();

        assertEquals("India", Constants.Country);
        assertEquals("Pune", Constants.City);
        assertEquals(-30.0, Constants.Longitude, 1e-9);
    }
}
