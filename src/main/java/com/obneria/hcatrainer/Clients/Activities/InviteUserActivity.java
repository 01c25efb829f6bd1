/*
 * Lets a trainer share an invite link or send an invitation to an email address. The share button
 * passes a fixed link to the inherited shareData; the invite button checks the address with
 * Utils.isValidEmail and only then calls inviteUser, which posts email_id with the stored secure
 * token and shows the outcome in a toast.
 */
package com.obneria.hcatrainer.Clients.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Utils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InviteUserActivity extends BaseActivity {

    TextView tvShare, tvInvite;
    EditText etEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inviteuser);
        init();
    }

    private void init() {

        initBack();
        tvShare = findViewById(R.id.tvShare);
        tvInvite = findViewById(R.id.tvInvite);
        etEmail = findViewById(R.id.etEmail);

        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareData comes from BaseActivity; this link is its only argument.
                shareData("https://invite.example");
            }
        });

        tvInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An invalid address stops here with an error on the field and focus moved to it,
                // so no request is sent.
                if (Utils.isValidEmail(etEmail.getText().toString())) {
                    inviteUser();
                } else {
                    etEmail.setError("Please enter valid email id");
                    etEmail.requestFocus();
                }
            }
        });
    }

    private void inviteUser() {

        // Both callbacks hide the progress before anything else.
        showProgress();

        Map<String, String> map = new HashMap<>();
        // The text is read again at send time and sent as typed, without trimming.
        map.put("email_id", etEmail.getText().toString());

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        apiInterface.inviteUser(AppPref.getSecureToken(this), map).enqueue(new Callback<ApiResp<String>>() {
            @Override
            public void onResponse(Call<ApiResp<String>> call, Response<ApiResp<String>> response) {

                hideProgress();

                // Any 2xx reply shows the server's message and clears the field; the code inside
                // the body is not checked here.
                if (response.isSuccessful()) {
                    Toast.makeText(InviteUserActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    etEmail.setText("");
                } else {
                    // Unsuccessful responses carry no parsed body
                    Toast.makeText(InviteUserActivity.this, response.body() != null ? response.body().getMessage() : "Something went wrong !!!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<String>> call, Throwable t) {
                hideProgress();
                // Network and conversion failures end here with a short toast, while server
                // replies get a long one.
                Toast.makeText(InviteUserActivity.this, "Something went wrong !!!", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
