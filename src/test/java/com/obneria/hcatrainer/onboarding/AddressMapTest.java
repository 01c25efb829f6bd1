/*
 * The map address picker is opened with the Intent used for adding a new address, and the tests
 * check the result Intent it sets when Select is pressed. One test places the device at a
 * coordinate with a geocoded address, taps the map and expects those address parts back. The other
 * types into the search box, waits for the debounced predictions and picks one, expecting that
 * place's details. Both read the AddressBean from the DATA extra; OnboardingTest supplies the
 * helpers for starting screens, passing time, the device location and map taps.
 */
package com.obneria.hcatrainer.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.obneria.hcatrainer.Beans.AddressBean;
import com.obneria.hcatrainer.DashboardLoginSplash.AddressMapActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Constants;

import org.junit.Test;

import java.time.Duration;

/** Job 10: pick an address on the map (Maps and Places stand-ins, Android's Geocoder). */
public class AddressMapTest extends OnboardingTest {

    /** The Intent ProfessionalInfoActivity opens the picker with for a new address. */
    static Intent addAddress() {
        // All four values are strings; the picker returns the type and id unchanged in its result,
        // as the first test checks.
        return new Intent(context(), AddressMapActivity.class).putExtra("address_type", "Add-Address")
                .putExtra("address_id", "0").putExtra("address_latitude", "0").putExtra("address_longitude", "0");
    }

    @Test
    public void aTapNearTheTrainerPicksTheGeocodedAddress() {
        // This sets the device location and what the geocoder answers for it, so a map tap near
        // that point resolves to these parts.
        deviceAt(53.4808, -2.2426, "Piccadilly Gardens, Manchester M1 1RG", "Manchester", "M1 1RG", "United Kingdom", "GB");
        AddressMapActivity picker = start(AddressMapActivity.class, addAddress());
        passTime();
        // The address panel stays hidden until a place is chosen.
        assertEquals(View.GONE, picker.findViewById(R.id.rlAddress).getVisibility());

        tapMap(picker);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.rlAddress).getVisibility());
        assertEquals("Piccadilly Gardens, Manchester M1 1RG", text(picker, R.id.etAddress));
        click(picker, R.id.btnSelect);

        // Pressing Select sets this result Intent, echoing the extras from addAddress.
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("Add-Address", result.getStringExtra("address_type"));
        assertEquals("0", result.getStringExtra("address_id"));
        AddressBean picked = (AddressBean) result.getSerializableExtra(Constants.DATA);
        assertEquals("Piccadilly Gardens, Manchester M1 1RG", picked.getAddress());
        assertEquals("Manchester", picked.city);
        assertEquals("M1 1RG", picked.pinCode);
        // The longitude is the device's own, compared within 1e-9.
        assertEquals(-2.2426, picked.getLongs(), 1e-9);
    }

    @Test
    public void aSearchSuggestionPicksThatPlace() {
        AddressMapActivity picker = start(AddressMapActivity.class, addAddress());
        passTime();
        AutoCompleteTextView search = picker.findViewById(R.id.atSearch);
        // Every prediction is offered, not only the last one.
        search.setText("london");
        // Advancing 400 ms passes the 300 ms typing pause, so the search is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Predictions arrive asynchronously; two entries, with the second readable at index 1,
        // show that every prediction is kept.
        idleUntil("both London addresses", () -> search.getAdapter().getCount() == 2);
        assertEquals("10 Downing St", search.getAdapter().getItem(1));
        search.setText("baker st");
        // The screen searches once typing has paused for 300 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        idleUntil("suggestions", () -> search.getAdapter().getCount() == 1);
        // The click listener is called directly with position 0, the single suggestion.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        idleUntil("the place", () -> picker.findViewById(R.id.rlAddress).getVisibility() == View.VISIBLE);
        click(picker, R.id.btnSelect);

        AddressBean picked = (AddressBean) shadowOf(picker).getResultIntent().getSerializableExtra(Constants.DATA);
        assertEquals("221B Baker St, London NW1 6XE, UK", picked.getAddress());
        // For a place picked from search, state holds the place's name, the coordinates come from
        // the place, and city stays null.
        assertEquals("221B Baker St", picked.getState());
        assertEquals(51.523767, picked.getLats(), 1e-6);
        assertNull(picked.city);
    }
}
