/*
 * A two-step password reset screen. The first submit sends the email to the forgot-password
 * endpoint, and on success the form switches to the OTP and new-password fields. The second submit
 * sends the email, OTP and new password to the confirm endpoint, and the screen closes on success.
 * Which step runs depends only on whether the email field is still visible, so hiding it in the
 * first response is what moves the flow forward. Both calls show BaseActivity's progress indicator
 * and hide it again in both the response and failure callbacks.
 */
package com.obneria.hcatrainer.DashboardLoginSplash;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.Utils;
import com.obneria.hcatrainer.Utils.Constants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPassword extends BaseActivity {
    EditText etForgotPassword,etPassword,etEmail,etOtp;
    Button btnSubmit;
    ImageView ivPassEye;
    /**
     * True means the password is masked; the eye icon flips it.
     */
    boolean passVisibility = true;
    TextView tvText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        init();
    }
    private void init(){
        initBack();
        etForgotPassword = (EditText) findViewById(R.id.etForgotPassword);
        etPassword =(EditText) findViewById(R.id.etPassword);
        etEmail =(EditText) findViewById(R.id.etEmail);
        btnSubmit =(Button) findViewById(R.id.btnSubmit);
        tvText =(TextView) findViewById(R.id.tvText);
        etOtp =(EditText) findViewById(R.id.etOtp);
        ivPassEye = (ImageView)findViewById(R.id.ivPassEye);
        ivPassEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch moves the cursor back to the end of the text after changing the
                // transformation, so the user keeps typing where they left off.
                if (!passVisibility) {
                    passVisibility = true;
                    ivPassEye.setImageResource(R.drawable.password_eye);
                    etPassword.setTransformationMethod(new PasswordTransformationMethod());
                    etPassword.setSelection(etPassword.getText().toString().length());
                } else {
                    passVisibility = false;
                    ivPassEye.setImageResource(R.drawable.password_eye_watch);
                    etPassword.setTransformationMethod(null);
                    etPassword.setSelection(etPassword.getText().toString().length());
                }
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible email field means step one, sending the OTP; otherwise the form is in
                // step two, confirming the OTP.
                if (etEmail.getVisibility()==View.VISIBLE){
                    if (validEmail()){
                        callForgotPasswordApi();
                    }
                }else {
                    if (validOTP()) {
                        callConfirmOTPApi();
                    }
                }
            }
        });
    }
    /**
     * The checks run in order, and the first one that fails shows its error, focuses its field and
     * stops. So an empty OTP is reported before any password problem.
     */
    private boolean validOTP() {
        if (etOtp.getText().toString().trim().isEmpty()) {
            etOtp.setError("Please enter OTP");
            etOtp.requestFocus();
            return false;
        }

        if (etPassword.getText().toString().isEmpty()) {
            etPassword.setError("Please enter password");
            etPassword.requestFocus();
            return false;
        }

        // Length is checked here as well as by Utils.isValidPassword. For example, "abc12" fails
        // on length alone.
        if (etPassword.getText().toString().length() < 6 || !Utils.isValidPassword(etPassword.getText().toString())) {
            etPassword.setError(getResources().getString(R.string.password_error));
            etPassword.requestFocus();
            return false;
        }

        if (etForgotPassword.getText().toString().isEmpty()) {
            etForgotPassword.setError("Please enter password");
            etForgotPassword.requestFocus();
            return false;
        }

        if (etForgotPassword.getText().toString().length() < 6) {
            etForgotPassword.setError("Please enter password with min 6 chars");
            etForgotPassword.requestFocus();
            return false;
        }
        // Both password fields must match exactly; only etForgotPassword's text is sent as
        // new_password.
        if (!etForgotPassword.getText().toString().equals(etPassword.getText().toString())) {
            etForgotPassword.setError("Passwords Not Matching");
            etForgotPassword.requestFocus();
            return false;
        }

        return true;
    }
    private boolean validEmail() {
        if (!Utils.isValidEmail(etEmail.getText().toString())) {
            etEmail.setError("Please provide valid email");
            etEmail.requestFocus();
            return false;
        }else {
            return true;
        }
    }
    private void callForgotPasswordApi(){
        Map<String, String> map = new HashMap<>();
        map.put("email_id",etEmail.getText().toString());
        showProgress();

        ApiClient.getClient().create(ApiInterface.class).forgotPassword(map).enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {

                    // Hiding the email field switches the next submit to the OTP step. The field's
                    // text is kept and is still sent in step two.
                    etEmail.setVisibility(View.GONE);
                    etForgotPassword.setVisibility(View.VISIBLE);
                    etPassword.setVisibility(View.VISIBLE);
                    ivPassEye.setVisibility(View.VISIBLE);
                    etOtp.setVisibility(View.VISIBLE);
                    tvText.setText("An email containing OTP sent to your mail id. Please verify the details and submit again");

                } else {
                    // The error shows the server's message when a body exists, and otherwise the
                    // HTTP status message.
                    showDialogFailure("Error", response.body() != null ? response.body().getMessage() : response.message());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                // Network or parsing failures only show a toast, and the form stays on its current
                // step.
                Toast.makeText(ForgotPassword.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }
    private void callConfirmOTPApi(){
        Map<String, String> map = new HashMap<>();
        // The email comes from the now-hidden field, which still holds what was typed in step one.
        map.put("email_id",etEmail.getText().toString());
        map.put("token",etOtp.getText().toString());
        map.put("new_password",etForgotPassword.getText().toString());
        showProgress();

        ApiClient.getClient().create(ApiInterface.class).forgotOtpPassword(map).enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    Toast.makeText(ForgotPassword.this,"Password Reset Successfull",Toast.LENGTH_SHORT).show();
                    // On success the screen simply closes, and no result is returned to the
                    // caller.
                    finish();
                } else {
                    showDialogFailure("Error", response.body() != null ? response.body().getMessage() : response.message());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                Toast.makeText(ForgotPassword.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

}
