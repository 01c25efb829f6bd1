/*
 * Shows a trainer's account status, which arrives as a serialized TrainerStatus in the launching
 * intent. The status color picks one of three layouts, and a vertical list is filled by an adapter
 * given the status and the trainer id. A Retrofit call can ask the server to resend a verification
 * link; it shows progress while in flight and reports the server's message in a dialog or toast.
 * Two paths close the screen: the back icon and onProfilVisibility.
 */
package com.obneria.hcatrainer.DashboardLoginSplash;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.DashboardLoginSplash.Adapters.AccountStatusAdapter;
import com.obneria.hcatrainer.DashboardLoginSplash.Beans.TrainerStatus;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Constants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountStatusActivity extends BaseActivity {

    private RecyclerView rvAccountStatus;

    private LinearLayout redLayout, pendingLayout, doneLayout;

    private static boolean isReturned;

    private TextView statusInfo, statusNote;

    private ImageView ivOk, ivToOk, ivArrowToOk, ivArrowToPending,ivBack;

    private CardView okCardview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_status);
        if (savedInstanceState == null) {
            isReturned = true;
        }
        init();
    }

    private void init() {
        rvAccountStatus = findViewById(R.id.rvAccountStatus);
        ivOk = findViewById(R.id.iv_status_ok);
        ivToOk = findViewById(R.id.iv_status_mark_to_ok);
        ivArrowToOk = findViewById(R.id.iv_arrow_to_ok);
        ivArrowToPending = findViewById(R.id.iv_arrow_to_pending);
        ivBack=findViewById(R.id.ivBack);

        pendingLayout = findViewById(R.id.account_status_layout);
        doneLayout = findViewById(R.id.account_status_layout_ok);
        redLayout = findViewById(R.id.account_status_layout_red);

        statusInfo = findViewById(R.id.tv_status_info);
        okCardview = findViewById(R.id.profile_ok_cardview);
        statusNote = findViewById(R.id.tv_status_note);

        rvAccountStatus.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The launcher must supply this extra, because the lines below read the status without a
        // null check.
        TrainerStatus status = (TrainerStatus) getIntent().getSerializableExtra(Constants.DATA);
        // The trainer id is read under the literal key "trainer_id" and passed to the adapter with
        // the status.
        String trainerId = getIntent().getStringExtra("trainer_id");
        AccountStatusAdapter adapter = new AccountStatusAdapter(this, status, trainerId);
        rvAccountStatus.setAdapter(adapter);

        statusInfo.setText(status.getStatusInfo());

        // Colors are matched exactly and case-sensitively. "red" shows only the red layout and
        // "orange" only the pending one. "green" shows the done layout and the OK card, and hides
        // the list and the note. Any other value leaves every view as the layout file declares it.
        if (status.getColor().equals("red")) {
            redLayout.setVisibility(View.VISIBLE);
            pendingLayout.setVisibility(View.GONE);
            doneLayout.setVisibility(View.GONE);
        } else if (status.getColor().equals("orange")) {
            redLayout.setVisibility(View.GONE);
            pendingLayout.setVisibility(View.VISIBLE);
            doneLayout.setVisibility(View.GONE);
        } else if (status.getColor().equals("green")) {
            redLayout.setVisibility(View.GONE);
            pendingLayout.setVisibility(View.GONE);
            doneLayout.setVisibility(View.VISIBLE);
            okCardview.setVisibility(View.VISIBLE);
            rvAccountStatus.setVisibility(View.GONE);
            statusNote.setVisibility(View.GONE);
        }

        // The back icon behaves like the system back action and finishes this screen.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /*
     * Call service to resend verification link
     * */
    public void callResendVerificationLink(String trainerId) {
        // The request body holds a single entry, the trainer id under "trainer_id".
        Map<String, String> map = new HashMap<>();
        map.put("trainer_id", trainerId);
        showProgress();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // enqueue runs the request off the calling thread, and Retrofit on Android delivers the
        // callbacks on the main thread. That is why they can touch the UI directly.
        Call<ApiResp<JSONObject>> call = apiService.resendVerificationLink(map);
        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                hideProgress();
                // Success needs both an HTTP success status and a body code equal to
                // Constants.SUCCESS_CODE. Both branches use the same dialog and differ only in the
                // title, "Message" or "Error".
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    showDialogFailure("Message", response.body().getMessage());
                } else {
                    // With no body, the HTTP status message is shown instead of the server's
                    // message.
                    showDialogFailure("Error", response.body() != null ? response.body().getMessage() : response.message());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                // A network or conversion failure hides the progress indicator and shows the
                // throwable's message briefly.
                hideProgress();
                Toast.makeText(AccountStatusActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*
     * Activity close event from Profile view
     * */
    public void onProfilVisibility() {
        // Closes this screen through the same back handling as the back icon.
        onBackPressed();
    }

}
