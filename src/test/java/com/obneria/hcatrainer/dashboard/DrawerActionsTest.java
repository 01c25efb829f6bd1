package com.obneria.hcatrainer.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.DashboardLoginSplash.DashboardActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.WebViewActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Constants;

import org.ixnoto.android.ui.conversations.activities.ConversationListActivity;
import org.ixnoto.android.utils.ChatUtils;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/** Jobs 15, 17, 19 and 20: the dashboard's share, chat, legal and app actions. */
public class DrawerActionsTest extends DashboardTest {

    @Test
    public void shareMyProfileLink() {
        LoginData trainer = trainer("share");
        openDashboard();
        tap(R.id.iv_share_trainer_profile);

        assertEquals("trainer_profile", sent("dynamic_links/page").get(0).field("screen"));
        Intent share = started(Intent.class);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("/invite/" + trainer.getTrainerCode()));
    }

    @Test
    public void chatOpensTheConversationsWithTheUnreadBadge() {
        trainer("chat");
        DashboardActivity activity = openDashboard();
        Map<String, Object> conversation = new HashMap<>();
        conversation.put("last_message_text", "See you at six");
        conversation.put("sender", "client-uid");
        conversation.put("sender_fullname", "Carla Client");
        conversation.put("channel_type", "direct");
        conversation.put("is_new", "true");
        conversation.put("timestamp", System.currentTimeMillis());
        ChatUtils.getUserNode(FirebaseAuth.getInstance().getUid()).child("conversations/client-uid").setValue(conversation);
        settle();
        TextView badge = activity.findViewById(R.id.message_count_tv);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        tap(R.id.chatIcon);
        ConversationListActivity list = Robolectric.buildActivity(ConversationListActivity.class,
                started(ConversationListActivity.class)).setup().get();
        settle();
        assertEquals("1 unread", ((TextView) list.findViewById(R.id.chat_tv_unread_count)).getText().toString());
    }

    @Test
    public void legalPagesOpenInTheWebView() {
        trainer("legal");
        openDashboard();
        for (int row : new int[]{R.id.tvPp, R.id.tvTc, R.id.tvdisclaimer}) {
            tap(row);
            Intent toPage = started(WebViewActivity.class);
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, toPage).setup().get();
            String url = toPage.getStringExtra(Constants.DATA);
            assertTrue(url, url.startsWith("https://"));
            assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wvMain)).getLastLoadedUrl());
            assertEquals(toPage.getStringExtra("title"), ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
            page.onBackPressed();
            assertTrue("no confirmation outside the payout flow", page.isFinishing());
        }
    }

    @Test
    public void shareAndRateTheAppThenGoHome() {
        trainer("home");
        DashboardActivity activity = openDashboard();
        tap(R.id.tvShareApp);
        Intent chooser = started(Intent.class);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + activity.getPackageName()));

        tap(R.id.tvRateApp);
        assertEquals("market://details?id=" + activity.getPackageName(), started(Intent.class).getDataString());

        tap(R.id.tvHome);
        started(DashboardActivity.class);
        assertTrue(activity.isFinishing());
    }
}
