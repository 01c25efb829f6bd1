/*
 * Drives the dashboard's account-status checklist, the public profile visibility box and the
 * payout account flow against the test backend. openChecklist lays the list out tall enough that
 * every step row is bound, so row can click any of them. The visibility tests show that the box
 * sends trainers/set_visibility only with a subscription, or, with Constants.Country set to India,
 * after a payout account is connected. The payout test connects through the bank screen and the
 * onboarding page, then edits through an update link that must not save a token again.
 */
package com.obneria.hcatrainer.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Availability.AvailabilityActivity;
import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.Clients.Activities.InviteClientActivity;
import com.obneria.hcatrainer.Community.Activities.MyCommunityActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.AccountStatusActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.StatusData;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.TrainerStatus;
import com.obneria.hcatrainer.DashboardLoginSplash.DashboardActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.Fragments.MyProfileActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.WebViewActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.GeneralDialog;
import com.obneria.hcatrainer.Workout.Activities.WorkoutPlanActivity;
import com.obneria.hcatrainer.buildProfile.Activities.BuildProfileActivity;
import com.obneria.hcatrainer.buildProfile.Activities.CreatePortfolioActivity;
import com.obneria.hcatrainer.buildProfile.Activities.ManageMyPlansActivity;
import com.obneria.hcatrainer.connectvendor.BankAccountCreation;
import com.obneria.hcatrainer.subscription.activities.SubscriptionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Request;
import backend.Store;

/** Jobs 13, 14 and 16: the account-status checklist, public visibility behind its gates, the payout account. */
public class AccountTest extends DashboardTest {

    private AccountStatusActivity openChecklist() {
        return openChecklist(R.id.tvAccountStatus);
    }

    /** The checklist from the Account Status tile or the status icon. */
    private AccountStatusActivity openChecklist(int entry) {
        tap(entry);
        AccountStatusActivity screen = open(AccountStatusActivity.class);
        View rows = screen.findViewById(R.id.rvAccountStatus); // laid out tall enough for every row
        // Measuring and laying out at an exact 1080 by 20000 pixels makes the RecyclerView bind
        // all rows. Rows it has not bound have no view holder, so findViewHolderForAdapterPosition
        // would return null for them.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 20000);
        return screen;
    }

    /**
     * Returns the message view of a bound row, so it depends on openChecklist having laid the list
     * out first.
     */
    private static View row(AccountStatusActivity screen, int position) {
        RecyclerView rows = screen.findViewById(R.id.rvAccountStatus);
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_status_msg);
    }

    @Test
    public void anUnverifiedTrainerResendsTheVerificationLink() {
        LoginData trainer = trainer("status");
        // With the email unverified, the checklist shows its red layout and lists the verification
        // step first.
        backend.store().setEmailVerified(trainer.getEmailId(), false);
        openDashboard();
        AccountStatusActivity screen = openChecklist();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.account_status_layout_red).getVisibility());
        // The steps come from the intent extra the dashboard passed, so the row text is compared
        // with that data rather than with a fixed string.
        TrainerStatus status = (TrainerStatus) screen.getIntent().getSerializableExtra(Constants.DATA);
        assertEquals("email_verification", status.getStatusData().get(0).getRedirection());
        assertEquals(status.getStatusData().get(0).getMsg(), ((TextView) row(screen, 0)).getText());
        row(screen, 0).performClick();
        // The row asks for confirmation in a dialog, and tvYes sends the resend request.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        settle();

        List<Request> resent = backend.store().requests("trainers/resend_email");
        // The last resend request must carry this trainer's id, and the stored record must gain a
        // verification_sent_on value.
        assertEquals(trainer.getId(), resent.get(resent.size() - 1).field("trainer_id"));
        assertNotNull(backend.store().trainerByEmail(trainer.getEmailId()).get("verification_sent_on"));
        // The success message is a GeneralDialog that is still showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof GeneralDialog && ShadowDialog.getLatestDialog().isShowing());

        // Opened from the status icon, the checklist resends as well.
        row(openChecklist(R.id.status_image), 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        settle();
        List<Request> again = backend.store().requests("trainers/resend_email");
        // Measured against the first list's size: exactly one more request follows, with the same
        // trainer id.
        assertEquals(resent.size() + 1, again.size());
        assertEquals(trainer.getId(), again.get(resent.size()).field("trainer_id"));
    }

    @Test
    public void eachOpenStepLeadsToTheScreenThatDoesIt() {
        trainer("steps");
        openDashboard();
        AccountStatusActivity screen = openChecklist();
        // A fresh trainer gets the plain status layout instead of the red one.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.account_status_layout).getVisibility());

        // Maps each step's redirection key to the screen it must start; Map.of rejects duplicate
        // keys, so each key appears once.
        Map<String, Class<?>> screens = Map.of("is_visible", BuildProfileActivity.class, "is_online_plan", WorkoutPlanActivity.class,
                "portfolio", CreatePortfolioActivity.class, "my_availability", AvailabilityActivity.class,
                "clients", InviteClientActivity.class, "post", MyCommunityActivity.class,
                "create_plan", ManageMyPlansActivity.class, "stripe", BankAccountCreation.class);
        List<StatusData> steps = ((TrainerStatus) screen.getIntent().getSerializableExtra(Constants.DATA)).getStatusData();
        // Equal sizes plus one lookup per step tie each listed step to a screen; a key missing
        // from the map would look up null.
        assertEquals(screens.size(), steps.size());
        for (int i = 0; i < steps.size(); i++) {
            row(screen, i).performClick();
            started(screens.get(steps.get(i).getRedirection()));
        }
    }

    @Test
    public void aSubscribedTrainerShowsAndHidesTheProfile() throws Exception {
        LoginData trainer = trainer("visible");
        DashboardActivity activity = openDashboard();
        // The subscription is added after the dashboard opens, so the box is tapped with it
        // already in place.
        subscribe();
        Map<String, Object> record = backend.store().trainerByEmail(trainer.getEmailId());

        // One tap sends is_visible 1, and the stored record, the saved preference and the box must
        // all follow it.
        tap(R.id.cb_profile_visibility);
        assertEquals("1", sent("trainers/set_visibility").get(0).field("is_visible"));
        assertEquals("1", record.get("is_visible"));
        assertEquals("1", AppPref.getProfileVisibility(activity));
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_profile_visibility)).isChecked());
        assertTrue(ShadowDialog.getLatestDialog() instanceof GeneralDialog && ShadowDialog.getLatestDialog().isShowing());

        // The profile screen is built without an intent and shows the selected icon for the
        // visibility set above.
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        View shown = profile.findViewById(R.id.publicVisibilityIconSelected);
        assertEquals(View.VISIBLE, shown.getVisibility());
        // Clicking the selected icon turns visibility off: the record goes to 0 and the two icons
        // swap.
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

        // Without a subscription, each tap opens the subscription screen and leaves the box as it
        // was, whether unchecked or checked.
        tap(R.id.cb_profile_visibility);
        started(SubscriptionActivity.class);
        assertFalse(box.isChecked());
        box.setChecked(true);
        tap(R.id.cb_profile_visibility);
        started(SubscriptionActivity.class);
        assertTrue(box.isChecked());

        // With Country set to India, the tap opens the bank screen instead, and nothing is sent
        // until the payout account is connected.
        Constants.Country = "India";
        box.setChecked(false);
        tap(R.id.cb_profile_visibility);
        assertFalse(box.isChecked());
        connectPayoutAccount(started(BankAccountCreation.class));
        backOnDashboard();
        assertTrue(sent("trainers/set_visibility").isEmpty());

        // Once the account is connected, the tap sends visibility 1 even though the trainer is
        // still not subscribed.
        tap(R.id.cb_profile_visibility);
        assertEquals("1", sent("trainers/set_visibility").get(0).field("is_visible"));
        assertTrue(box.isChecked());
        assertFalse(AppPref.isSubscribed(activity));
    }

    /** The web view shows the onboarding page; the trainer taps its button (the page's link). */
    private static void confirmOnThePage(Intent toWebView) throws IOException {
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, toWebView).setup().get();
        WebView page = screen.findViewById(R.id.wvMain);
        String url = shadowOf(page).getLastLoadedUrl();
        // The web view must have loaded exactly the URL passed in Constants.DATA.
        assertEquals(toWebView.getStringExtra(Constants.DATA), url);
        String html;
        // The page is fetched again from the test server to find its first href, which the page's
        // button would follow.
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        assertTrue(html, link.find());
        // Handing the link to the web view client's shouldOverrideUrlLoading acts as the tap, and
        // settle lets the app's follow-up calls finish.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1));
        settle();
    }

    @Test
    public void theTrainerConnectsThePayoutAccountThenEditsIt() throws Exception {
        LoginData trainer = trainer("payout");
        DashboardActivity activity = openDashboard();

        tap(R.id.tvEditBankAccount);
        Intent toBank = started(BankAccountCreation.class);
        // Opened from the dashboard, the bank screen carries the is_from_signup flag.
        assertTrue(toBank.getBooleanExtra("is_from_signup", false));
        Intent toWebView = connectPayoutAccount(toBank);
        // With next_api_call 1, following the page's link leads to one trainers/save_token request
        // whose code starts with ac_, and the store then marks the account connected.
        assertEquals("1", toWebView.getStringExtra("next_api_call"));
        confirmOnThePage(toWebView);
        assertTrue(sent("trainers/save_token").get(0).field("code").startsWith("ac_"));
        Map<String, Object> account = backend.store().first(Store.STRIPE, "trainer_id", trainer.getId());
        assertEquals("1", account.get("connected"));
        // After the token is saved, the app returns to the dashboard.
        started(DashboardActivity.class);

        backOnDashboard();
        // Once back on the dashboard, both payout flags in the preferences are set.
        assertTrue(AppPref.isStripeAccountCreated(activity) && AppPref.getStripeAccountStatus(activity));
        // A second tap asks for an update link exactly once and opens it in the web view rather
        // than on the bank screen.
        tap(R.id.tvEditBankAccount);
        assertEquals(1, sent("trainers/get_stripe_update_link").size());
        toWebView = started(WebViewActivity.class);
        assertTrue(toWebView.getBooleanExtra("is_from_signup", false));
        confirmOnThePage(toWebView);
        started(DashboardActivity.class);
        // Still only one save_token request, so following the update page does not save a token
        // again.
        assertEquals(1, sent("trainers/save_token").size());
    }
}
