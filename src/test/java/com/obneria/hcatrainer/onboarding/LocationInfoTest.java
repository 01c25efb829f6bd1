/*
 * Checks the two paths of LocationInfo.getLocation against the place-list geocoder. When a
 * last-known GPS fix is cached, the location fields are set during the call. Without one, nothing
 * changes until a later fix is delivered.
 */
package com.obneria.hcatrainer.onboarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
        // deviceAt caches the fix and calls getLocation itself, so the fields are already set by
        // the time the asserts run.
        deviceAt(18.5204, 73.8567, "Shivajinagar, Pune 411005", "Pune", "411005", "India", "IN");
        assertEquals("India", Constants.Country);
        assertEquals("Pune", Constants.City);
        // The geocoder answers "IN", and the app stores the three-letter code "IND".
        assertEquals("IND", Constants.COUNTRYCODE);
        assertEquals(18.5204, Constants.Latitude, 1e-9);
    }

    @Test
    public void withoutACachedFixTheNextFixIsAppliedWhenItArrives() {
        KnownPlacesGeocoder.know(51.5072, -0.1276, "Trafalgar Square, London WC2N 5DN", "London", "WC2N 5DN", "United Kingdom", "GB");
        new LocationInfo(context()).getLocation();
        // With no cached fix, Country stays as the empty string forgetLocation left.
        assertEquals("", Constants.Country);

        // The new fix lies about 26 m from the known place, inside the geocoder's 1 km reach, so
        // the lookup still finds London.
        shadowOf(locationManager()).simulateLocation(fix(51.5074, -0.1278));
        idleUntil("the fix", () -> !Constants.Country.isEmpty());
        assertEquals("London", Constants.City);
        assertEquals("GBR", Constants.COUNTRYCODE);
    }
}
