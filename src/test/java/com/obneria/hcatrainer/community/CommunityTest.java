package com.obneria.hcatrainer.community;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.AppTest;
import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.Community.Activities.MyCommunityActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Request;
import okhttp3.OkHttpClient;
import backend.Store;

/** Shared steps of the community tests: posts and follows made through the app's API, the feed. */
abstract class CommunityTest extends AppTest {

    /** A signed-in trainer whose profile carries the given full name. */
    static LoginData member(String fullName) {
        String email = newEmail(fullName.replaceAll("[^A-Za-z]", "").toLowerCase());
        LoginData data = loggedInTrainer(email, true);
        backend.store().trainerByEmail(email).put("full_name", fullName);
        data.setFullName(fullName);
        return data;
    }

    private static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    private static String token() {
        return AppPref.getSecureToken(context());
    }

    /** Posts as the signed-in trainer (extra fields such as youtube_url allowed) and returns the post id. */
    static String post(String title, String... fields) {
        Map<String, String> map = new HashMap<>();
        map.put("post_title", title);
        map.put("description", "About " + title);
        for (int i = 0; i + 1 < fields.length; i += 2) map.put(fields[i], fields[i + 1]);
        execute(api().createPost(token(), map));
        Map<String, Object> p = backend.store().first(Store.POSTS, "post_title", title);
        assertNotNull(p);
        return (String) p.get("id");
    }

    /** The signed-in trainer follows a member. */
    static void follow(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", userId);
        execute(api().followUser(token(), map));
    }

    /** Comments on a post as the signed-in trainer. */
    static void comment(String postId, String text) {
        Map<String, String> map = new HashMap<>();
        map.put("post_id", postId);
        map.put("post_comment", text);
        execute(api().addPostComment(token(), map));
    }

    /** The feed as the dashboard's community tile opens it, with its first page shown. */
    static MyCommunityActivity openFeed() {
        ActivityController<MyCommunityActivity> feed = Robolectric.buildActivity(MyCommunityActivity.class,
                new Intent(context(), MyCommunityActivity.class)).setup();
        RecyclerView rv = feed.get().findViewById(R.id.rvCommunity);
        idleUntil("the feed", () -> rv.getAdapter() != null);
        return feed.get();
    }

    /** Returns to the feed (it reloads its first page into a new list) and waits for it. */
    static void returnTo(ActivityController<MyCommunityActivity> feed) {
        RecyclerView rv = feed.get().findViewById(R.id.rvCommunity);
        RecyclerView.Adapter<?> before = rv.getAdapter();
        feed.pause().resume();
        idleUntil("the feed reloaded", () -> rv.getAdapter() != before);
    }

    /** Requests on a route sent with the signed-in trainer's token. */
    static List<Request> mine(String path) {
        List<Request> out = new ArrayList<>();
        for (Request r : backend.store().requests(path))
            if (token().equals(r.header("token"))) out.add(r);
        return out;
    }

    /** All the text a dialog shows. */
    static String textOf(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Waits until every call the app made has been answered and its answer handled. */
}
