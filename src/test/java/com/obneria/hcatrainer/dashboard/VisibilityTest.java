package com.obneria.hcatrainer.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.DashboardLoginSplash.DashboardActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.Fragments.MyProfileActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.connectvendor.BankAccountCreation;
import com.obneria.hcatrainer.subscription.activities.SubscriptionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Job 14: public visibility from the dashboard box and the profile icons, behind their gates. */
public class VisibilityTest extends DashboardTest {

    @Test
    public void aSubscribedTrainerShowsAndHidesTheProfile() {
        LoginData trainer = trainer("visible");
        DashboardActivity activity = openDashboard();
        subscribe();
        Map<String, Object> record = backend.store().trainerByEmail(trainer.getEmailId());

        tap(R.id.cb_profile_visibility);
        assertEquals("1", sent("trainers/set_visibility").get(0).field("is_visible"));
        assertEquals("1", record.get("is_visible"));
        assertEquals("1", AppPref.getProfileVisibility(activity));
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_profile_visibility)).isChecked());
        assertTrue(textOf(ShadowDialog.getLatestDialog()).contains(activity.getString(R.string.trainer_visibility)));

        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        View shown = profile.findViewById(R.id.publicVisibilityIconSelected);
        assertEquals(View.VISIBLE, shown.getVisibility());
        shown.performClick();
        settle();
        assertEquals("0", record.get("is_visible"));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.publicVisibilityIconUnselected).getVisibility());
        assertEquals(View.GONE, shown.getVisibility());
    }

    @Test
    public void withoutItsGateTheBoxStaysAndTheGateOpens() {
        trainer("hidden");
        DashboardActivity activity = openDashboard();
        CheckBox box = activity.findViewById(R.id.cb_profile_visibility);

        tap(R.id.cb_profile_visibility);
        started(SubscriptionActivity.class);
        assertFalse(box.isChecked());
        box.setChecked(true);
        tap(R.id.cb_profile_visibility);
        started(SubscriptionActivity.class);
        assertTrue(box.isChecked());

        Constants.Country = "India";
        box.setChecked(false);
        tap(R.id.cb_profile_visibility);
        assertFalse(box.isChecked());
        connectPayoutAccount(started(BankAccountCreation.class));
        backOnDashboard();
        assertTrue(sent("trainers/set_visibility").isEmpty());

        tap(R.id.cb_profile_visibility);
        assertEquals("1", sent("trainers/set_visibility").get(0).field("is_visible"));
        assertTrue(box.isChecked());
        assertFalse(AppPref.isSubscribed(activity));
    }
}
