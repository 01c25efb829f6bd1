/*
 * Keeps one list, tiles, which is handed to the grid adapter at creation and rebuilt by buildTiles
 * from each portfolio list answer. The activity serves as both the click listener and the
 * image-capture listener of its grid. A tap stores the tile's category in pendingCategory and
 * opens the picker; onActivityResult depends on that stored category to turn the picked bitmap
 * into a file and upload it. A successful save or removal calls getPortfolioList again, so tile
 * placement is decided by buildTiles from the server's list, not edited locally.
 */
package com.obneria.hcatrainer.buildProfile.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.Api.ApiParams;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.DashboardLoginSplash.Fragments.MyProfileActivity;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.ImageUtils;
import com.obneria.hcatrainer.buildProfile.Adapters.GridAdapterPortfolio;
import com.obneria.hcatrainer.buildProfile.Beans.EmptyResponseBean;
import com.obneria.hcatrainer.buildProfile.Beans.GridPortfolio.GetPortfolioResponse;
import com.obneria.hcatrainer.buildProfile.Beans.GridPortfolio.RecordsItem;
import com.obneria.hcatrainer.buildProfile.Listeners.IClickListener;
import com.obneria.hcatrainer.buildProfile.Listeners.IOnImageCapture;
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
 * My portfolio as a grid: tile 0 is my profile photo (tapping it opens My Profile, where the photo
 * is changed), then one tile for each portfolio category "1" to "5", showing its picture or a
 * placeholder. Pictures whose category is none of these follow after the five.
 * - Tapping a category tile picks a picture (gallery/camera) and sends it with
 *   trainer_portfolio/save_portfolio under that category; the grid then reloads.
 * - Long-pressing a tile that has a picture asks, then removes it with trainer_portfolio/remove.
 */
public class CreatePortfolioActivity extends BaseActivity implements IClickListener, IOnImageCapture {

    /**
     * Request code of the picker; onActivityResult only acts on results that carry it.
     */
    public static final int IMAGE_REQUEST = 4301;
    /**
     * Category marker of tile 0; onClick checks it to open My Profile instead of the picker, and
     * slotOf maps it to 0 because it is not a number.
     */
    static final String PROFILE = "profile";
    /**
     * Placeholders of the category tiles "1" to "5", in order.
     */
    static final int[] PLACEHOLDERS = {R.drawable.male_portfolio_1, R.drawable.male_portfolio_2,
            R.drawable.male_portfolio_3, R.drawable.male_portfolio_4, R.drawable.male_portfolio_5};

    RecyclerView rvPortfolio;
    TextView tvHint;
    GridAdapterPortfolio adapter;
    /**
     * Index 0 is the profile tile, indexes 1 to 5 the category tiles, then extra pictures. It is
     * cleared and refilled in place, never reassigned, so it stays the list object given to the
     * adapter.
     */
    ArrayList<RecordsItem> tiles = new ArrayList<>();
    /**
     * Category of the tile whose picture is being picked.
     */
    String pendingCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_create_portfolio);
        initBack();
        rvPortfolio = findViewById(R.id.rvPortfolio);
        tvHint = findViewById(R.id.tvHint);
        tvHint.setText("Tap a box to add or change a picture, long-press a picture to remove it.");
        // Three columns, so the six fixed tiles fill exactly two rows and extra pictures begin on
        // the third row.
        rvPortfolio.setLayoutManager(new GridLayoutManager(this, 3));
        // Building from an empty list shows the profile tile and five placeholders while the first
        // request is still pending.
        tiles.addAll(buildTiles(new ArrayList<RecordsItem>()));
        // The activity is passed twice because it implements both IClickListener and
        // IOnImageCapture.
        adapter = new GridAdapterPortfolio(this, tiles, this, this);
        rvPortfolio.setAdapter(adapter);
        getPortfolioList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile photo may have been changed in My Profile.
        if (adapter != null) {
            // Only index 0 is refreshed, since buildTiles puts the profile tile there in every
            // case.
            adapter.notifyItemChanged(0);
        }
    }

    /**
     * The profile tile, the five category tiles (filled with the first picture of their
     * category), then every other picture.
     */
    static List<RecordsItem> buildTiles(List<RecordsItem> records) {
        List<RecordsItem> list = new ArrayList<>();
        RecordsItem profile = new RecordsItem(null, PLACEHOLDERS[0]);
        profile.setCategory(PROFILE);
        list.add(profile);
        for (int i = 0; i < PLACEHOLDERS.length; i++) {
            RecordsItem slot = new RecordsItem(null, PLACEHOLDERS[i]);
            // Category i + 1 sits at index i + 1, which is why the result of slotOf can be used
            // directly as a list index.
            slot.setCategory(String.valueOf(i + 1));
            list.add(slot);
        }
        List<RecordsItem> others = new ArrayList<>();
        for (RecordsItem record : records) {
            // Records without an image are dropped, so a category whose only record lacks an image
            // keeps its placeholder.
            if (record == null || TextUtils.isEmpty(record.getPortfolioImage())) {
                continue;
            }
            int slot = slotOf(record.getCategory());
            // Example: records with categories "2", "2" and "x" in that order. The first "2" gives
            // slot 2, index 2 has no image yet, so it replaces that placeholder. The second "2"
            // also gives 2, but index 2 is now filled, so it joins others. "x" gives 0 and joins
            // others too. Result: six fixed tiles followed by those two extras.
            if (slot > 0 && TextUtils.isEmpty(list.get(slot).getPortfolioImage())) {
                // The incoming record is changed in place, so the list passed in is modified as
                // well.
                record.setDrwableImages(PLACEHOLDERS[slot - 1]);
                list.set(slot, record);
            } else {
                record.setDrwableImages(PLACEHOLDERS[0]);
                others.add(record);
            }
        }
        // Extras keep the order in which they appeared in the answer.
        list.addAll(others);
        return list;
    }

    /**
     * Grid index of a category "1" to "5", or 0 for any other.
     */
    static int slotOf(String category) {
        if (category == null) {
            return 0;
        }
        try {
            // Trimming lets " 4 " count as category 4; "0", "6" or "-1" parse but fall outside 1
            // to 5 and give 0, and text such as "abc" ends in the catch, also giving 0.
            int slot = Integer.parseInt(category.trim());
            return slot >= 1 && slot <= PLACEHOLDERS.length ? slot : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void getPortfolioList() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put(ApiParams.TRAINER_ID, "" + AppPref.getUserId(this));
        ApiClient.getClient().create(ApiInterface.class)
                .getPortfolioList(AppPref.getSecureToken(this), map)
                .enqueue(new Callback<ApiResp<GetPortfolioResponse>>() {
                    @Override
                    public void onResponse(Call<ApiResp<GetPortfolioResponse>> call, Response<ApiResp<GetPortfolioResponse>> response) {
                        hideProgress();
                        // A missing code counts as failure, the same as an unsuccessful HTTP
                        // status or an empty body, and goes to showServerError.
                        if (response.isSuccessful() && response.body() != null && response.body().getCode() != null
                                && response.body().getCode() == Constants.SUCCESS_CODE) {
                            List<RecordsItem> records = new ArrayList<>();
                            // A missing data object or records list is treated as empty, so the
                            // grid falls back to the profile tile and five placeholders.
                            if (response.body().getData() != null && response.body().getData().getRecords() != null) {
                                records = response.body().getData().getRecords();
                            }
                            // Refilled rather than replaced, keeping the list instance given to
                            // the adapter; notifyDataSetChanged is used because both the count and
                            // the order of tiles may change.
                            tiles.clear();
                            tiles.addAll(buildTiles(records));
                            adapter.notifyDataSetChanged();
                        } else {
                            showServerError(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResp<GetPortfolioResponse>> call, Throwable t) {
                        // A network failure logs the message and shows a toast but leaves the
                        // current tiles untouched.
                        hideProgress();
                        Log.e("something", "" + t.getMessage());
                        Toast.makeText(CreatePortfolioActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onClick(ImageView image, String category) {
        if (PROFILE.equals(category)) {
            startActivity(new Intent(this, MyProfileActivity.class));
            return;
        }
        // A null category is stored as "" because onActivityResult skips the upload when
        // pendingCategory is null; the server then receives an empty category.
        pendingCategory = category == null ? "" : category;
        startActivityForResult(ImageUtils.getPickImageIntent(this), IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMAGE_REQUEST) {
            Bitmap bitmap = ImageUtils.getImageFromResult(this, resultCode, data);
            // No bitmap means there is nothing to send; a null pendingCategory means no tile tap
            // started this pick.
            if (bitmap != null && pendingCategory != null) {
                String path = ImageUtils.getBitmapPath(bitmap, this);
                if (path != null) {
                    savePortfolio(pendingCategory, path);
                } else {
                    Toast.makeText(this, "Could not read the picture", Toast.LENGTH_SHORT).show();
                }
            }
            // Reset after every result for this request code, sent or not, so a later result
            // cannot reuse an old category.
            pendingCategory = null;
        }
    }

    private void savePortfolio(String category, String path) {
        File file = new File(path);
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), file);
        // The file travels in form field portfolio_image under its own file name, declared as
        // image/jpeg; the category goes as a separate parameter.
        MultipartBody.Part part = MultipartBody.Part.createFormData("portfolio_image", file.getName(), body);
        Map<String, String> params = new HashMap<>();
        params.put(ApiParams.CATEGORY_PORTFOLIO, category);
        showProgress();
        ApiClient.getClient().create(ApiInterface.class)
                .savePortfolio(AppPref.getSecureToken(this), params, part)
                .enqueue(new Callback<EmptyResponseBean>() {
                    @Override
                    public void onResponse(Call<EmptyResponseBean> call, Response<EmptyResponseBean> response) {
                        hideProgress();
                        if (response.isSuccessful() && response.body() != null && response.body().getCode() == Constants.SUCCESS_CODE) {
                            Toast.makeText(CreatePortfolioActivity.this, "Picture saved", Toast.LENGTH_SHORT).show();
                            // Reloading rather than inserting locally lets buildTiles place the
                            // new picture: into its empty category tile, or among the extras if
                            // that category already showed one.
                            getPortfolioList();
                        } else {
                            String message = response.body() != null ? response.body().getMessage() : null;
                            // The server's message is shown when present, otherwise a fixed text.
                            showDialogFailure("Portfolio", TextUtils.isEmpty(message) ? "The picture could not be saved" : message);
                        }
                    }

                    @Override
                    public void onFailure(Call<EmptyResponseBean> call, Throwable t) {
                        hideProgress();
                        Log.e("something", "" + t.getMessage());
                        Toast.makeText(CreatePortfolioActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Called by the grid after the user confirmed the removal.
     */
    @Override
    public void onRemoveCapture(String portfolioId, int position) {
        // A null or empty id sends nothing and gives no feedback.
        if (TextUtils.isEmpty(portfolioId)) {
            return;
        }
        showProgress();
        Map<String, String> map = new HashMap<>();
        // Only the record id is sent; the category and grid position play no part in the removal.
        map.put(ApiParams.ID, portfolioId);
        ApiClient.getClient().create(ApiInterface.class)
                .removePortfolio(AppPref.getSecureToken(this), map)
                .enqueue(new Callback<ApiResp<JSONObject>>() {
                    @Override
                    public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                        hideProgress();
                        if (response.isSuccessful() && response.body() != null && response.body().getCode() != null
                                && response.body().getCode() == Constants.SUCCESS_CODE) {
                            Toast.makeText(CreatePortfolioActivity.this, "Picture removed", Toast.LENGTH_SHORT).show();
                            // Reloading after removal refills the tile: if the removed picture
                            // held a category tile, the first remaining picture of that category
                            // moves into it, otherwise its placeholder returns.
                            getPortfolioList();
                        } else {
                            showServerError(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                        hideProgress();
                        Log.e("something", "" + t.getMessage());
                        Toast.makeText(CreatePortfolioActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
