/*
 * Base class for the my-profile tests, extending the dashboard tests with helpers that build a
 * profiled trainer, open my profile from the dashboard drawer and tick names in multi-select
 * lists. profiledTrainer runs before any screen is opened, because it both seeds the backend and
 * logs in through the screen that fills the preferences other screens read. tick works on whatever
 * dialog the spinner showed last and finds that dialog's list by walking the view tree with
 * findList.
 */
package com.obneria.hcatrainer.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;
import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.DashboardLoginSplash.DashboardActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.Fragments.MyProfileActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.LoginActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.dashboard.DashboardTest;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the my-profile tests: a trainer whose health profile (as the sign-up wizard sends it)
 * says 80 kg, target 72 kg and 70 in, logged in on the login screen, which keeps the profile in
 * the app's preferences and signs in to the chat.
 */
public abstract class ProfileTest extends DashboardTest {

    /**
     * Constants.City is static and some tests set it, so clearing it here keeps that city out of
     * later tests.
     */
    @After
    public void leaveTheCity() {
        Constants.City = "";
    }

    protected static LoginData profiledTrainer(String name) throws IOException {
        String email = newEmail(name);
        LoginData account = loggedInTrainer(email, true);
        Map<String, String> wizard = new HashMap<>();
        // The food and medical ids are sent empty, so the profile starts with no cuisine, diet,
        // allergy or condition.
        for (String empty : new String[]{"cuisine_ids", "diet_plan", "medical_condition_ids", "allergic_condition_ids"}) {
            wizard.put(empty, "");
        }
        wizard.put("user_height", "70");
        wizard.put("user_weight", "80");
        wizard.put("target_weight", "72");
        wizard.put("frequently_exercise", "1_3_days");
        wizard.put("food_mostly_eaten_at", "Home");
        // Fails at once unless the server answers code 200.
        assertEquals(200, api().signupProfile(wizard, account.getSecureToken()).execute().body().getCode().intValue());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etEmail)).setText(email);
        ((EditText) login.findViewById(R.id.etPassword)).setText(PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();
        settle();
        // This call checks that logging in went on to the dashboard.
        started(DashboardActivity.class);
        return account;
    }

    /** The dashboard, then My profile from the drawer. */
    protected MyProfileActivity openMyProfile() {
        openDashboard();
        tap(R.id.tvMyProfileNav);
        return open(MyProfileActivity.class);
    }

    /** Opens a multi-choice list, taps the rows of the given names and confirms with OK. */
    protected static void tick(MultiSpinnerSearch spinner, String... names) {
        spinner.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView rows = findList(dialog.getWindow().getDecorView());
        for (int row = 0; row < rows.getAdapter().getCount(); row++) {
            // Each row's item is compared by its string form, and a name that matches no row is
            // passed over without error.
            if (Arrays.asList(names).contains(String.valueOf(rows.getAdapter().getItem(row)))) {
                rows.performItemClick(null, row, row);
            }
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the OK button posted, so the screen already shows the
        // choice when tick returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView findList(View view) {
        // Depth-first: a view's children are searched before the view itself and the first
        // ListView found is returned, or null when the tree has none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof ListView ? (ListView) view : null;
    }
}
