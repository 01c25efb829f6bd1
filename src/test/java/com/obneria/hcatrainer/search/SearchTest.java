/*
 * Drives the restaurant search screen under Robolectric. The tests grant location permissions,
 * plant or simulate a GPS fix, open screens by Intent and wait on the main looper until lists
 * fill. Rows are read by binding them straight from each RecyclerView adapter rather than from
 * laid-out children, so checks don't depend on what fits on screen. From a result they follow
 * logging a menu item, filtering, the detail, reviews and map screens, and a menu request. They
 * also cover the case with no fix, where LocationActivity supplies the point. Constants.Latitude
 * and Constants.Longitude are shared static state, reset before every test.
 */
package com.obneria.hcatrainer.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.obneria.hcatrainer.AppTest;
import com.obneria.hcatrainer.Custom.RatingBar.ScaleRatingBar;
import com.obneria.hcatrainer.Custom.androidtagview.TagView;
import com.obneria.hcatrainer.Food.Activities.ActivityAddMenuLog;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Search.Activities.RestaurantDetailActivity;
import com.obneria.hcatrainer.Search.Activities.RestaurantMapsActivity;
import com.obneria.hcatrainer.Search.Activities.RrestaurantReviewsActivity;
import com.obneria.hcatrainer.Search.Activities.SearchActivity;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.LocationActivity;
import com.obneria.hcatrainer.plans.Screens;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.Request;
import backend.Store;

/** Job 85: restaurant search by its Intent, the location it needs, filters, details, menus. */
public class SearchTest extends AppTest {

    /**
     * The fix every test plants; the latitude sent to the service and the map's camera target are
     * compared against these values.
     */
    private static final double LAT = 22.553, LON = 88.352;

    /**
     * The search screen reads the location from these statics. Zeroing them before each test stops
     * a point left by an earlier test from letting a search skip the location screen.
     */
    @Before
    public void noLocationYet() {
        Constants.Latitude = 0.0;
        Constants.Longitude = 0.0;
    }

    /**
     * Stamped with the current time rather than the default of zero, so the fix reads as fresh.
     */
    private static Location fix() {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(LAT);
        l.setLongitude(LON);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    /**
     * Grants fine and coarse location to the Robolectric application, so the screens' permission
     * checks pass without a prompt.
     */
    private static void grantLocation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static LocationManager locationManager() {
        return (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
    }

    private static RecyclerView results(Activity search) {
        return search.findViewById(R.id.rvSearch);
    }

    /**
     * Returns -1 while no adapter is set, which is distinct from an adapter with zero rows; the
     * idle waits compare against exact counts.
     */
    private static int count(Activity search) {
        RecyclerView rv = results(search);
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** Row i of a list, as the list binds it. */
    @SuppressWarnings("unchecked")
    private static View bound(RecyclerView rv, int i) {
        // The cast lets the helper call createViewHolder and bindViewHolder with the adapter's own
        // holder type. View type 0 is passed for every row, which suits lists with a single row
        // layout.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, 0);
        // Each call binds a fresh holder, so the view reflects the adapter's data at that moment;
        // this is why the idle conditions call row() again on every check.
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    private static View row(Activity search, int i) {
        return bound(results(search), i);
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tvResName)).getText().toString();
    }

    /**
     * Permission and a last known GPS fix are in place before the screen is built, so it searches
     * at once. It then waits for exactly three rows, the full list near the fix with no keyword.
     */
    private static SearchActivity searchNearTheGpsFix() {
        grantLocation();
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(context(), SearchActivity.class)).setup().get();
        idleUntil("the results", () -> count(search) == 3);
        return search;
    }

    @Test
    public void aKeywordNearTheGpsFixListsTheRestaurantWhoseMenuItemIsLogged() {
        loggedInTrainer(newEmail("search"), true);
        SearchActivity search = searchNearTheGpsFix();
        // The latitude in the last search sent must be the fix's, proving the screen used the
        // planted location.
        assertEquals(LAT, Double.parseDouble(Screens.lastSent("restaurants/get_list_restaurant", backend).field("latitude")), 1e-9);

        ((EditText) search.findViewById(R.id.etSearch)).setText("taco");
        // Typing alone triggers a new search, narrowing the list to the single matching row.
        idleUntil("the taco place", () -> count(search) == 1 && name(row(search, 0)).equals("Taco Verde"));
        // The recommended-items list inside the row shows only once its menu has loaded, so the
        // inner list is bound only after this wait.
        idleUntil("its menu", () -> row(search, 0).findViewById(R.id.rvRecommendedItems).getVisibility() == View.VISIBLE);

        View item = bound(row(search, 0).findViewById(R.id.rvRecommendedItems), 0);
        String title = ((TextView) item.findViewById(R.id.tvItemName)).getText().toString();
        // Clicking the item starts the menu-log screen; its Intent is captured here and then built
        // as its own activity below.
        item.findViewById(R.id.llParent).performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(ActivityAddMenuLog.class.getName(), open.getComponent().getClassName());

        ActivityAddMenuLog log = Robolectric.buildActivity(ActivityAddMenuLog.class, open).setup().get();
        assertEquals(title, ((TextView) log.findViewById(R.id.tvItemName)).getText().toString());
        log.findViewById(R.id.btnAdd).performClick();
        // The add button writes the log asynchronously, so the store is polled by item name until
        // the row exists.
        idleUntil("the log", () -> backend.store().first(Store.FOOD_LOGS, "item_name", title) != null);
        Map<String, Object> logged = backend.store().first(Store.FOOD_LOGS, "item_name", title);
        // A log made from a menu item carries food_type "menu" and a quantity of "100".
        assertEquals("menu", logged.get("food_type"));
        assertEquals("100", logged.get("item_quantity"));
    }

    @Test
    public void withoutAFixTheLocationScreenSetsThePlaceSearchedAround() {
        loggedInTrainer(newEmail("nofix"), true);
        // Counting searches before the screen opens lets the check below prove that no search was
        // sent while no fix existed.
        int searches = backend.store().requests("restaurants/get_list_restaurant").size();
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class,
                new Intent(context(), SearchActivity.class)).setup();
        Intent ask = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(searches, backend.store().requests("restaurants/get_list_restaurant").size());

        grantLocation();
        LocationActivity where = Robolectric.buildActivity(LocationActivity.class, ask).setup().get();
        // The fix arrives only after the click, as a location update, and the screen finishes once
        // it has it.
        button(where, "Use my current location").performClick();
        shadowOf(locationManager()).simulateLocation(fix());
        idleUntil("the fix", where::isFinishing);
        // LocationActivity writes the fix into the shared statics, which the search screen reads
        // when it resumes.
        assertEquals(LON, Constants.Longitude, 1e-9);

        // Pausing and resuming makes the search screen search again with the new location.
        controller.pause().resume();
        idleUntil("the results", () -> count(controller.get()) == 3);
        assertEquals("Green Bowl Kitchen", name(row(controller.get(), 0)));
    }

    private static Button button(Activity screen, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case.
        // Requiring exactly one match makes a second similar button fail the test rather than be
        // clicked by chance.
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        return (Button) found.get(0);
    }

    @Test
    public void theFilterSendsItsChoicesAndNarrowsTheList() {
        loggedInTrainer(newEmail("filter"), true);
        SearchActivity search = searchNearTheGpsFix();
        search.findViewById(R.id.ivFilter).performClick();
        // The filter opens as a dialog, and ShadowDialog returns the latest one shown.
        Dialog filter = ShadowDialog.getLatestDialog();
        ViewGroup cuisines = filter.findViewById(R.id.cfCuisines);
        // Cuisine tags load from the service after the dialog opens.
        idleUntil("the cuisines", () -> cuisines.getChildCount() > 0);
        View mexican = null;
        for (int i = 0; i < cuisines.getChildCount(); i++)
            if ("Mexican".equals(((TagView) cuisines.getChildAt(i)).getText())) mexican = cuisines.getChildAt(i);
        assertNotNull(mexican);
        mexican.performClick();
        ((ScaleRatingBar) filter.findViewById(R.id.simpleRatingBar)).setRating(2.5f);
        // Publishing sends a new search: the 2.5 rating goes out as "2", alongside the distance of
        // "10" and the open status of "0" that were left untouched.
        filter.findViewById(R.id.btnPublish).performClick();

        idleUntil("the filtered list", () -> count(search) == 1 && name(row(search, 0)).equals("Taco Verde"));
        java.util.List<Request> sent = backend.store().requests("restaurants/get_list_restaurant");
        // The last request is the filtered one; earlier ones come from the first search.
        Request last = sent.get(sent.size() - 1);
        assertEquals("Mexican", last.field("cuisines"));
        assertEquals("2", last.field("rating"));
        assertEquals("10", last.field("distance"));
        assertEquals("0", last.field("open_status"));
    }

    @Test
    public void aRestaurantOpensItsPhotosReviewsAndMap() {
        loggedInTrainer(newEmail("details"), true);
        SearchActivity search = searchNearTheGpsFix();
        View greenBowl = row(search, 0);
        // The detail Intent is kept and reused below for the map screen, because it carries the
        // restaurant under Constants.DATA.
        greenBowl.findViewById(R.id.cvMain).performClick();
        Intent details = shadowOf(search).getNextStartedActivity();
        RestaurantDetailActivity detail = Robolectric.buildActivity(RestaurantDetailActivity.class, details).setup().get();
        ViewPager photos = detail.findViewById(R.id.vpImage);
        idleUntil("the photos", () -> photos.getAdapter() != null && photos.getAdapter().getCount() == 2);

        // The ratings area of the same bound row opens the reviews screen.
        greenBowl.findViewById(R.id.llRatings).performClick();
        RrestaurantReviewsActivity reviews = Robolectric.buildActivity(RrestaurantReviewsActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        RecyclerView list = reviews.findViewById(R.id.rvComments);
        idleUntil("the reviews", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // raw_rating, shared with the recipe and trainer reviews, holds the app's rating bar.
        assertTrue(((ScaleRatingBar) bound(list, 0).findViewById(R.id.rbItem)).getRating() >= 1f);

        // Nothing in the app opens the map screen; it is started as it expects, with the restaurant.
        RestaurantMapsActivity map = Robolectric.buildActivity(RestaurantMapsActivity.class,
                new Intent(context(), RestaurantMapsActivity.class).putExtra(Constants.DATA, details.getSerializableExtra(Constants.DATA)))
                .setup().get();
        // Runs queued main-looper work so the map fragment is attached before it is asked for its
        // map.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A one-slot array lets the anonymous callback hand the map back out.
        final GoogleMap[] shown = new GoogleMap[1];
        ((SupportMapFragment) ((FragmentActivity) map).getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        shown[0] = googleMap;
                    }
                });
        idleUntil("the map", () -> shown[0] != null);
        // The camera must centre near the fix, within 1e-4 degrees, at zoom 16 exactly.
        assertEquals(LAT, shown[0].getCameraPosition().target.latitude, 1e-4);
        assertEquals(16f, shown[0].getCameraPosition().zoom, 0f);
    }

    @Test
    public void aRestaurantWithoutMenuTakesAMenuRequest() {
        String email = newEmail("askmenu");
        loggedInTrainer(email, true);
        SearchActivity search = searchNearTheGpsFix();
        // Row 1 has no menu, so its request button shows; the wait covers the visibility being set
        // only after menus load.
        idleUntil("no menu", () -> row(search, 1).findViewById(R.id.btnReqMenu).getVisibility() == View.VISIBLE);
        assertEquals("Trattoria Leggera", name(row(search, 1)));
        row(search, 1).findViewById(R.id.btnReqMenu).performClick();
        // The dialog appears after the service answers. By then exactly one request row exists for
        // this trainer, naming restaurant id "2".
        idleUntil("the request", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // String.valueOf turns the stored id into the same text form that menu-request rows hold
        // in user_id.
        String me = String.valueOf(backend.store().trainerByEmail(email).get("id"));
        assertEquals(1, backend.store().where(Store.MENU_REQUESTS, "user_id", me).size());
        assertEquals("2", backend.store().first(Store.MENU_REQUESTS, "user_id", me).get("restaurant_id"));
    }
}
