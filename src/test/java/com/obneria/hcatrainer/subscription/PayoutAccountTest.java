/*
 * Walks a trainer through connecting a payout account, starting from either of two places. One is
 * the dashboard gate that applies once the location is India; the other is the drawer, where the
 * step can be skipped. The bank screen's Connect button fetches an onboarding link and opens it in
 * WebViewActivity. The tests fetch that page over HTTP, take its first href and hand it to the web
 * view's client, as a navigation would. The service then marks the account connected in the store,
 * and the next dashboard lets the gated screen open. Country, code and city are static state set
 * by LocationInfo and cleared after every test.
 */
package com.obneria.hcatrainer.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.obneria.hcatrainer.AppTest;
import com.obneria.hcatrainer.Availability.AvailabilityActivity;
import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.DashboardLoginSplash.DashboardActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.LocationInfo;
import com.obneria.hcatrainer.DashboardLoginSplash.WebViewActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.connectvendor.BankAccountCreation;
import com.obneria.hcatrainer.plans.Screens;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Store;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Job 80: the payout account, from the India gates and the drawer, through the onboarding web page. */
public class PayoutAccountTest extends AppTest {

    /**
     * LocationInfo.applyAddress writes these statics; clearing them stops the India setting from
     * reaching later tests.
     */
    @After
    public void leaveIndia() {
        Constants.Country = "";
        Constants.COUNTRYCODE = "";
        Constants.City = "";
    }

    /**
     * Applies an Indian address through the same path a looked-up location takes, which turns on
     * the payout gate for the first test.
     */
    private static void inIndia() {
        Address here = new Address(Locale.ENGLISH);
        here.setLocality("Pune");
        here.setCountryName("India");
        here.setCountryCode("IN");
        LocationInfo.applyAddress(here);
    }

    /**
     * The first payout-account row for this trainer, looked up by trainer id.
     */
    private static Map<String, Object> account(LoginData me) {
        return backend.store().first(Store.STRIPE, "trainer_id", me.getId());
    }

    /** Connect: the service's onboarding link, opened in the web view. */
    private static Activity onboarding(Activity bank) throws Exception {
        Screens.click(bank, R.id.btnConnect);
        idleUntil("onboarding link", () -> Screens.startedNext(WebViewActivity.class));
        Intent web = Screens.nextIntent();
        // The extra must read "1"; the page address itself travels under Constants.DATA, which
        // connectLink reads.
        assertEquals("1", web.getStringExtra("next_api_call"));
        return Screens.open(web);
    }

    /** What the onboarding page's Connect link points at. */
    private static String connectLink(Activity web) throws Exception {
        String url = web.getIntent().getStringExtra(Constants.DATA);
        // Fetched with a plain OkHttpClient rather than the web view, so only the raw HTML is
        // read.
        String page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        // Takes the first href in the page; the assertion message names the failure when the page
        // has no link at all.
        Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        assertTrue("the page links back", m.find());
        return m.group(1);
    }

    private static void follow(Activity web, String link) {
        WebView view = web.findViewById(R.id.wvMain);
        // Calls the client's override hook directly with the link, as the WebView would when
        // navigating to it.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link);
    }

    @Test
    public void inIndiaTheAccountIsConnectedThroughTheOnboardingPageAndTheGateOpens() throws Exception {
        LoginData me = loggedInTrainer(newEmail("payout"), true);
        inIndia();
        Activity dash = Screens.launch();
        // With an Indian address and no account yet, the availability entry leads to the bank
        // screen instead.
        Screens.click(dash, R.id.tvAvailability);
        Activity bank = Screens.next(BankAccountCreation.class);
        TextView message = bank.findViewById(R.id.tvMessage);
        idleUntil("page text", () -> message.getText().toString().startsWith("Add your bank account"));
        // Skip is hidden on this path, so the gate can't be passed over.
        assertEquals(View.GONE, bank.findViewById(R.id.btnSkip).getVisibility());

        Activity web = onboarding(bank);
        follow(web, connectLink(web));
        idleUntil("token saved", () -> "1".equals(account(me).get("connected")));
        idleUntil("back to the dashboard", () -> Screens.startedNext(DashboardActivity.class));

        // A second dashboard reads the account state from the service into AppPref; only then does
        // availability open directly.
        Activity again = Screens.launch();
        idleUntil("dashboard reports the account", () -> AppPref.isStripeAccountCreated(context()));
        Screens.click(again, R.id.tvAvailability);
        assertEquals(AvailabilityActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());
    }

    @Test
    public void fromTheDrawerTheStepCanBeSkipped() throws Exception {
        loggedInTrainer(newEmail("drawer"), true);
        Activity dash = Screens.launch();
        Screens.click(dash, R.id.ivMenu);
        // The drawer must be opened first; its edit-bank entry then leads to the bank screen,
        // where Skip is shown.
        Screens.click(dash, R.id.tvEditBankAccount);
        Activity bank = Screens.next(BankAccountCreation.class);
        assertEquals(View.VISIBLE, bank.findViewById(R.id.btnSkip).getVisibility());
        Screens.click(bank, R.id.btnSkip);
        Intent next = Screens.nextIntent();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(bank.isFinishing());
    }

    @Test
    public void aWrongCodeIsRefusedAndAConnectedAccountIsNotOnboardedAgain() throws Exception {
        LoginData me = loggedInTrainer(newEmail("payrules"), true);
        // Opened directly with is_from_signup set to false, outside both gates.
        Activity bank = Screens.open(new Intent(context(), BankAccountCreation.class).putExtra("is_from_signup", false));
        Activity web = onboarding(bank);
        String link = connectLink(web);
        // A code the service never issued must be refused with a toast and must leave the account
        // unconnected.
        follow(web, link.replaceAll("code=[^&]+", "code=ac_forged"));
        idleUntil("refused", () -> "oops! something went wrong. please try again later".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("1".equals(account(me).get("connected")));

        // The genuine link still connects after the refusal.
        follow(web, link);
        idleUntil("token saved", () -> "1".equals(account(me).get("connected")));
        // A second Connect on a connected account shows a dialog instead of starting onboarding
        // again.
        Screens.click(bank, R.id.btnConnect);
        idleUntil("already connected", () -> Screens.dialogText().contains("already connected"));
    }
}
