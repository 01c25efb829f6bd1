package com.obneria.hcatrainer.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Availability.AvailabilityActivity;
import com.obneria.hcatrainer.Beans.LoginData;
import com.obneria.hcatrainer.Clients.Activities.InviteClientActivity;
import com.obneria.hcatrainer.Community.Activities.MyCommunityActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.AccountStatusActivity;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.StatusData;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.TrainerStatus;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.GeneralDialog;
import com.obneria.hcatrainer.Workout.Activities.WorkoutPlanActivity;
import com.obneria.hcatrainer.buildProfile.Activities.BuildProfileActivity;
import com.obneria.hcatrainer.buildProfile.Activities.CreatePortfolioActivity;
import com.obneria.hcatrainer.buildProfile.Activities.ManageMyPlansActivity;
import com.obneria.hcatrainer.connectvendor.BankAccountCreation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Request;

/** Job 13: the account-status checklist, its resend link and its row redirects. */
public class AccountStatusTest extends DashboardTest {

    private AccountStatusActivity openChecklist() {
        tap(R.id.tvAccountStatus);
        Intent intent = started(AccountStatusActivity.class);
        AccountStatusActivity screen = Robolectric.buildActivity(AccountStatusActivity.class, intent).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rvAccountStatus);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 20000);
        return screen;
    }

    private static View row(AccountStatusActivity screen, int position) {
        RecyclerView rows = screen.findViewById(R.id.rvAccountStatus);
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_status_msg);
    }

    @Test
    public void anUnverifiedTrainerResendsTheVerificationLink() {
        LoginData trainer = trainer("status");
        backend.store().setEmailVerified(trainer.getEmailId(), false);
        openDashboard();
        AccountStatusActivity screen = openChecklist();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.account_status_layout_red).getVisibility());
        TrainerStatus status = (TrainerStatus) screen.getIntent().getSerializableExtra(Constants.DATA);
        assertEquals("email_verification", status.getStatusData().get(0).getRedirection());
        assertEquals(status.getStatusData().get(0).getMsg(), ((TextView) row(screen, 0)).getText().toString());
        row(screen, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        settle();

        List<Request> resent = backend.store().requests("trainers/resend_email");
        assertEquals(trainer.getId(), resent.get(resent.size() - 1).field("trainer_id"));
        assertNotNull(backend.store().trainerByEmail(trainer.getEmailId()).get("verification_sent_on"));
        Dialog message = ShadowDialog.getLatestDialog();
        assertTrue(message instanceof GeneralDialog && message.isShowing());
    }

    @Test
    public void eachOpenStepLeadsToTheScreenThatDoesIt() {
        trainer("steps");
        openDashboard();
        AccountStatusActivity screen = openChecklist();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.account_status_layout).getVisibility());

        Map<String, Class<? extends Activity>> screens = new HashMap<>();
        screens.put("is_visible", BuildProfileActivity.class);
        screens.put("is_online_plan", WorkoutPlanActivity.class);
        screens.put("portfolio", CreatePortfolioActivity.class);
        screens.put("my_availability", AvailabilityActivity.class);
        screens.put("clients", InviteClientActivity.class);
        screens.put("post", MyCommunityActivity.class);
        screens.put("create_plan", ManageMyPlansActivity.class);
        screens.put("stripe", BankAccountCreation.class);
        List<StatusData> steps = ((TrainerStatus) screen.getIntent().getSerializableExtra(Constants.DATA)).getStatusData();
        assertEquals(screens.size(), steps.size());
        for (int i = 0; i < steps.size(); i++) {
            row(screen, i).performClick();
            started(screens.get(steps.get(i).getRedirection()));
        }
    }
}
