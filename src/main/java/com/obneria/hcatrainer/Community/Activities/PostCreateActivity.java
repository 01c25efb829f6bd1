/*
 * The draft lives in four collections. selectedTags and mediaList are shared by reference with
 * their adapters, suggestions mirrors the row last drawn, and uploaded maps each shown picture to
 * its upload answer. Typing schedules suggestionTrigger on the main-thread handler, which calls
 * getHashTagSuggestion, whose answer is drawn by showSuggestions. A tap, the Add button or the
 * Done key ends in addTag, which skips duplicates and clears the field. A picked picture goes from
 * onActivityResult through uploadImage and joins mediaList only after the server accepts it.
 * createPost reads selectedTags, mediaList and uploaded to build its request.
 */
package com.obneria.hcatrainer.Community.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.Api.ApiParams;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Community.Adapters.HashTagAdapter;
import com.obneria.hcatrainer.Community.Adapters.ImageAdapter;
import com.obneria.hcatrainer.Community.Beans.FileDataBean;
import com.obneria.hcatrainer.Community.Beans.MediaBean;
import com.obneria.hcatrainer.Food.Beans.HastagSuggestionsBean;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.ImageUtils;
import com.obneria.hcatrainer.Utils.ItemClickListener;
import com.obneria.hcatrainer.Utils.Constants;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Writes a community post: a title, a text, hashtags and pictures.
 * - Hashtags: typing "#..." in the tag field asks hashtags/get for matching tags, shown as a row to
 *   tap; "Add" takes the typed tag as it is, reusing a suggested tag of that name or creating it
 *   with hashtags/create. Chosen tags show as chips; swiping a chip removes it.
 * - Pictures: the trailing slot of the picture strip opens the gallery/camera; each picture is
 *   uploaded at once with images/upload, and the strip's remove icon drops it from the post.
 * - "Post" sends posts/add with the title, text, type "post" and the comma-separated ids of the
 *   chosen hashtags and uploaded pictures, then closes (the feed reloads on resume).
 */
public class PostCreateActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches to tell the picker's answer apart from any other
     * result delivered here.
     */
    public static final int IMAGE_REQUEST = 4201;
    /**
     * Milliseconds of quiet after the last keystroke before a lookup is sent. Each change restarts
     * the wait, so typing "l", "e", "g" quickly sends a single request, for "leg".
     */
    private static final long SUGGESTION_DELAY = 300;
    /**
     * Most pictures one post carries.
     */
    private static final int MAX_IMAGES = 10;

    /**
     * Bound in init, so these views are null until onCreate has run.
     */
    EditText etPostTitle, etDescription, etHashTag;
    Button btnAddHashTag, btnPost;
    LinearLayout llSuggestions;
    RecyclerView rvHashTags, rvImages;
    HashTagAdapter hashTagAdapter;
    ImageAdapter imageAdapter;

    /**
     * The same list object is held by hashTagAdapter, so every change here must be followed by a
     * notify call on that adapter. Its order is the order of the ids sent in createPost.
     */
    ArrayList<HastagSuggestionsBean> selectedTags = new ArrayList<>();
    /**
     * The suggestions last drawn, replaced as a whole by showSuggestions. addTypedTag searches it
     * to reuse an existing tag.
     */
    ArrayList<HastagSuggestionsBean> suggestions = new ArrayList<>();
    /**
     * Shared with imageAdapter, and only pictures whose upload succeeded are added. Its size is
     * also the position of the trailing add slot.
     */
    ArrayList<MediaBean> mediaList = new ArrayList<>();
    /**
     * The upload answer of each picture in mediaList. MediaBean keeps object identity, so the
     * strip's own removals simply leave an unused entry here.
     */
    Map<MediaBean, FileDataBean> uploaded = new HashMap<>();

    /**
     * Bound to the main looper, so the delayed lookup runs on the UI thread and may read
     * etHashTag.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable suggestionTrigger = new Runnable() {
        @Override
        public void run() {
            // Reads the field when the trigger fires, not when it was scheduled, so the lookup
            // uses the latest text.
            String term = tagName(etHashTag.getText().toString());
            if (term.length() > 0) {
                getHashTagSuggestion(term);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_post_create);
        init();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending lookup so it does not start after the screen is destroyed.
        handler.removeCallbacks(suggestionTrigger);
        super.onDestroy();
    }

    private void init() {
        initBack();
        etPostTitle = findViewById(R.id.etPostTitle);
        etDescription = findViewById(R.id.etDescription);
        etHashTag = findViewById(R.id.etHashTag);
        btnAddHashTag = findViewById(R.id.btnAddHashTag);
        btnPost = findViewById(R.id.btnPost);
        llSuggestions = findViewById(R.id.llSuggestions);
        rvHashTags = findViewById(R.id.rvHashTags);
        rvImages = findViewById(R.id.rvImages);

        rvHashTags.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        hashTagAdapter = new HashTagAdapter(this, selectedTags);
        rvHashTags.setAdapter(hashTagAdapter);
        // No drag directions, and swipes only up or down. On this horizontal row, a chip is
        // flicked vertically to remove it.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.UP | ItemTouchHelper.DOWN) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Refuses every move, since chips can't be reordered.
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                int position = viewHolder.getAdapterPosition();
                // The adapter position can be -1 while a layout is pending. The bounds check skips
                // such a swipe instead of throwing.
                if (position >= 0 && position < selectedTags.size()) {
                    selectedTags.remove(position);
                    hashTagAdapter.notifyItemRemoved(position);
                }
            }
        }).attachToRecyclerView(rvHashTags);

        rvImages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imageAdapter = new ImageAdapter(this, mediaList, new ItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Only the trailing slot (position == size) adds a picture.
                if (position == mediaList.size()) {
                    // With 10 pictures already in the strip, the picker is not opened and a toast
                    // explains why.
                    if (mediaList.size() >= MAX_IMAGES) {
                        Toast.makeText(PostCreateActivity.this, "A post can have up to " + MAX_IMAGES + " pictures", Toast.LENGTH_SHORT).show();
                    } else {
                        // The chosen picture comes back through onActivityResult under
                        // IMAGE_REQUEST.
                        startActivityForResult(ImageUtils.getPickImageIntent(PostCreateActivity.this), IMAGE_REQUEST);
                    }
                }
            }
        });
        rvImages.setAdapter(imageAdapter);

        etHashTag.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Asks only after a pause in typing; an empty tag clears the suggestions.
                handler.removeCallbacks(suggestionTrigger);
                if (tagName(s.toString()).length() > 0) {
                    // Example: "#le" then "#leg" typed within 300 ms. The second change cancels
                    // the first post, so only "leg" is looked up.
                    handler.postDelayed(suggestionTrigger, SUGGESTION_DELAY);
                } else {
                    // An empty list also hides llSuggestions.
                    showSuggestions(new ArrayList<HastagSuggestionsBean>());
                }
            }
        });
        etHashTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled here. Returning true marks it as consumed, while
                // any other action falls through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    addTypedTag();
                    return true;
                }
                return false;
            }
        });
        btnAddHashTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTypedTag();
            }
        });
        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createPost();
            }
        });
    }

    /**
     * The tag without leading "#" and without spaces: "#Leg Day" gives "LegDay".
     */
    static String tagName(String text) {
        // A null text is treated as an empty tag.
        String name = text == null ? "" : text.trim();
        // Strips every leading "#", so "##abs" becomes "abs".
        while (name.startsWith("#")) {
            name = name.substring(1);
        }
        // Removes all whitespace, inner spaces included. " # core " trims to "# core", loses the
        // "#" to give " core", then loses the space to give "core".
        return name.replaceAll("\\s+", "");
    }

    private void getHashTagSuggestion(final String term) {
        Map<String, String> map = new HashMap<>();
        // The normalised term is sent under the HASHTAG key, without any "#".
        map.put(ApiParams.HASHTAG, term);
        ApiClient.getClient().create(ApiInterface.class)
                .getHashTagSuggestion(AppPref.getSecureToken(this), map)
                .enqueue(new Callback<ApiResp<List<HastagSuggestionsBean>>>() {
                    @Override
                    public void onResponse(Call<ApiResp<List<HastagSuggestionsBean>>> call, Response<ApiResp<List<HastagSuggestionsBean>>> response) {
                        // An answer for a term the user has typed past is dropped.
                        if (!term.equals(tagName(etHashTag.getText().toString()))) {
                            return;
                        }
                        // The null check on the code comes first, so a body without a code counts
                        // as a failure.
                        if (response.isSuccessful() && response.body() != null && response.body().getCode() != null
                                && response.body().getCode() == Constants.SUCCESS_CODE) {
                            List<HastagSuggestionsBean> list = response.body().getData();
                            // A null data list is drawn as no suggestions, which hides the row.
                            showSuggestions(list == null ? new ArrayList<HastagSuggestionsBean>() : list);
                        } else {
                            // A failed or non-success answer clears the row rather than leaving
                            // stale suggestions.
                            showSuggestions(new ArrayList<HastagSuggestionsBean>());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResp<List<HastagSuggestionsBean>>> call, Throwable t) {
                        // On a network failure the current suggestions stay as they are.
                        Log.e("something", "" + t.getMessage());
                    }
                });
    }

    /**
     * One tappable "#name" per suggestion; tapping adds that tag.
     */
    private void showSuggestions(List<HastagSuggestionsBean> list) {
        suggestions.clear();
        suggestions.addAll(list);
        llSuggestions.removeAllViews();
        // 8 dp in pixels. On a density-2.0 screen the pad is 16 px to the sides and 8 px above and
        // below.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (final HastagSuggestionsBean bean : list) {
            TextView tv = new TextView(this);
            // The label goes through tagName, so a tag stored as "#Abs" or "Abs" reads "#Abs"
            // either way.
            tv.setText("#" + tagName(bean.getHashtag()));
            tv.setPadding(pad, pad / 2, pad, pad / 2);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // bean is final and captured per row, so each row adds its own suggestion.
                    addTag(bean);
                }
            });
            llSuggestions.addView(tv);
        }
        // GONE rather than INVISIBLE, so an empty row takes no room.
        llSuggestions.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void addTag(HastagSuggestionsBean bean) {
        for (HastagSuggestionsBean tag : selectedTags) {
            // A tag already chosen is not added twice. The input is still cleared, so the tap or
            // Add press gives the same visible result.
            if (sameTag(tag, bean)) {
                clearTagInput();
                return;
            }
        }
        selectedTags.add(bean);
        // The tag was appended, so its index is the last one.
        hashTagAdapter.notifyItemInserted(selectedTags.size() - 1);
        clearTagInput();
    }

    /**
     * Two tags are the same when a has a non-null id equal to b's id. Otherwise their normalised
     * names are compared, ignoring case, so "#Abs" and "abs" match.
     */
    private static boolean sameTag(HastagSuggestionsBean a, HastagSuggestionsBean b) {
        if (a.getId() != null && a.getId().equals(b.getId())) {
            return true;
        }
        return tagName(a.getHashtag()).equalsIgnoreCase(tagName(b.getHashtag()));
    }

    /**
     * Resets tag entry: cancels a pending lookup, empties the field and hides the suggestion row.
     */
    private void clearTagInput() {
        handler.removeCallbacks(suggestionTrigger);
        etHashTag.setText("");
        showSuggestions(new ArrayList<HastagSuggestionsBean>());
    }

    /**
     * A typed tag that is already suggested is reused; any other one is created first.
     */
    private void addTypedTag() {
        // Only the suggestions already drawn are searched. A name not among them goes to
        // addNewHashTag even if the server knows it.
        String name = tagName(etHashTag.getText().toString());
        if (name.isEmpty()) {
            // A field holding only "#" or spaces normalises to empty. It gets an error mark and
            // nothing is sent.
            etHashTag.setError("Type a hashtag");
            return;
        }
        for (HastagSuggestionsBean bean : suggestions) {
            if (tagName(bean.getHashtag()).equalsIgnoreCase(name)) {
                addTag(bean);
                return;
            }
        }
        addNewHashTag(name);
    }

    private void addNewHashTag(final String name) {
        // The progress view stays up until one of the two callbacks hides it.
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put(ApiParams.HASHTAG, name);
        ApiClient.getClient().create(ApiInterface.class)
                .addNewHashTag(AppPref.getSecureToken(this), map)
                .enqueue(new Callback<ApiResp<List<HastagSuggestionsBean>>>() {
                    @Override
                    public void onResponse(Call<ApiResp<List<HastagSuggestionsBean>>> call, Response<ApiResp<List<HastagSuggestionsBean>>> response) {
                        hideProgress();
                        if (response.isSuccessful() && response.body() != null && response.body().getCode() != null
                                && response.body().getCode() == Constants.SUCCESS_CODE) {
                            HastagSuggestionsBean created = null;
                            List<HastagSuggestionsBean> list = response.body().getData();
                            if (list != null) {
                                // The loop keeps the last matching entry. If the answer lists
                                // several tags with this name, the last one is added.
                                for (HastagSuggestionsBean bean : list) {
                                    if (tagName(bean.getHashtag()).equalsIgnoreCase(name)) {
                                        created = bean;
                                    }
                                }
                            }
                            // A success answer without a tag of the typed name is reported like a
                            // server error, and nothing is added.
                            if (created != null) {
                                addTag(created);
                            } else {
                                showServerError(response.body());
                            }
                        } else {
                            showServerError(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResp<List<HastagSuggestionsBean>>> call, Throwable t) {
                        hideProgress();
                        Log.e("something", "" + t.getMessage());
                        Toast.makeText(PostCreateActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are left to the base class alone.
        if (requestCode == IMAGE_REQUEST) {
            Bitmap bitmap = ImageUtils.getImageFromResult(this, resultCode, data);
            // A null bitmap, for example when the picker was left without a choice, changes
            // nothing.
            if (bitmap != null) {
                // The bitmap is written out to get a file path, because the upload sends a file.
                String path = ImageUtils.getBitmapPath(bitmap, this);
                if (path != null) {
                    uploadImage(path);
                } else {
                    Toast.makeText(this, "Could not read the picture", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void uploadImage(final String path) {
        File file = new File(path);
        // Sent as an image/jpeg multipart part under the FILE_DATA name, carrying the file's own
        // name.
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData(ApiParams.FILE_DATA, file.getName(), body);
        Map<String, String> params = new HashMap<>();
        params.put(ApiParams.FILE_TYPE, "image");
        showProgress();
        ApiClient.getClient().create(ApiInterface.class)
                .addNewMedia(AppPref.getSecureToken(this), params, part)
                .enqueue(new Callback<ApiResp<FileDataBean>>() {
                    @Override
                    public void onResponse(Call<ApiResp<FileDataBean>> call, Response<ApiResp<FileDataBean>> response) {
                        hideProgress();
                        if (response.isSuccessful() && response.body() != null && response.body().getCode() != null
                                && response.body().getCode() == Constants.SUCCESS_CODE && response.body().getData() != null
                                && !TextUtils.isEmpty(mediaRef(response.body().getData()))) {
                            // The picture is created only after a successful upload, so a failed
                            // upload never shows in the strip.
                            MediaBean mediaBean = new MediaBean(path);
                            // Recorded before the picture joins mediaList, so createPost finds an
                            // upload for each listed picture.
                            uploaded.put(mediaBean, response.body().getData());
                            mediaList.add(mediaBean);
                            // A full refresh, since the trailing add slot moves along with each
                            // new picture.
                            imageAdapter.notifyDataSetChanged();
                            // Index size is the trailing add slot, so the strip scrolls to its
                            // end.
                            rvImages.scrollToPosition(mediaList.size());
                        } else {
                            showServerError(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResp<FileDataBean>> call, Throwable t) {
                        hideProgress();
                        Log.e("something", "" + t.getMessage());
                        Toast.makeText(PostCreateActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * How the post refers to an uploaded file: its id, or its URL when no id came back.
     */
    private static String mediaRef(FileDataBean file) {
        // An empty or null id falls back to the URL.
        return !TextUtils.isEmpty(file.getId()) ? file.getId() : file.getImageUrl();
    }

    private void createPost() {
        String title = etPostTitle.getText().toString().trim();
        String description = etDescription.getText().toString().trim();
        // Any one of title, text or a picture is enough. A post with pictures only and no words is
        // accepted.
        if (title.isEmpty() && description.isEmpty() && mediaList.isEmpty()) {
            etDescription.setError("Write something or add a picture");
            etDescription.requestFocus();
            return;
        }

        StringBuilder tagIds = new StringBuilder();
        // Ids are joined with commas in chip order. Tags with ids 3 and 7 give "3,7", and no tags
        // give an empty string.
        for (HastagSuggestionsBean tag : selectedTags) {
            if (tagIds.length() > 0) tagIds.append(",");
            tagIds.append(tag.getId());
        }
        StringBuilder mediaIds = new StringBuilder();
        for (MediaBean media : mediaList) {
            FileDataBean file = uploaded.get(media);
            // A picture without an upload entry is skipped, not left as an empty element between
            // commas.
            if (file == null) continue;
            if (mediaIds.length() > 0) mediaIds.append(",");
            mediaIds.append(mediaRef(file));
        }

        Map<String, String> map = new HashMap<>();
        map.put(ApiParams.POST_TITLE, title);
        map.put(ApiParams.DESCRIPTION, description);
        map.put("post_type", "post");
        map.put(ApiParams.HASHTAGS, tagIds.toString());
        map.put(ApiParams.POST_IMAGES, mediaIds.toString());

        showProgress();
        // Disabled while the request is in flight so a second tap can't send the post twice. Both
        // callbacks enable it again.
        btnPost.setEnabled(false);
        ApiClient.getClient().create(ApiInterface.class)
                .createPost(AppPref.getSecureToken(this), map)
                .enqueue(new Callback<ApiResp<JSONObject>>() {
                    @Override
                    public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                        hideProgress();
                        btnPost.setEnabled(true);
                        if (response.isSuccessful() && response.body() != null && response.body().getCode() != null
                                && response.body().getCode() == Constants.SUCCESS_CODE) {
                            String message = response.body().getMessage();
                            // The server's message is shown when there is one, else a fixed text.
                            Toast.makeText(PostCreateActivity.this, TextUtils.isEmpty(message) ? "Post created" : message, Toast.LENGTH_SHORT).show();
                            // RESULT_OK is set before finish so the caller sees the post as
                            // created.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // On failure the screen stays open with the draft intact, so the user
                            // can retry.
                            showServerError(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                        hideProgress();
                        btnPost.setEnabled(true);
                        Log.e("something", "" + t.getMessage());
                        Toast.makeText(PostCreateActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
