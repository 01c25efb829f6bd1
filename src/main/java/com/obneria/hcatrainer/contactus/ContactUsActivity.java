/*
 * Shows a contact form with the stored name and email already filled in. The user picks a reason
 * from a spinner, and the chosen text is copied into a text view. On submit, the fields are
 * checked and then posted to the server. init wires the views and the button, whose click calls
 * submitResp only when isValid returns true. submitResp sends four fields with the stored token
 * and, on a success code, shows a dialog whose button closes the screen. The feedback type sent is
 * read from tvFeedback, not the spinner, so setSpinner must have copied a selection there first.
 */
package com.obneria.hcatrainer.contactus;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.GeneralDialog;
import com.obneria.hcatrainer.Utils.Utils;
import com.obneria.hcatrainer.Utils.Constants;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsActivity extends BaseActivity {

    /**
     * View references stay null until init assigns them, so nothing may touch them before onCreate
     * has run init.
     */
    EditText etName, etEmail, etComments;
    TextView tvFeedback;
    Spinner spnContact;
    Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactus);
        init();
    }

    public void init() {
        initBack();
        etName = findViewById(R.id.etName);
        etEmail = findViewById(R.id.etEmail);
        etComments = findViewById(R.id.etComments);
        tvFeedback = findViewById(R.id.tvFeedback);
        spnContact = findViewById(R.id.spnContact);
        btnSubmit = findViewById(R.id.btnSubmit);

        // tvFeedback is the source of the feedback_type value in submitResp, so this wiring must
        // be in place before submit can send a chosen reason.
        setSpinner(spnContact, tvFeedback, getResources().getStringArray(R.array.contactus_reasons));

        // Prefilled from stored preferences; the user can still edit both fields before
        // submitting.
        etName.setText(AppPref.getName(ContactUsActivity.this));
        etEmail.setText(AppPref.getEmailId(ContactUsActivity.this));
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isValid()) {
                    submitResp();
                }
            }
        });
    }

    /**
     * Upload details on to server
     */
    private void submitResp() {
        showProgress();
        // Keys are the form field names the server reads. Values are sent as typed, untrimmed,
        // although isValid judges the trimmed text.
        Map<String, String> data = new HashMap<>();
        data.put("name", etName.getText().toString());
        data.put("email_id", etEmail.getText().toString());
        data.put("feedback_type", tvFeedback.getText().toString());
        data.put("comment", etComments.getText().toString());

        // The stored secure token goes with the request so the server can tie the message to the
        // logged-in account.
        Call<ApiResp<JSONObject>> call = ApiClient.getClient().create(ApiInterface.class).submitContactus(AppPref.getSecureToken(ContactUsActivity.this), data);
        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                hideProgress();
                // Success needs both an HTTP 2xx status and a body code equal to
                // Constants.SUCCESS_CODE. An HTTP 200 carrying any other code goes to
                // showServerError.
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    new GeneralDialog(ContactUsActivity.this, R.style.ThemeOverlay_AppCompat_Dialog, "Success", "" + response.body().getMessage(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The screen closes only when the user taps the dialog button, not as
                            // soon as the reply arrives.
                            finish();
                        }
                    }).show();
                } else {
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                // Reached on network or conversion errors, where there is no server reply to show.
                Toast.makeText(ContactUsActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Check for all validations
     */
    private boolean isValid() {
        // Checks stop at the first failure, so only one dialog appears. For example, a blank name
        // with a bad email reports only the name. A name of "   " trims to length 0 and fails.
        if (etName.getText().toString().trim().length() <= 0) {
            showDialogFailure("Error", "Please enter valid name");
            return false;
        }

        // The email is trimmed before the format check, so surrounding spaces do not fail it.
        if (!Utils.isValidEmail(etEmail.getText().toString().trim())) {
            showDialogFailure("Error", "Please enter valid email");
            return false;
        }

        // Same trim rule as the name: comments made only of spaces count as empty.
        if (etComments.getText().toString().trim().length() <= 0) {
            showDialogFailure("Error", "Please enter your comments");
            return false;
        }
        return true;
    }

    /**
     * Puts the spinner behind a text view. Tapping tvData opens the spinner through performClick,
     * and each selection is copied into tvData.
     */
    public void setSpinner(final Spinner spn, final TextView tvData, String[] list_items) {
        // Arrays.asList wraps the resource array as a fixed-size list, which is enough here
        // because the list is only read.
        final List<String> stringsList = Arrays.asList(list_items);
        spn.setAdapter(new ArrayAdapter<String>(ContactUsActivity.this, R.layout.raw_spinner, stringsList));

        tvData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spn.performClick();
            }
        });
        spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A null or empty entry at position i leaves tvData showing whatever text it
                // already had.
                if (stringsList.get(i) != null && stringsList.get(i).length() > 0)
                    tvData.setText(stringsList.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }
}
