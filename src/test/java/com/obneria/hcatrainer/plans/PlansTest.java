/*
 * Exercises the trainer-plan screens against the test backend: listing and deleting plans,
 * choosing a plan type, name and currency, pricing an online plan per minute, and configuring,
 * saving and editing in-person sessions. Each test logs a trainer in and seeds data either through
 * the same ApiInterface calls the app uses or through the screens. It then drives activities with
 * Screens and polls with idleUntil until lists, spinners or dialogs reach the expected state.
 * Outcomes are checked both on screen and in the store's trainer-plan rows for that trainer. Rule
 * tests post forms directly and read the reply code: 200 accepted, 422 invalid, 409 duplicate.
 */
package com.obneria.hcatrainer.plans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.AppTest;
import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.buildProfile.Activities.ChooseCurrencyActivity;
import com.obneria.hcatrainer.buildProfile.Activities.InPersonDetailsActivity;
import com.obneria.hcatrainer.buildProfile.Activities.ManageMyPlansActivity;
import com.obneria.hcatrainer.buildProfile.Activities.OnlinePlanPricingActivity;
import com.obneria.hcatrainer.buildProfile.Activities.PlansActivity;
import com.obneria.hcatrainer.buildProfile.Activities.SessionDetailActivity;
import com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.inPersonSession.SessionInPersonResponse;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Store;

/** Jobs 70-73: my plans, starting a plan, pricing an online plan, configuring in-person sessions. */
public class PlansTest extends AppTest {

    /**
     * Builds a fresh ApiInterface on each call. Tests use it synchronously through execute().
     */
    private static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    /**
     * Read from preferences at call time, so direct API calls act as whichever trainer is logged
     * in when they run.
     */
    private static String token() {
        return AppPref.getSecureToken(context());
    }

    /** Lets a screen lay out (spinners report and draw their selection then). */
    private static void passTime() {
        // Advances the main looper's clock by 200 ms and runs the tasks that fall due. Spinner
        // selections reach their listeners only after this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the latest dialog only when it is showing, has a tvTitle view, and that title equals
     * the argument. Otherwise it returns null, which lets callers poll it inside idleUntil and
     * then reuse it to press tvYes.
     */
    private static Dialog dialogTitled(String title) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.tvTitle) != null
                && title.equals(text(d.getWindow().getDecorView(), R.id.tvTitle)) ? d : null;
    }

    /**
     * Rows of the store's trainer-plans table whose trainer_id equals the logged-in trainer's id.
     */
    private static List<Map<String, Object>> myPlans(LoginData me) {
        return backend.store().where(Store.TRAINER_PLANS, "trainer_id", me.getId());
    }

    /**
     * The online-plan form. plan_type_id 1 is the online type, the same value
     * ChooseCurrencyActivity passes for the first type. plan_price_per_minute carries a choice key
     * such as 3-2, and price carries the amount, e.g. online("1", "1", "1-2", "1.00") is listed as
     * 1.00 USD / min.
     */
    private static Map<String, String> online(String nameId, String currencyId, String choice, String price) {
        Map<String, String> m = new HashMap<>();
        m.put("plan_type_id", "1");
        m.put("plan_name_id", nameId);
        m.put("plan_currency_id", currencyId);
        m.put("plan_price_per_minute", choice);
        m.put("price", price);
        return m;
    }

    /**
     * The in-person form with fixed type 2, plan name 3, currency 1 and duration 1. Only the
     * session package, price and session JSON vary. session_json is a JSON array of rows with
     * session_des_id, is_check and can_changed.
     */
    private static Map<String, String> inPerson(String sessionId, String price, String json) {
        Map<String, String> m = new HashMap<>();
        m.put("plan_type_id", "2");
        m.put("plan_name_id", "3");
        m.put("plan_currency_id", "1");
        m.put("in_person_durations_id", "1");
        m.put("in_person_session_id", sessionId);
        m.put("price", price);
        m.put("session_json", json);
        return m;
    }

    /**
     * Position 0 of the names spinner is left unselected: proceeding with it raises the plan-name
     * error. The wait therefore requires at least two entries and a specific name at position 1.
     * That also tells a reload for a new plan type apart from the previous list. Returns names at
     * index 0 and currencies at index 1.
     */
    private static Spinner[] waitForChoices(Activity choose, String firstName) {
        Spinner names = choose.findViewById(R.id.plan_name_sp);
        Spinner currencies = choose.findViewById(R.id.currency_sp);
        idleUntil("plan names and currencies", () -> names.getAdapter() != null && names.getAdapter().getCount() > 1
                && firstName.equals(names.getAdapter().getItem(1)) && currencies.getAdapter() != null);
        return new Spinner[]{names, currencies};
    }

    // ---------------------------------------------------------------- job 70

    @Test
    public void myPlansAreListedAndOneIsRemoved() throws Exception {
        LoginData me = loggedInTrainer(newEmail("plans"), true);
        // Seeds a paid plan (name 1, choice 1-2, 1.00) and a free one (name 2, empty choice and
        // price). Both go through the same route, so the list below has one of each.
        assertEquals(200, api().saveOnlinePricing(token(), online("1", "1", "1-2", "1.00")).execute().body().getCode().intValue());
        assertEquals(200, api().saveOnlinePricing(token(), online("2", "1", "", "")).execute().body().getCode().intValue());

        Activity manage = Screens.open(new Intent(context(), ManageMyPlansActivity.class));
        RecyclerView list = manage.findViewById(R.id.planRecyclerList);
        idleUntil("my plans listed", () -> count(list) == 2);
        View row = row(list, 0);
        assertEquals("Pay per minute", text(row, R.id.planText));
        assertEquals("1.00 USD / min", text(row, R.id.costText));
        // The edit icon is hidden on online rows; in-person rows show it and lead to
        // PlansActivity.
        assertEquals("online plans are not edited", View.GONE, row.findViewById(R.id.editImage).getVisibility());

        row.findViewById(R.id.deleteIcon).performClick();
        // The delete icon only opens a confirmation dialog. Nothing is sent until its tvYes is
        // pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        idleUntil("plan removed", () -> count(list) == 1);
        assertEquals("Free introductory call", text(row(list, 0), R.id.planText));
        assertEquals(1, myPlans(me).size());
        // After the delete only the free plan, name id 2, remains in the store.
        assertEquals("2", myPlans(me).get(0).get("plan_name_id"));
    }

    // ---------------------------------------------------------------- job 71

    @Test
    public void typeNameAndCurrencyLeadToTheMatchingPlanScreen() throws Exception {
        loggedInTrainer(newEmail("start"), true);
        Activity manage = Screens.open(new Intent(context(), ManageMyPlansActivity.class));
        // On my plans, submit is the entry point to choosing a new plan.
        Screens.click(manage, R.id.submit);
        Activity choose = Screens.next(ChooseCurrencyActivity.class);
        Spinner[] s = waitForChoices(choose, "Pay per minute");
        // Currency position 2 is EUR, and selecting it below yields currency_id 2, so positions
        // and ids line up for currencies.
        assertEquals("EUR - Euro area", s[1].getAdapter().getItem(2));

        s[0].setSelection(1);
        s[1].setSelection(2);
        Screens.click(choose, R.id.proceedBtn);
        Intent online = Screens.nextIntent();
        assertEquals(OnlinePlanPricingActivity.class.getName(), online.getComponent().getClassName());
        assertEquals("1", online.getStringExtra("plan_id"));
        assertEquals("1", online.getStringExtra("plan_type_id"));
        assertEquals("2", online.getStringExtra("currency_id"));
        assertEquals("2", AppPref.getCurrencyId(context()));
        // Choosing the paid name 1 also writes the currency id and an is-free flag of 0 into
        // preferences, which the pricing screen reads later.
        assertEquals("0", AppPref.getIsFree(context()));

        // Another plan type reloads the names; its plans are configured by session.
        row(choose.findViewById(R.id.plan_type_rv), 1).performClick();
        // Clicking the second type row reloads the names. The wait only ends once position 1 holds
        // the in-person list's first name.
        s = waitForChoices(choose, "Personal training");
        // Name position 2 of this list saves plan name id 4, so name positions do not equal ids
        // here. The in-person branch stores the name id in preferences instead of passing it as an
        // extra.
        s[0].setSelection(2);
        Screens.click(choose, R.id.proceedBtn);
        Intent sessions = Screens.nextIntent();
        assertEquals(PlansActivity.class.getName(), sessions.getComponent().getClassName());
        assertEquals("choose_currency", sessions.getStringExtra("from"));
        assertEquals("2", sessions.getStringExtra("plan_type_id"));
        assertEquals("4", AppPref.getPlanNameId(context()));
    }

    @Test
    public void aPlanNeedsANameAndACurrencyChosen() throws Exception {
        loggedInTrainer(newEmail("hint"), true);
        Activity choose = Screens.open(new Intent(context(), ChooseCurrencyActivity.class));
        Spinner[] s = waitForChoices(choose, "Pay per minute");
        // Neither spinner moved: the name check fires first. Once a name is chosen, the currency
        // check fires, and no screen is started either time.
        Screens.click(choose, R.id.proceedBtn);
        assertEquals(choose.getString(R.string.error_select_plan_name), ShadowToast.getTextOfLatestToast());
        s[0].setSelection(1);
        Screens.click(choose, R.id.proceedBtn);
        assertEquals(choose.getString(R.string.error_select_currency_name), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(choose).getNextStartedActivity());
    }

    // ---------------------------------------------------------------- job 72

    @Test
    public void onlinePlanIsPricedThenListed() throws Exception {
        LoginData me = loggedInTrainer(newEmail("online"), true);
        // Mirrors what ChooseCurrencyActivity stores for a paid plan, since this screen is opened
        // directly with only the three extras.
        AppPref.saveIsFree(context(), "0");
        Intent intent = new Intent(context(), OnlinePlanPricingActivity.class);
        intent.putExtra("plan_id", "1");
        intent.putExtra("plan_type_id", "1");
        intent.putExtra("currency_id", "1");
        Activity pricing = Screens.open(intent);
        Spinner perMinute = pricing.findViewById(R.id.spPricePerMinute);
        // Waits until the per-minute spinner has four entries, which come from the backend for
        // currency 1.
        idleUntil("per-minute prices", () -> perMinute.getAdapter() != null && perMinute.getAdapter().getCount() == 4);
        assertEquals("Price per minute (USD)", text(pricing.getWindow().getDecorView(), R.id.pricePerMinutesLabel));
        // Three bonus rows are built into bonusData for this plan.
        assertEquals(3, ((android.view.ViewGroup) pricing.findViewById(R.id.bonusData)).getChildCount());

        // Position 2 stores price 1.50, as the assertion below shows. passTime then lets the
        // selection reach the screen before Create is pressed.
        perMinute.setSelection(2);
        passTime();
        ((CheckBox) pricing.findViewById(R.id.cbTC)).setChecked(true);
        Screens.click(pricing, R.id.createBtn);
        // The save reply is shown as a dialog titled Success. Its tvYes leads back to my plans.
        idleUntil("saved dialog", () -> dialogTitled("Success") != null);
        assertEquals("1.50", myPlans(me).get(0).get("price"));

        dialogTitled("Success").findViewById(R.id.tvYes).performClick();
        Activity manage = Screens.next(ManageMyPlansActivity.class);
        RecyclerView list = manage.findViewById(R.id.planRecyclerList);
        idleUntil("the new plan listed", () -> count(list) == 1);
        // The new plan reaches the list with its price and the USD code of currency 1.
        assertEquals("1.50 USD / min", text(row(list, 0), R.id.costText));
    }

    @Test
    public void onlinePricingRules() throws Exception {
        // Currency 3 is used here so that the per-minute choices differ from the USD ones used
        // elsewhere.
        LoginData me = loggedInTrainer(newEmail("pricing"), true);
        // The terms must be accepted before anything is sent.
        AppPref.saveIsFree(context(), "0");
        Intent intent = new Intent(context(), OnlinePlanPricingActivity.class);
        intent.putExtra("plan_id", "1");
        intent.putExtra("plan_type_id", "1");
        intent.putExtra("currency_id", "3");
        Activity pricing = Screens.open(intent);
        idleUntil("prices", () -> ((Spinner) pricing.findViewById(R.id.spPricePerMinute)).getAdapter() != null);
        // The terms checkbox is left unticked. The screen only shows a toast, and no save request
        // carrying this trainer's token reaches the backend.
        Screens.click(pricing, R.id.createBtn);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You need to agree"));
        assertNull(Screens.lastSent("trainer_plans/save_online_trainer_plan", backend));

        // A price is one of the currency's per-minute choices, and matches the choice sent.
        assertEquals(422, api().saveOnlinePricing(token(), online("1", "3", "", "25")).execute().body().getCode().intValue());
        // Worked cases for currency 3: price 25 with no choice, choice 1-2 (valid with currency 1
        // above), 3-2 with 30, and name 3 with 3-1 are all 422. Only 3-2 with 20 is accepted.
        assertEquals(422, api().saveOnlinePricing(token(), online("1", "3", "1-2", "20")).execute().body().getCode().intValue());
        assertEquals(422, api().saveOnlinePricing(token(), online("1", "3", "3-2", "30")).execute().body().getCode().intValue());
        assertEquals(422, api().saveOnlinePricing(token(), online("3", "3", "3-1", "10")).execute().body().getCode().intValue());
        assertEquals(200, api().saveOnlinePricing(token(), online("1", "3", "3-2", "20")).execute().body().getCode().intValue());
        // A free plan costs nothing whatever is sent; saving a plan name again updates it.
        assertEquals(200, api().saveOnlinePricing(token(), online("2", "3", "3-4", "50")).execute().body().getCode().intValue());
        // Name 2 is saved with 50 but kept at 0. Name 1 is saved again with 3-4 and 50, replacing
        // its 20 instead of adding a row, so two rows remain.
        assertEquals(200, api().saveOnlinePricing(token(), online("1", "3", "3-4", "50")).execute().body().getCode().intValue());
        assertEquals(2, myPlans(me).size());
        for (Map<String, Object> p : myPlans(me))
            assertEquals("1".equals(p.get("plan_name_id")) ? "50" : "0", p.get("price"));
    }

    // ---------------------------------------------------------------- job 73

    @Test
    public void inPersonPlanIsConfiguredBySessionThenEdited() throws Exception {
        // Builds an in-person plan entirely through the screens, then reopens it from my plans to
        // edit one session row.
        LoginData me = loggedInTrainer(newEmail("inperson"), true);
        Activity choose = Screens.open(new Intent(context(), ChooseCurrencyActivity.class));
        waitForChoices(choose, "Pay per minute");
        row(choose.findViewById(R.id.plan_type_rv), 1).performClick();
        Spinner[] s = waitForChoices(choose, "Personal training");
        // Name and currency position 1 each; the saved plan shows prices in USD.
        s[0].setSelection(1);
        s[1].setSelection(1);
        Screens.click(choose, R.id.proceedBtn);
        Activity plans = Screens.next(PlansActivity.class);
        RecyclerView sessions = plans.findViewById(R.id.planDataRecycler);
        // The first duration offers two session packages. Row 0 is package id 1, as stored below.
        idleUntil("sessions of the first duration", () -> count(sessions) == 2);
        ((CheckBox) plans.findViewById(R.id.cbTC)).setChecked(true);
        // The terms box on PlansActivity is ticked before the row is opened.
        row(sessions, 0).findViewById(R.id.rootView).performClick();

        Activity detail = Screens.next(SessionDetailActivity.class);
        Spinner cost = detail.findViewById(R.id.spSessionCost);
        // Position 1 of the cost spinner is 160 USD, which is stored as price 160.
        assertEquals("160 USD", cost.getAdapter().getItem(1));
        cost.setSelection(1);
        passTime();
        RecyclerView rows = detail.findViewById(R.id.sessionRecyler);
        // Clicking a checkbox toggles it: row 1 is saved as unchecked.
        row(rows, 1).findViewById(R.id.checkbox).performClick();
        Screens.click(detail, R.id.doneBtn);
        idleUntil("saved dialog", () -> dialogTitled("Success") != null);
        Map<String, Object> plan = myPlans(me).get(0);
        assertEquals("160", plan.get("price"));
        assertEquals("1", plan.get("in_person_session_id"));
        assertEquals("0", ((List<Map<String, Object>>) plan.get("session_details")).get(1).get("is_check"));

        // Edit from my plans: tick the weekly check.
        dialogTitled("Success").findViewById(R.id.tvYes).performClick();
        // tvYes on the Success dialog returns to my plans, where in-person rows show a total
        // instead of a per-minute cost.
        Activity manage = Screens.next(ManageMyPlansActivity.class);
        RecyclerView list = manage.findViewById(R.id.planRecyclerList);
        idleUntil("plan listed", () -> count(list) == 1);
        assertEquals("160 USD", text(row(list, 0), R.id.costText));
        row(list, 0).findViewById(R.id.editImage).performClick();
        Activity edit = Screens.next(PlansActivity.class);
        // Waits for the edit screen to load the plan's details: package 1 shows as 4 sessions.
        idleUntil("plan details", () -> "4 sessions".equals(text(edit.getWindow().getDecorView(), R.id.serviceName)));
        ((CheckBox) edit.findViewById(R.id.cbTC)).setChecked(true);
        // On the edit screen rootView itself opens the editor for the stored plan, not a list row.
        Screens.click(edit, R.id.rootView);
        Activity editor = Screens.next(SessionDetailActivity.class);
        // The editor shows the stored cost as text, not as a spinner.
        assertEquals("160 USD", text(editor.getWindow().getDecorView(), R.id.costValue));
        row(editor.findViewById(R.id.sessionRecyler), 2).findViewById(R.id.checkbox).performClick();
        Screens.click(editor, R.id.doneBtn);
        // Edits reply with a dialog titled Updation, and the change is made to the same stored
        // row.
        idleUntil("updated dialog", () -> dialogTitled("Updation") != null);
        assertEquals("1", ((List<Map<String, Object>>) plan.get("session_details")).get(2).get("is_check"));
        // A session without descriptions is saved with none.
        Activity bare = Screens.open(new Intent(detail.getIntent()).putExtra("session_description", new SessionInPersonResponse()));
        // The screen copied from the first editor's Intent now has an empty
        // SessionInPersonResponse as its descriptions. It is laid out before Done is pressed.
        passTime();
        Screens.click(bare, R.id.doneBtn);
        settle();
        // With no description rows the saved session_json is an empty array.
        assertEquals("[]", Screens.lastSent("trainer_plans/save_in_person_trainer_plan", backend).field("session_json"));
    }

    @Test
    public void inPersonDetailsOpenTheSessionEditorForThatPlan() throws Exception {
        LoginData me = loggedInTrainer(newEmail("details"), true);
        // Seeds package 3 at 750 with no session rows sent. The backend still builds the package's
        // rows, since the editor lists three.
        api().saveInPerson(token(), inPerson("3", "750", "[]")).execute();
        // The store's plan id is passed under the trainer_id extra.
        String planId = (String) myPlans(me).get(0).get("id");

        Intent intent = new Intent(context(), InPersonDetailsActivity.class);
        intent.putExtra("trainer_id", planId);
        Activity details = Screens.open(intent);
        View root = details.getWindow().getDecorView();
        // Package 3 reads as 24 sessions over 3 months.
        idleUntil("plan details", () -> "24 sessions".equals(text(root, R.id.serviceName)));
        assertEquals("3 months", text(root, R.id.sessionDuration));

        Screens.click(details, R.id.rootView);
        Activity editor = Screens.next(SessionDetailActivity.class);
        RecyclerView rows = editor.findViewById(R.id.sessionRecyler);
        assertEquals(3, count(rows));
        row(rows, 1).findViewById(R.id.checkbox).performClick();
        Screens.click(editor, R.id.doneBtn);
        idleUntil("updated dialog", () -> dialogTitled("Updation") != null);
        // Saving from this path updates rather than creates, and the request carries the plan id
        // as trainer_plan_id.
        assertEquals(planId, Screens.lastSent("trainer_plans/update_in_person_plan", backend).field("trainer_plan_id"));
        assertEquals("0", ((List<Map<String, Object>>) myPlans(me).get(0).get("session_details")).get(1).get("is_check"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void sessionRules() throws Exception {
        LoginData me = loggedInTrainer(newEmail("rules"), true);
        // Unticks both descriptions, each marked changeable in the request.
        String untickAll = "[{\"session_des_id\":\"1\",\"is_check\":\"0\",\"can_changed\":\"1\"},"
                + "{\"session_des_id\":\"2\",\"is_check\":\"0\",\"can_changed\":\"1\"}]";
        // Only a listed price for the currency is taken.
        assertEquals(422, api().saveInPerson(token(), inPerson("1", "150", untickAll)).execute().body().getCode().intValue());
        // Package 1 accepts 120 and, by the reply above, rejects 150. The store then holds three
        // rows even though two were sent.
        assertEquals(200, api().saveInPerson(token(), inPerson("1", "120", untickAll)).execute().body().getCode().intValue());
        // A package's fixed inclusion stays as the package has it; the changeable ones follow the trainer.
        List<Map<String, Object>> rows = (List<Map<String, Object>>) myPlans(me).get(0).get("session_details");
        assertEquals("1", rows.get(0).get("is_check"));
        assertEquals("0", rows.get(1).get("is_check"));
        assertEquals("0", rows.get(2).get("is_check"));
        // One plan per package.
        assertEquals(409, api().saveInPerson(token(), inPerson("1", "160", "[]")).execute().body().getCode().intValue());
        // Editing cannot untick a fixed inclusion either.
        Map<String, String> update = new HashMap<>();
        update.put("trainer_plan_id", (String) myPlans(me).get(0).get("id"));
        // Row ids here are the stored rows' id values, not session_des_id. Id 1 asks to untick and
        // id 3 asks to tick.
        update.put("session_details", "[{\"id\":\"1\",\"is_check\":\"0\"},{\"id\":\"3\",\"is_check\":\"1\"}]");
        // The reply code is not checked. The effect is read from the rows list taken before the
        // update: row 0 stays ticked and row 2 becomes ticked.
        api().updatePlan(token(), update).execute();
        assertEquals("1", rows.get(0).get("is_check"));
        assertEquals("1", rows.get(2).get("is_check"));
    }
}
