package com.obneria.hcatrainer.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.DashboardLoginSplash.DashboardActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.WebViewActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.connectvendor.BankAccountCreation;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Store;

/** Job 16: the payout account from the drawer, set up first and then edited. */
public class PayoutAccountTest extends DashboardTest {

    /** The web view shows the onboarding page; the trainer taps its button (the page's link). */
    private static void confirmOnThePage(Intent toWebView) throws IOException {
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, toWebView).setup().get();
        WebView page = screen.findViewById(R.id.wvMain);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals(toWebView.getStringExtra(Constants.DATA), url);
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        assertTrue(html, link.find());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1));
        settle();
    }

    @Test
    public void theTrainerConnectsThePayoutAccountThenEditsIt() throws Exception {
        LoginData trainer = trainer("payout");
        DashboardActivity activity = openDashboard();

        tap(R.id.tvEditBankAccount);
        Intent toBank = started(BankAccountCreation.class);
        assertTrue(toBank.getBooleanExtra("is_from_signup", false));
        Intent toWebView = connectPayoutAccount(toBank);
        assertEquals("1", toWebView.getStringExtra("next_api_call"));
        confirmOnThePage(toWebView);
        assertTrue(sent("trainers/save_token").get(0).field("code").startsWith("ac_"));
        Map<String, Object> account = backend.store().first(Store.STRIPE, "trainer_id", trainer.getId());
        assertEquals("1", account.get("connected"));
        started(DashboardActivity.class);

        backOnDashboard();
        assertTrue(AppPref.isStripeAccountCreated(activity) && AppPref.getStripeAccountStatus(activity));
        tap(R.id.tvEditBankAccount);
        assertEquals(1, sent("trainers/get_stripe_update_link").size());
        toWebView = started(WebViewActivity.class);
        assertTrue(toWebView.getBooleanExtra("is_from_signup", false));
        confirmOnThePage(toWebView);
        started(DashboardActivity.class);
        assertEquals(1, sent("trainers/save_token").size());
    }
}
