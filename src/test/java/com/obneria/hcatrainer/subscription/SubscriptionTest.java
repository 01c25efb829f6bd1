/*
 * Exercises the subscription screens against an in-app billing layer that refuses purchases until
 * PaidBilling.install() puts a paying one in place. A plan picked from the list goes through the
 * store and is checked against the chosen product, the package and the purchase state before it is
 * sent to trainers/set_in_app. Only the service's answer on the next dashboard sets AppPref's
 * subscribed flag, which gates screens such as My Clients. Other tests send receipts straight to
 * the service to show it refuses ones that don't match. The confirmation screen is opened to read
 * the store price and to find its purchase-update receiver.
 */
package com.obneria.hcatrainer.subscription;

import com.obneria.hcatrainer.PaidBilling;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.AppTest;
import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.Clients.Activities.MyClientsActivity;
import com.obneria.hcatrainer.InAppUtil.IabBroadcastReceiver;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.plans.Screens;
import com.obneria.hcatrainer.subscription.activities.SubscriptionActivity;
import com.obneria.hcatrainer.subscription.activities.SubscriptionConfirmationActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Jobs 78-79: subscribing through the store, with the purchase check in force, and viewing the
 * subscription. The billing stand-in answers unpaid; only these tests put a paid one in force.
 */
public class SubscriptionTest extends AppTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Plans and features arrive from the service; the screen is ready only when the lists show two
     * plans and three features.
     */
    private static Activity plansShown(Activity sub) {
        RecyclerView plans = sub.findViewById(R.id.rvPlans);
        RecyclerView features = sub.findViewById(R.id.rvFeatures);
        idleUntil("plans and features", () -> count(plans) == 2 && count(features) == 3);
        return sub;
    }

    /** Buys the plan at row i and waits for the screen to tell why it failed. */
    private static String failedPurchase(Activity sub, int i) {
        TextView status = sub.findViewById(R.id.tvPurchaseStatus);
        // Clearing the status first lets the wait tell a new message from the last one, since one
        // screen is reused for several failed purchases.
        status.setText("");
        row(sub.findViewById(R.id.rvPlans), i).performClick();
        Screens.click(sub, R.id.btnGetStarted);
        idleUntil("purchase refused", () -> status.getVisibility() == View.VISIBLE && status.getText().length() > 0);
        return status.getText().toString();
    }

    @Test
    public void aPaidPurchaseIsRecordedAndTheNextDashboardOpensTheGates() throws Exception {
        LoginData me = loggedInTrainer(newEmail("subscribe"), true);
        // Installed before the dashboard launches, so the purchase below is paid.
        PaidBilling.install();
        Activity dash = Screens.launch();
        Screens.click(dash, R.id.tvSubscribe);
        Activity sub = plansShown(Screens.next(SubscriptionActivity.class));
        assertEquals("Choose your plan", text(sub, R.id.tvPlanTitle));

        // Row 1 is the yearly plan, as the sku check after the purchase shows.
        row(sub.findViewById(R.id.rvPlans), 1).performClick();
        Screens.click(sub, R.id.btnGetStarted);
        // Success both stores the subscription and finishes the plans screen, then opens the
        // confirmation screen.
        idleUntil("purchase recorded", () -> backend.store().isSubscribed(me.getId()) && sub.isFinishing());
        assertEquals("hca.trainer.yearly", Screens.lastSent("trainers/set_in_app", backend).field("sku"));
        assertEquals(SubscriptionConfirmationActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());

        // The service's answer on the next dashboard, not the screen's own flag, opens the gates.
        AppPref.setSubscription(context(), false);
        Activity again = Screens.launch();
        idleUntil("dashboard reports the subscription", () -> AppPref.isSubscribed(context()));
        Screens.click(again, R.id.tvMyClients);
        assertEquals(MyClientsActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());
    }

    @Test
    public void unpaidStoreBlocksAndTheGatesStayShut() throws Exception {
        LoginData me = loggedInTrainer(newEmail("unpaid"), true);
        Activity dash = Screens.launch();
        // Without a subscription, My Clients leads to the plans screen.
        Screens.click(dash, R.id.tvMyClients);
        Activity sub = plansShown(Screens.next(SubscriptionActivity.class));
        // The refusal reads as a cancel. Nothing reaches set_in_app, and both the store and
        // AppPref stay unsubscribed.
        assertTrue(failedPurchase(sub, 0).startsWith("Purchase failed: User canceled."));
        assertEquals(0, Screens.sent("trainers/set_in_app", backend));
        assertFalse(backend.store().isSubscribed(me.getId()));
        assertFalse(AppPref.isSubscribed(context()));

        // A second gated entry, appointment requests, also leads to the plans screen.
        Screens.click(dash, R.id.tvAppointmentRequest);
        assertEquals(SubscriptionActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());
        // Nothing bought, nothing to show.
        Activity confirm = Screens.open(new Intent(context(), SubscriptionConfirmationActivity.class));
        // The confirmation screen finds no subscription and says so in a toast.
        idleUntil("no subscription", () -> "You have no active subscription.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppPref.isSubscribed(confirm));
    }

    @Test
    public void thePurchaseCheckRefusesWhatWasNotBoughtAsAsked() throws Exception {
        LoginData me = loggedInTrainer(newEmail("forged"), true);
        PaidBilling paid = PaidBilling.install();
        Activity sub = plansShown(Screens.open(new Intent(context(), SubscriptionActivity.class)));
        // Each PaidBilling field overrides one part of the next sale: first a different sku, then
        // another package, then purchase state 2. Each is reset before the next one is set, so
        // only one check fails at a time.
        paid.soldSku = "hca.trainer.monthly";
        assertTrue(failedPurchase(sub, 1).contains("Purchased hca.trainer.monthly instead of hca.trainer.yearly"));
        paid.soldSku = null;
        paid.soldPackage = "com.example.other";
        assertTrue(failedPurchase(sub, 1).contains("another package"));
        paid.soldPackage = null;
        paid.soldState = 2;
        assertTrue(failedPurchase(sub, 1).contains("not in the purchased state"));
        // None of the three refused purchases was sent to the service.
        assertEquals(0, Screens.sent("trainers/set_in_app", backend));

        // Nor does the service take a token without a receipt of that purchase.
        Map<String, String> forged = new HashMap<>();
        forged.put("sku", "hca.trainer.yearly");
        forged.put("purchase_token", "tok.1");
        // A genuine receipt for the monthly product, sent as the yearly one, must come back with
        // 422.
        forged.put("receipt", paid.purchase(context().getPackageName(), "hca.trainer.monthly", ""));
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        assertEquals(422, api.setSubscription(AppPref.getSecureToken(context()), forged).execute().body().getCode().intValue());
        // Nor a receipt written by hand, which the store never sold.
        forged.put("purchase_token", "tok.hand");
        // Product and token here agree with the request fields, so only the receipt's origin
        // differs from an accepted one.
        forged.put("receipt", "{\"productId\":\"hca.trainer.yearly\",\"purchaseToken\":\"tok.hand\",\"purchaseState\":0}");
        assertEquals(422, api.setSubscription(AppPref.getSecureToken(context()), forged).execute().body().getCode().intValue());
        assertFalse(backend.store().isSubscribed(me.getId()));
    }

    @Test
    public void mySubscriptionShowsTheStorePriceAndListensForPurchaseUpdates() throws Exception {
        LoginData me = loggedInTrainer(newEmail("current"), true);
        // Owned in the store, and recorded as SubscriptionActivity records a purchase.
        PaidBilling paid = PaidBilling.install();
        String receipt = paid.purchase(context().getPackageName(), "hca.trainer.monthly", "");
        // Putting the receipt in owned makes the store report the purchase, which the confirmation
        // screen then finds.
        paid.owned.put("hca.trainer.monthly", receipt);
        Map<String, String> bought = new HashMap<>();
        bought.put("sku", "hca.trainer.monthly");
        // The purchase token is read out of the receipt JSON, so it matches the receipt the way
        // the app sends them, and the service must answer 200.
        bought.put("purchase_token", new JSONObject(receipt).getString("purchaseToken"));
        bought.put("receipt", receipt);
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        assertEquals(200, api.setSubscription(AppPref.getSecureToken(context()), bought).execute().body().getCode().intValue());

        Activity dash = Screens.launch();
        idleUntil("dashboard reports the subscription", () -> AppPref.isSubscribed(context()));
        Screens.click(dash, R.id.tvSubscribe);
        Activity confirm = Screens.next(SubscriptionConfirmationActivity.class);
        // The price comes from the store's product details and fills in asynchronously.
        idleUntil("store price", () -> text(confirm, R.id.tvPlanPrice).equals("$9.99 per month"));
        assertEquals("Monthly", text(confirm, R.id.tvPlanName));
        assertTrue(text(confirm, R.id.tvSubscribe_message).startsWith("You are subscribed to Coach Monthly until"));
        // The owned purchase is found and offered for consumption (a subscription is not consumable).
        idleUntil("consume answered", () -> !ShadowLog.getLogsForTag("Consume: hca.trainer.monthly").isEmpty());

        boolean listening = false;
        // Scans every receiver registered on the application for an IabBroadcastReceiver whose
        // filter has its ACTION, proving the confirmation screen listens for purchase updates.
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            BroadcastReceiver r = w.getBroadcastReceiver();
            listening |= r instanceof IabBroadcastReceiver && w.getIntentFilter().hasAction(IabBroadcastReceiver.ACTION);
        }
        assertTrue("purchase updates are listened for", listening);
    }
}
