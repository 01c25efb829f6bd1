/*
 * Lets the user name a food and pick a front and a back image, then uploads the name and both
 * images as one multipart request. Tapping either frame opens an image picker under its own
 * request code. onActivityResult turns the returned image into a file path stored in frontPath or
 * backPath and shows a preview. Submit runs valid() first, and only then does submitFoodApi build
 * the parts and enqueue the call. Dismissing the success dialog closes the screen.
 */
package com.obneria.hcatrainer.Food.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.GeneralDialog;
import com.obneria.hcatrainer.Utils.ImageUtils;
import com.obneria.hcatrainer.Utils.Constants;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddFoodImageActivity extends BaseActivity {

    FrameLayout flOne,flTwo;
    EditText etFoodName;
    Button btSubmit;
    ImageView iv1,iv2;
    /**
     * Both start empty, and valid() treats null or empty as not picked, so a path must be set
     * through onActivityResult before any upload can start.
     */
    String frontPath="",backPath="";
    /**
     * Request codes that onActivityResult uses to tell which frame asked for the image, so the two
     * values must differ.
     */
    public final static int FRONT_IMAGE=12321;
    public final static int BACK_IMAGE=12322;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addfoodimages);

        init();

    }

    private void init() {
        initBack();
        iv1=findViewById(R.id.iv1);
        iv2=findViewById(R.id.iv2);
        etFoodName=findViewById(R.id.etFoodName);
        btSubmit= findViewById(R.id.btSubmit);

        flOne=findViewById(R.id.flOne);
        flTwo=findViewById(R.id.flTwo);

        flOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = ImageUtils.getPickImageIntent(AddFoodImageActivity.this);
                startActivityForResult(intent,FRONT_IMAGE);
            }
        });

        flTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = ImageUtils.getPickImageIntent(AddFoodImageActivity.this);
                startActivityForResult(intent,BACK_IMAGE);
            }
        });

        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The network call is made only when the name and both images are present.
                if (valid())
                    submitFoodApi();

            }
        });
    }

    private boolean valid(){
        // Checks run in the order name, front, back, and only the first missing item is reported;
        // an empty name with no images shows just the name message. The name is not trimmed, so a
        // name of only spaces has a length above zero and passes.
        if(etFoodName.getText().toString().length()<=0){
            showDialogFailure("Error!!!","Please Enter Food Name");
            return false;
        }else if(frontPath==null||frontPath.length()<=0){
            showDialogFailure("Error!!!","Please Select Front Food Image");
            return false;
        }else if(backPath==null||backPath.length()<=0){
            showDialogFailure("Error!!!","Please Select Back Food Image");
            return false;
        }else
            return true;
    }

    private void submitFoodApi(){

        Map<String, String> map = new HashMap<>();
        // The food name travels as a plain form field keyed food_title, separate from the two file
        // parts.
        map.put("food_title",etFoodName.getText().toString());

        MultipartBody.Part fileBody=null;
        MultipartBody.Part fileBody2=null;

        File file1 = new File(frontPath);
        // Each file is wrapped as a request body and then as a named part; the part names
        // front_image and back_image tell the server which side each file is, and the file's own
        // name is sent as the part filename.
        RequestBody fileReqBody = RequestBody.create(MediaType.parse("multipart/form-data"), file1);
        fileBody = MultipartBody.Part.createFormData("front_image", file1.getName(), fileReqBody);

        File file2 = new File(backPath);
        RequestBody fileReqBody2 = RequestBody.create(MediaType.parse("multipart/form-data"), file2);
        fileBody2 = MultipartBody.Part.createFormData("back_image", file2.getName(), fileReqBody2);

        // The progress indicator goes up before the call is enqueued, and each of the two
        // callbacks hides it first, so it does not outlive the request.
        showProgress();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The secure token from AppPref is sent together with the form map and both image parts.
        Call<ApiResp<JSONObject>> call = apiInterface.addFoodByImages(AppPref.getSecureToken(this), map,fileBody, fileBody2);
        call.enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                hideProgress();
                // The success dialog needs both an HTTP success and a body code of 200. Any other
                // response shows an error dialog.
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    new GeneralDialog(AddFoodImageActivity.this, R.style.ThemeOverlay_AppCompat_Dialog, "Success", response.body().getMessage() + "", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    }).show();
                } else {
                    // The message from the body is preferred, and the HTTP status message is used
                    // when there is no body.
                    showDialogFailure("Error!!!", response.body() != null ? response.body().getMessage() + "" : response.message());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                // Network or conversion failures show the throwable's message in a short toast
                // instead of a dialog.
                Toast.makeText(AddFoodImageActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Only RESULT_OK is handled, so a cancelled pick keeps the earlier path and preview for
        // that side.
        if (requestCode == FRONT_IMAGE && resultCode == RESULT_OK) {

            Bitmap bmp = ImageUtils.getImageFromResult(this, resultCode, result);
            // The picked image is decoded to a Bitmap and written out through ImageUtils to get a
            // file path; that one path feeds both the upload and the center-cropped Glide preview.
            frontPath = ImageUtils.getBitmapPath(bmp, this);
            Glide.with(AddFoodImageActivity.this).load(frontPath).apply(new RequestOptions().centerCrop()).into(iv1);

        }else if (requestCode == BACK_IMAGE && resultCode == RESULT_OK) {

            Bitmap bmp = ImageUtils.getImageFromResult(this, resultCode, result);
            backPath = ImageUtils.getBitmapPath(bmp, this);
            Glide.with(AddFoodImageActivity.this).load(backPath).apply(new RequestOptions().centerCrop()).into(iv2);
        }
    }
}
