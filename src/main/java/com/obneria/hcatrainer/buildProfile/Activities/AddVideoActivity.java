/*
 * Lets a trainer attach a video to their profile, either by picking or recording a local file or
 * by typing a YouTube link, and then saves it with a title, a category, an optional description
 * and a public flag. For a local video, the chosen content URI is copied into app storage and
 * compressed with LightCompressor into a numbered DCIM file. That file is checked against a 500 MB
 * limit and sent as a multipart upload, whose progress comes back through the UploadCallbacks
 * methods. A typed link is checked by the server on every text change, and it is saved as a plain
 * form field only while the last validation answer accepted it. The submit handler picks between
 * the two paths using shared fields (currentVideoPath, isYoutubeUrlValid, mSelectedCategoryID)
 * that the pickers, spinner and validation callbacks fill in beforehand. A success dialog closes
 * the screen when it is dismissed.
 */
package com.obneria.hcatrainer.buildProfile.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.abedelazizshe.lightcompressorlibrary.CompressionListener;
import com.abedelazizshe.lightcompressorlibrary.VideoCompressor;
import com.abedelazizshe.lightcompressorlibrary.VideoQuality;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Beans.EmptyUrlResponse;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.GeneralDialog;
import com.obneria.hcatrainer.Utils.PermissionHelper;
import com.obneria.hcatrainer.buildProfile.Adapters.VideoCategoriesAdapter;
import com.obneria.hcatrainer.buildProfile.Beans.uploadTrainerVideos.TrainerVideosResponse;
import com.obneria.hcatrainer.buildProfile.Beans.videoCategories.CategoriesBeanResponse;
import com.obneria.hcatrainer.buildProfile.Beans.videoCategories.VideoCategoriesRecordsItem;
import com.obneria.hcatrainer.buildProfile.ProgressRequestBody;
import com.obneria.hcatrainer.Utils.Constants;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ProgressRequestBody.UploadCallbacks so that the request body built in
 * saveLocalVideosApi can report upload percentages back to onProgressUpdate and onFinish.
 */
public class AddVideoActivity extends BaseActivity implements ProgressRequestBody.UploadCallbacks {
    /**
     * Subfolder under the external storage root where getFilePathFromURI places copies of picked
     * or recorded videos.
     */
    private static final String VIDEO_DIRECTORY = "/video1";
    /**
     * Chunk size in bytes, used both for the read buffer and for the buffered stream wrappers in
     * copystream.
     */
    private static final int BUFFER_SIZE = 2048;
    /**
     * Absolute path of the local copy of the chosen video; null means no local video was chosen,
     * and the oversize branch in compressVideo resets it to an empty string.
     */
    String currentVideoPath;
    /**
     * Request code shared by gallery pick and camera capture, so onActivityResult handles both
     * results the same way.
     */
    public static int GALLERY_PICK_CODE = 505;
    MediaController mediaController;
    Spinner spVideoCategory;
    EditText titleText, addVideoUrl;
    TextView uploadingText;
    Button submitBtn, uploadVideoButton;
    VideoCategoriesAdapter mCategoriesAdapter;
    /**
     * Category fields start empty, and submit rejects an empty mSelectedCategoryID, so a real
     * category must be chosen in the spinner before anything is saved.
     */
    String mtitleText, mvideoUrl, mVideoSource, selectedCategory = "", mSelectedCategoryID = "";
    CheckBox uncheckBtn;
    ImageView videoView;
    Handler handler;
    ProgressBar seekbar;
    /**
     * Path of the compressed output chosen in compressVideo; saveLocalVideosApi reads it to build
     * the upload's file part.
     */
    private String filePath;
    int mPercentage, progressStatus = 0;
    Boolean isLoading = false, isPublic = false;
    String mTrainerVideo;
    private ArrayList<VideoCategoriesRecordsItem> mCategoriesBean = new ArrayList<>();
    /**
     * "Processing.." dialog created once in onCreate and shown or dismissed by the upload progress
     * callbacks.
     */
    private ProgressDialog progressDialog;
    /**
     * Horizontal dialog recreated each time compression starts; it shows the compression percent
     * and is dismissed on success, failure or cancel.
     */
    ProgressDialog progressDoalog;
    /**
     * isPublicMode is the value sent as is_public: "1" when the checkbox is ticked at submit,
     * otherwise "0".
     */
    String isPublicMode = "0", youtubeVideoView, videoDescText = "";
    EditText videoDesc;
    /**
     * Set only by the response callbacks in youtubeUrlVideo; true means the most recently answered
     * validation request accepted the link.
     */
    Boolean isYoutubeUrlValid = false;
    private Timer timer = new Timer();
    private final long DELAY = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_video_activity);
        initBack();
        handler = new Handler();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Processing..");
        seekbar = findViewById(R.id.seekBar);
        uploadingText = findViewById(R.id.uploadingText);
        videoDesc = findViewById(R.id.videoDesc);
        // Captures any description already in the field; both save methods re-read the field
        // before sending, so later edits are picked up as long as the field is not empty.
        if (!TextUtils.isEmpty(videoDesc.getText().toString())) {
            videoDescText = videoDesc.getText().toString();
        }
        // init must run before the listeners below, because it binds addVideoUrl and the other
        // views they use.
        init();

        addVideoUrl.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search or Done on the keyboard only hides it and consumes the action; no
                // validation or submit is triggered from here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) AddVideoActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(addVideoUrl.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        addVideoUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every non-empty change sends its own validation request, so typing a
                // 40-character link can send up to 40 requests, and whichever response arrives
                // last sets isYoutubeUrlValid. Clearing the field sends nothing and leaves the
                // last flag as it was.
                if (s.length() != 0) {
                    youtubeUrlVideo(addVideoUrl.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // A YouTube-looking URL already in the field gets its thumbnail at once from the local
        // pattern check alone; isYoutubeUrlValid stays false until a server response arrives.
        if (!TextUtils.isEmpty(addVideoUrl.getText().toString())) {
            if (isYoutubeUrl(addVideoUrl.getText().toString())) {
                youtubeVideoView = addVideoUrl.getText().toString();
                loadVideo();
            }
        }
    }

    private void init() {
        videoView = findViewById(R.id.iv_video);
        spVideoCategory = findViewById(R.id.spVideoCategory);
        uploadVideoButton = findViewById(R.id.uploadVideoButton);
        titleText = findViewById(R.id.titleText);
        addVideoUrl = findViewById(R.id.addVideoUrl);
        uncheckBtn = findViewById(R.id.uncheckBtn);
        submitBtn = findViewById(R.id.submitBtn);

        // Categories load asynchronously, so the spinner has no adapter until the response
        // arrives.
        getCategoriesData();
        spVideoCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                VideoCategoriesRecordsItem clickedItem = (VideoCategoriesRecordsItem) adapterView.getItemAtPosition(i);
                // Child 0 is the spinner's displayed selection view, recolored black on each
                // selection.
                TextView selectedItemView = (TextView) adapterView.getChildAt(0);
                selectedItemView.setTextColor(getResources().getColor(R.color.black));
                Log.e("TEST78", "------------------poss---------------" + i);
                Log.e("TEST78", "------------------clickedItem.getName()---------------" + clickedItem.getId());
                // Position 0 is the "Select Category" placeholder added in getCategoriesData, so
                // choosing it keeps the previous selection instead of clearing it.
                if (i != 0) {
                    selectedCategory = clickedItem.getName();
                    mSelectedCategoryID = clickedItem.getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //select video button
        uploadVideoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Storage permission is requested on every tap; the chooser opens only from the
                // success callback, and a denial does nothing further.
                PermissionHelper permissionHelper = new PermissionHelper(AddVideoActivity.this, PermissionHelper.getStoragePermissionList());
                permissionHelper.setPermissionName("storage");
                permissionHelper.shouldAskAgainIfPermissionDenied(true);
                permissionHelper.showCustomDenyDialogBeforeAskingAgain(null);
                permissionHelper.setCallback(new PermissionHelper.Callback() {
                    @Override
                    public void success() {
                        openDialogChooser();
                    }

                    @Override
                    public void failure() {
                    }
                });
                permissionHelper.askForPermissions();
            }
        });
        //check uncheck button for ispublic
        uncheckBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the checkbox into isPublic; submit re-reads the checkbox itself before
                // building isPublicMode.
                if (uncheckBtn.isChecked()) {
                    isPublic = true;
                } else {
                    isPublic = false;
                }
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean isSave = true;
                Log.e("TEST890", "---mSelectedCategoryID----" + mSelectedCategoryID);
                // Checks run in the order title, then video (local path or URL text), then
                // category, and only the first failing check is reported.
                if (TextUtils.isEmpty(titleText.getText().toString())) {
                    showDialogFailure("Error", "Please enter video title.");
                } else if (TextUtils.isEmpty(currentVideoPath) && TextUtils.isEmpty(addVideoUrl.getText().toString())) {
                    showDialogFailure("Error", "Please enter video.");
                } else if (TextUtils.isEmpty(mSelectedCategoryID)) {
                    showDialogFailure("Error", "Please select category.");
                } else {
                    mtitleText = titleText.getText().toString();
                    if (uncheckBtn.isChecked()) {
                        isPublic = true;
                    } else {
                        isPublic = false;
                    }
                    if (isPublic) {
                        isPublicMode = "1";
                    } else {
                        isPublicMode = "0";
                    }
                    // With URL text present, a link that passes both the local pattern and the
                    // last server validation switches the save to YouTube and drops any local
                    // path. Otherwise, with no local file the save is blocked, and with a local
                    // file the URL text is cleared below.
                    if (!TextUtils.isEmpty(addVideoUrl.getText().toString())) {
                        if (isYoutubeUrl(addVideoUrl.getText().toString()) && isYoutubeUrlValid) {
                            mVideoSource = "youtube";
                            mvideoUrl = addVideoUrl.getText().toString();
                            currentVideoPath = null;
                            mTrainerVideo = mvideoUrl;
                            loadVideo();
                        } else if (currentVideoPath == null) {
                            isSave = false;
                            showDialogFailure("Error", "Please enter valid youtube url.");
                        }
                    }

                    // A local file takes precedence over the URL: the field is cleared and the
                    // source is tagged "HCA".
                    if (!TextUtils.isEmpty(currentVideoPath)) {
                        addVideoUrl.setText("");
                        mvideoUrl = "";
                        mVideoSource = "HCA";
                        mTrainerVideo = currentVideoPath;
                    }
                    // Any non-null local path goes through compressVideo, which uploads only on
                    // success; the direct YouTube save runs only when there is no local path and
                    // the URL check did not block the save.
                    if (currentVideoPath != null) {
                        Log.e("YTS", "----isPublicMode----" + isPublicMode);
                        Log.e("YTS", "----mSelectedCategoryID----" + mSelectedCategoryID);
                        Log.e("YTS", "----mtitleText----" + mtitleText);
                        Log.e("YTS", "----mVideoSource----" + mVideoSource);
                        compressVideo();
                    } else {
                        Log.e("YTS", "----hadUrl----" + isSave);
                        if (isSave) {
                            Log.e("YTS", "----isPublicMode2222222----" + isPublicMode);
                            Log.e("YTS", "----mSelectedCategoryID2222222----" + mSelectedCategoryID);
                            Log.e("YTS", "----mtitleText22222----" + mtitleText);
                            Log.e("YTS", "----mVideoSource2222----" + mVideoSource);
                            Log.e("YTS", "----mTrainerVideo22222----" + mTrainerVideo);
                            saveYoutubeVideosApi(mSelectedCategoryID, mtitleText, mVideoSource, isPublicMode, mTrainerVideo);
                        }
                    }
                }
            }
        });
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the preview plays the local file when there is one; otherwise it
                // extracts a YouTube ID from the URL field, and an empty or unrecognised field
                // passes an empty ID.
                if (currentVideoPath != null && !TextUtils.isEmpty(currentVideoPath)) {
                    Intent intent = new Intent(AddVideoActivity.this, VideoPlayActivity.class);
                    intent.putExtra("localVideoUrl", currentVideoPath);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    String url = getYoutubeID(addVideoUrl.getText().toString());
                    Intent intent = new Intent(AddVideoActivity.this, YoutubeVideoActivity.class);
                    intent.putExtra("YoutubeId", url);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Uploads the compressed local video as multipart: text fields from the map plus a
     * trainer_video file part built from filePath, so compressVideo must have set filePath before
     * this runs.
     */
    public void saveLocalVideosApi(String categoryID, String title, String videoSource, String isPublicMode, String trainerVideo) {
        isLoading = true;
        // The description is replaced only by non-empty text; if the field has been emptied, the
        // text captured earlier is what gets sent.
        if (!TextUtils.isEmpty(videoDesc.getText().toString())) {
            videoDescText = videoDesc.getText().toString();
        }
        Map<String, String> multiPartParams = new HashMap<>();
        multiPartParams.put("video_category", categoryID);
        multiPartParams.put("title", title);
        multiPartParams.put("video_source", videoSource);
        multiPartParams.put("is_public", isPublicMode);
        multiPartParams.put("description", videoDescText);
        File file = new File(filePath);
        // Wrapping the file in ProgressRequestBody with this activity as the callback drives
        // onProgressUpdate and onFinish while the bytes are written.
        ProgressRequestBody fileBody = new ProgressRequestBody(file, "video/*", this);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("trainer_video", filePath, fileBody);
        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<TrainerVideosResponse>> call = service.saveTrainerVideos(AppPref.getSecureToken(this), multiPartParams, filePart);
        call.enqueue(new Callback<ApiResp<TrainerVideosResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<TrainerVideosResponse>> call, Response<ApiResp<TrainerVideosResponse>> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    // On a success code the dialog closes the activity once dismissed; a non-2xx
                    // response or any other code only hides the base progress and shows no
                    // message.
                    if (response.body().getCode() == Constants.SUCCESS_CODE) {
                        // Checking isFinishing avoids showing dialogs on an activity that is
                        // already closing.
                        if (!isFinishing()) {
                            progressDoalog.dismiss();
                            GeneralDialog dialog = new GeneralDialog(AddVideoActivity.this, R.style.ThemeOverlay_AppCompat_Dialog, "Success", response.body().getMessage() + "",
                                    null);
                            dialog.show();
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    finish();
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResp<TrainerVideosResponse>> call, Throwable t) {
                progressDialog.dismiss();
                isLoading = false;
                hideProgress();
                Toast.makeText(AddVideoActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Saves a YouTube link with a form-only request; the URL travels as the trainer_video text
     * field rather than as a file part.
     */
    public void saveYoutubeVideosApi(String categoryID, String title, String videoSource, String isPublicMode, String trainerVideo) {
        showProgress();
        isLoading = true;
        if (!TextUtils.isEmpty(videoDesc.getText().toString())) {
            videoDescText = videoDesc.getText().toString();
        }
        Map<String, String> multiPartParams = new HashMap<>();
        multiPartParams.put("video_category", categoryID);
        multiPartParams.put("title", title);
        multiPartParams.put("video_source", videoSource);
        multiPartParams.put("is_public", isPublicMode);
        multiPartParams.put("trainer_video", trainerVideo);
        multiPartParams.put("description", videoDescText);

        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<TrainerVideosResponse>> call = service.saveYoutubeVideos(AppPref.getSecureToken(this), multiPartParams);
        call.enqueue(new Callback<ApiResp<TrainerVideosResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<TrainerVideosResponse>> call, Response<ApiResp<TrainerVideosResponse>> response) {
                isLoading = false;
                hideProgress();
                // Same outcome rules as the local upload: a success dialog that finishes the
                // activity on dismiss, and anything else silent apart from hiding the progress.
                if (response.isSuccessful()) {
                    if (response.body().getCode() == Constants.SUCCESS_CODE) {
                        GeneralDialog dialog = new GeneralDialog(AddVideoActivity.this, R.style.ThemeOverlay_AppCompat_Dialog, "Success", response.body().getMessage() + "",
                                null);
                        dialog.show();
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                finish();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResp<TrainerVideosResponse>> call, Throwable t) {
                isLoading = false;
                hideProgress();
                Toast.makeText(AddVideoActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the categories and fills the spinner; entries are appended to mCategoriesBean
     * without clearing it, and init calls this once.
     */
    public void getCategoriesData() {
        showProgress();
        isLoading = true;
        HashMap<String, String> multiPartParams = new HashMap<>();
        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResp<CategoriesBeanResponse>> call = service.getTrainerVideosCategories(AppPref.getSecureToken(this), multiPartParams);
        call.enqueue(new Callback<ApiResp<CategoriesBeanResponse>>() {
            @Override
            public void onResponse(Call<ApiResp<CategoriesBeanResponse>> call, Response<ApiResp<CategoriesBeanResponse>> response) {
                //loading finished
                isLoading = false;
                hideProgress();
                if (response.isSuccessful()) {
                    if (response.body().getCode() == Constants.SUCCESS_CODE) {
                        ApiResp resp = response.body();
                        VideoCategoriesRecordsItem item = null;
                        // Index 0 of the server's records is replaced by a "Select Category"
                        // placeholder with ID "0", so records A, B and C show as Select Category,
                        // B, C. The adapter is rebuilt and reattached on each pass, and the
                        // spinner ends up holding the full list.
                        for (int i = 0; i < ((CategoriesBeanResponse) resp.getData()).getRecords().size(); i++) {
                            item = new VideoCategoriesRecordsItem();
                            if (i == 0) {
                                item.setName("Select Category");
                                item.setId("0");
                            } else {
                                item.setId(((CategoriesBeanResponse) resp.getData()).getRecords().get(i).getId());
                                item.setName(((CategoriesBeanResponse) resp.getData()).getRecords().get(i).getName());
                            }
                            mCategoriesBean.add(item);
                            mCategoriesAdapter = new VideoCategoriesAdapter(AddVideoActivity.this, mCategoriesBean);
                            spVideoCategory.setAdapter(mCategoriesAdapter);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResp<CategoriesBeanResponse>> call, Throwable t) {
                isLoading = false;
                hideProgress();
                Toast.makeText(AddVideoActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the preview and can load two thumbnails into the same view: a micro thumbnail decoded
     * from the local file, then, if a YouTube URL is stored, the remote image for its ID. Glide
     * replaces an earlier request on the same target, so when both apply the YouTube image is the
     * one that remains.
     */
    private void loadVideo() {
        videoView.setVisibility(View.VISIBLE);
        if (currentVideoPath != null) {
            Bitmap bMap = ThumbnailUtils.createVideoThumbnail(currentVideoPath, MediaStore.Video.Thumbnails.MICRO_KIND);
            Glide.with(this)
                    .load(bMap)
                    .apply(new RequestOptions())
                    .into(videoView);
        }

        if (!TextUtils.isEmpty(youtubeVideoView)) {
            String youtubeID = null;
            try {
                youtubeID = getYoutubeID(youtubeVideoView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If no ID was extracted, the thumbnail address is built with an empty ID segment.
            String thumbUrl = "http://img.youtube.com/vi/" + youtubeID + "/0.jpg";
            Glide.with(this)
                    .load(thumbUrl)
                    .apply(new RequestOptions())
                    .into(videoView);
        }
    }

    /**
     * Non-cancelable alert whose only button closes the activity.
     */
    private void showUnsupportedExceptionDialog() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Not Supported")
                .setMessage("Device Not Supported")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create()
                .show();

    }

    /**
     * Picks the first free output name in the public DCIM folder (hca_video.mp4, then
     * hca_video1.mp4, hca_video2.mp4 and so on) and stores it in filePath without compressing
     * anything.
     */
    private void executeCompressCommand() {

        File moviesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        String filePrefix = "hca_video";
        String fileExtn = ".mp4";
        File dest = new File(moviesDir, filePrefix + fileExtn);
        int fileNo = 0;
        while (dest.exists()) {
            fileNo++;
            dest = new File(moviesDir, filePrefix + fileNo + fileExtn);
        }
        filePath = dest.getAbsolutePath();
    }


    /**
     * Shows a full-width chooser with a transparent background that the back key cannot dismiss;
     * each option closes it before launching, and tapping the root layout closes it with no
     * choice.
     */
    public void openDialogChooser() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.chooser);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();
        LinearLayout llGallery = dialog.findViewById(R.id.llGallery);
        LinearLayout llCamera = dialog.findViewById(R.id.llCamera);
        RelativeLayout rlDailog = dialog.findViewById(R.id.rlDailog);
        llCamera.setOnClickListener(v -> {
            dialog.dismiss();
            takeVideoFromCamera();
        });
        llGallery.setOnClickListener(v -> {
            dialog.dismiss();
            // The gallery pick goes through a system chooser titled "Select Video", using the
            // shared request code.
            startActivityForResult(Intent.createChooser(getGalleryPickerIntent(), "Select Video"), GALLERY_PICK_CODE);
        });
        rlDailog.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Builds an ACTION_PICK intent over the external video collection, restricted to video MIME
     * types.
     */
    public static Intent getGalleryPickerIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        intent.setType("video/*");
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview is made visible before the result is checked, so it appears even after a
        // cancelled pick.
        videoView.setVisibility(View.VISIBLE);
        if (requestCode == GALLERY_PICK_CODE && resultCode == Activity.RESULT_OK) {
            // The picked content is copied to a local file before use, and the URL field and
            // mvideoUrl are cleared so that the local video wins at submit.
            currentVideoPath = getFilePathFromURI(this, data.getData());
            addVideoUrl.setText("");
            mvideoUrl = "";
            loadVideo();
        }
    }

    private void takeVideoFromCamera() {
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Launches capture only if some app can handle the intent; otherwise the tap does nothing.
        // The result arrives under GALLERY_PICK_CODE and is copied just like a gallery pick.
        if (takeVideoIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takeVideoIntent, GALLERY_PICK_CODE);
        }
    }

    /**
     * Copies the content behind the URI into VIDEO_DIRECTORY under a millisecond-timestamp .mp4
     * name, and returns that path even when the copy fails, because copy logs its exceptions and
     * does not rethrow them.
     */
    public static String getFilePathFromURI(Context context, Uri contentUri) {
        //copy file and send new file path
        File wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + VIDEO_DIRECTORY);
        // build the directory structure, if needed.
        if (!wallpaperDirectory.exists()) {
            // mkdirs also creates any missing parent folders; its boolean result is not checked.
            wallpaperDirectory.mkdirs();
        }

        File file = new File(wallpaperDirectory + File.separator + Calendar.getInstance().getTimeInMillis() + ".mp4");
        copy(context, contentUri, file);
        return file.getAbsolutePath();
    }

    public static void copy(Context context, Uri srcUri, File dstFile) {
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(srcUri);
            // A null stream from the resolver ends the copy without creating the destination file.
            if (inputStream == null) return;
            OutputStream outputStream;
            try {
                outputStream = new FileOutputStream(dstFile);
            } catch (Exception e) {
                inputStream.close();
                throw e;
            }
            // copystream closes both buffered wrappers in its finally block, and closing them also
            // closes these underlying streams.
            copystream(inputStream, outputStream);
            inputStream.close();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies until read returns -1, then flushes, and closes the output and then the input in
     * finally even when a read or write throws; close failures are logged, not rethrown.
     */
    public static void copystream(InputStream input, OutputStream output) throws Exception {
        byte[] buffer = new byte[BUFFER_SIZE];

        BufferedInputStream in = new BufferedInputStream(input, BUFFER_SIZE);
        BufferedOutputStream out = new BufferedOutputStream(output, BUFFER_SIZE);
        int n;
        try {
            // Writes only the n bytes actually read, so a 5000-byte source goes out as 2048, 2048
            // and 904 bytes.
            while ((n = in.read(buffer, 0, BUFFER_SIZE)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                Log.e(e.getMessage(), String.valueOf(e));
            }
            try {
                in.close();
            } catch (IOException e) {
                Log.e(e.getMessage(), String.valueOf(e));
            }
        }
    }

    public static boolean isYoutubeUrl(String youTubeURl) {
        boolean success;
        String pattern = "(^(http(s)?:\\/\\/)?((w){3}.)?youtu(be|.be)?(\\.com)?\\/.+)";
        if (!youTubeURl.isEmpty() && youTubeURl.matches(pattern)) {
            success = true;
            Log.e("VALID", "-------SUCCESS VALUE------------" + true);
        } else {
            Log.e("VALID", "-------SUCCESS VALUE------------" + false);
            success = false;
        }
        return success;
    }

    /**
     * Asks the server to validate the link; acceptance means a success code plus the message "URL
     * validated", compared ignoring case.
     */
    private void youtubeUrlVideo(String youtubeURl) {
        Map<String, String> multiPartParams = new HashMap<>();
        multiPartParams.put("url", youtubeURl);
        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        Call<EmptyUrlResponse> call = service.youtubeUrlValidation(AppPref.getSecureToken(this), multiPartParams);
        call.enqueue(new Callback<EmptyUrlResponse>() {
            @Override
            public void onResponse(Call<EmptyUrlResponse> call, Response<EmptyUrlResponse> response) {
                if (response.isSuccessful() && response.body().getCode() == Constants.SUCCESS_CODE) {
                    if (response.body().getMessage().equalsIgnoreCase("URL validated")) {
                        // The field is re-read when the response arrives, so the stored link is
                        // whatever is typed at that moment, not necessarily the text that was sent
                        // for validation.
                        youtubeVideoView = addVideoUrl.getText().toString();
                        isYoutubeUrlValid = true;
                        loadVideo();
                    } else {
                        isYoutubeUrlValid = false;
                        // A rejection shows a failure dialog for every rejected response, which
                        // can be once per keystroke while the user is typing.
                        showDialogFailure("", "Youtube Url is not valid.");
                    }
                } else {
                    isYoutubeUrlValid = false;
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<EmptyUrlResponse> call, Throwable t) {
                isLoading = false;
                isYoutubeUrlValid = false;
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(AddVideoActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Extracts a video ID from common link forms; null or empty input returns an empty string.
     */
    public static String getYoutubeID(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String videoId = "";
        String pattern = "^.*((youtu.be\\/)|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";
        Pattern compiledPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
        Matcher matcher = compiledPattern.matcher(url);
        if (matcher.matches())
        {
            String group = matcher.group(7);
            // Only an 11-character capture is accepted; any other length falls through to the
            // youtu.be split below.
            if (group != null && group.length() == 11)
                videoId = group;
        }

        // For youtu.be links the ID becomes whatever follows the marker, so "youtu.be/abc" gives
        // abc even though the regex capture was too short.
        if(TextUtils.isEmpty(videoId) && url.contains("youtu.be/")){
            String[] parts = url.split("youtu.be/");
            videoId = parts.length > 1 ? parts[1] : "";
            if(videoId.contains("\\?")){
                videoId = videoId.split("\\?")[0];
            }
        }

        return videoId;
    }

    @Override
    public void onProgressUpdate(int percentage) {
        if (!isFinishing()) {
            uploadingText.setVisibility(View.VISIBLE);
            seekbar.setVisibility(View.VISIBLE);
            progressDoalog = new ProgressDialog(AddVideoActivity.this);
            progressDialog.show();
            Log.e("PROGRESS", "--------------percentage--------------"+percentage);
            seekbar.setProgress(percentage);
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void onFinish() {
        if (!isFinishing()) {
            progressDialog.dismiss();
            seekbar.setProgress(100);
        }
    }

    /**
     * Chooses a numbered DCIM output name the same way executeCompressCommand does, then
     * compresses currentVideoPath into it at medium quality. Only a successful compression under
     * the size limit leads to an upload.
     */
    private void compressVideo() {


        File moviesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        String filePrefix = "hca_video";
        String fileExtn = ".mp4";
        File dest = new File(moviesDir, filePrefix + fileExtn);
        int fileNo = 0;
        while (dest.exists()) {
            fileNo++;
            dest = new File(moviesDir, filePrefix + fileNo + fileExtn);
        }
        filePath = dest.getAbsolutePath();
        VideoCompressor.INSTANCE.start                   (currentVideoPath, filePath, new CompressionListener() {
            @Override
            public void onStart() {
                progressDoalog = new ProgressDialog(AddVideoActivity.this);
                progressDoalog.setMax(100);
                progressDoalog.setMessage("Compressing Video..");
                progressDoalog.setTitle("Loading");
                progressDoalog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDoalog.show();
            }

            @Override
            public void onSuccess() {
                progressDoalog.dismiss();
                File file = new File(filePath);
                // Size is converted with integer division, so 500 MB plus 1023 KB still counts as
                // 500 and passes, while 501 MB is rejected.
                long beforeLength = file.length();
                long finalLength = beforeLength / 1024/1024;
                Log.e("TEST7","----CHECK------"+finalLength);
               if(finalLength>500){
                   // An oversized result clears the local path and hides the preview; if URL text
                   // is present the preview is reloaded, and nothing is uploaded.
                   showDialogFailure("Error", "File size exceeds 500 MB");
                   videoView.setVisibility(View.GONE);
                   currentVideoPath = "";
                   if(!TextUtils.isEmpty(addVideoUrl.getText().toString())){
                       mvideoUrl = addVideoUrl.getText().toString();
                       loadVideo();
                   }
               }
               else{
                   // mVideoSource was set to "HCA" by the submit handler before compressVideo ran.
                   saveLocalVideosApi(mSelectedCategoryID, mtitleText, mVideoSource, isPublicMode, filePath);
               }
            }

            @Override
            public void onFailure() {
                // Failure and cancellation only close the dialog; no upload starts and no message
                // is shown.
                progressDoalog.dismiss();
            }

            @Override
            public void onProgress(float percent) {
                // The float percentage is truncated, so 42.9 shows as 42.
                progressDoalog.setProgress((int) percent);
            }

            @Override
            public void onCancelled() {
                progressDoalog.dismiss();
            }
        }, VideoQuality.MEDIUM, false);
    }
}
