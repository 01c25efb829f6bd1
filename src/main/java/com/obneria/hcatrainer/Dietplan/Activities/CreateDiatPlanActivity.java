/*
 * Shows a diet plan three days at a time, lets the user page through the plan's days, and edits
 * the plan through server calls. Setup finds the views, reads the plan id and day count from the
 * launching intent, and labels the window Day 1 to 3. Each onResume then reads the first label
 * back and fetches three days starting there, which rebuilds the list adapter and the per-day
 * energy figures. The arrows move the window and refetch, and currentNoOfDays carries the third
 * visible day between those calls. A popup menu toggles the adapter's long-click mode, copies the
 * plan to chosen later weeks, or clears it after confirmation, and the copy and clear calls reload
 * the window when they succeed.
 */
package com.obneria.hcatrainer.Dietplan.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.michael.easydialog.EasyDialog;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Dietplan.Adapters.DietPlanAdapter;
import com.obneria.hcatrainer.Dietplan.Beans.DietBean;
import com.obneria.hcatrainer.Dietplan.Beans.DietDataBean;
import com.obneria.hcatrainer.Dietplan.Beans.DietDataObj;
import com.obneria.hcatrainer.Dietplan.Beans.DietTimeObj;
import com.obneria.hcatrainer.Dietplan.Beans.EnergyBean;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.GeneralDialog;
import com.obneria.hcatrainer.Utils.Utils;
import com.obneria.hcatrainer.Utils.viewClickListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateDiatPlanActivity extends BaseActivity {

    RecyclerView rvDietPlan;
    ImageView fbAddItem;
    /**
     * Replaced with a new instance on every successful fetch, so it is null until the first one
     * arrives; the Edit menu option checks for that.
     */
    DietPlanAdapter dietPlanAdapter;
    ImageView ivLeft1, ivRight1;
    TextView tvD1, tvD2, tvD3, tvDay1, tvDay2, tvDay3, tvCal1, tvCal2, tvCal3;
    SimpleDateFormat dayFormat = new SimpleDateFormat("EEE");
    SimpleDateFormat dateFormat1 = new SimpleDateFormat("d MMM");
    /**
     * Formats the start and end dates shown beside each week checkbox in the copy dialog.
     */
    SimpleDateFormat dateFormat2 = new SimpleDateFormat("MM/dd/yy");
    GeneralDialog generalDialog;
    /**
     * Current time in seconds, refreshed by dietPlan and passed to openDayPlan.
     */
    Long currTimeStamp;
    long tStamp1, tStamp2, tStamp3;
    Calendar currentCal;
    ImageView ivSubMenu;
    DietDataObj dietDataObj;
    /**
     * Nested lists from the last fetch; the adapter shows them and removeItem deletes from them in
     * place.
     */
    List<DietTimeObj> dietTimeObjList;
    private ImageView dayWiseImgeView;
    /**
     * Static, so the value is shared by every instance and outlives this one; init overwrites it
     * with the diet_plan_id extra, and every fetch and clear request sends it.
     */
    public static String dietId = "";
    /**
     * Replaced in init by the no_of_days extra, which is then converted into totalNoOfDays.
     */
    public static String noOfDays = "7";
    /**
     * totalNoOfDays keeps 30 only until init reads the intent; currentNoOfDays starts at 1, and
     * after setDays and each arrow move it holds the third visible day, not the first.
     */
    private int totalNoOfDays = 30, currentNoOfDays = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_diatplan);
        init();
    }

    /**
     * Order matters here: the day labels must be set before onResume runs, because dietPlan reads
     * the first label to decide which days to fetch.
     */
    private void init() {
        initBack();
        rvDietPlan = findViewById(R.id.rvDietPlan);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvDietPlan.setLayoutManager(layoutManager);
        fbAddItem = findViewById(R.id.fbAddItem);
        fbAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Coming back from this screen triggers onResume, which refetches the window so
                // new items show up.
                Intent intent = new Intent(CreateDiatPlanActivity.this, FoodCreateDiatplanActivity.class);
                intent.putExtra("from","create-diet");
                startActivity(intent);
            }
        });
        ivLeft1 = findViewById(R.id.ivLeft1);
        ivRight1 = findViewById(R.id.ivRight1);
        ivSubMenu = findViewById(R.id.ivSubMenu);
        tvD1 = findViewById(R.id.tvD1);
        tvD2 = findViewById(R.id.tvD2);
        tvD3 = findViewById(R.id.tvD3);
        tvDay1 = findViewById(R.id.tvDay1);
        tvDay2 = findViewById(R.id.tvDay2);
        tvDay3 = findViewById(R.id.tvDay3);
        tvCal1 = findViewById(R.id.tvCal1);
        tvCal2 = findViewById(R.id.tvCal2);
        tvCal3 = findViewById(R.id.tvCal3);
        dayWiseImgeView = findViewById(R.id.daywise);

        ivRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRightDay();
            }
        });
        ivLeft1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLeftDay();
            }
        });
        ivSubMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayMenuPopup();

            }
        });
        dietId = getIntent().getStringExtra("diet_plan_id");
        noOfDays = getIntent().getStringExtra("no_of_days");
        // totalNoOfDays caps how far setRightDay may page.
        totalNoOfDays = Utils.convertToInt(noOfDays);
        // Labels Day 1 to 3 and leaves currentNoOfDays at 3.
        setDays();
        dayWiseImgeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDayPlan(currTimeStamp);
            }
        });
    }

    /**
     * Shows the options menu as a popup anchored below ivSubMenu; each option dismisses the popup
     * before it acts.
     */
    private void displayMenuPopup() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_dietplan, null);
        final EasyDialog eDialog = new EasyDialog(this)
                .setLayout(dialogView)
                .setBackgroundColor(getResources().getColor(R.color.white))
                .setLocationByAttachedView(ivSubMenu)
                .setGravity(EasyDialog.GRAVITY_BOTTOM)
                .setTouchOutsideDismiss(true)
                .setMatchParent(false)
                .setMarginLeftAndRight(24, 24)
                .setOutsideColor(getResources().getColor(R.color.trans_black))
                .show();

        final TextView tvEdit = dialogView.findViewById(R.id.tvEdit);
        final TextView tvCopyToNextWeek = dialogView.findViewById(R.id.tvCopyToNextWeek);
        final TextView tvDelete = dialogView.findViewById(R.id.tvDelete);
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eDialog.dismiss();
                // Toggling long-click mode needs a full redraw so that every row picks up the
                // change.
                if (dietPlanAdapter != null) {
                    dietPlanAdapter.invertLongClick();
                    dietPlanAdapter.notifyDataSetChanged();
                }

            }
        });
        tvCopyToNextWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eDialog.dismiss();
                openCopyToNextWeeks();
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eDialog.dismiss();
                openDeleteConfirmation();
            }
        });
    }

    /**
     * Only the dialog's positive button clears the plan, and the dialog is dismissed after the
     * request has been queued.
     */
    public void openDeleteConfirmation() {
        generalDialog = new GeneralDialog(this, R.style.ThemeOverlay_AppCompat_Dialog, "Confirm", getString(R.string.clear_data_message), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAllData();
                generalDialog.dismiss();
            }
        });
        generalDialog.show();
    }

    /**
     * Clears the plan on the server with the current time and the plan id. On success it shows the
     * server's message and reloads the visible window through dietPlan; this call shows no
     * progress indicator.
     */
    private void removeAllData() {
        Map<String, String> data = new HashMap<>();
        Calendar cal = Calendar.getInstance();
        // Seconds, not milliseconds, like the other timestamps this screen sends.
        data.put("date", "" + cal.getTimeInMillis() / 1000L);
        data.put("diet_id", dietId);

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        api.removeAllDietItem(AppPref.getSecureToken(this), data).enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                if (response.isSuccessful()) {
                    Toast.makeText(CreateDiatPlanActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    dietPlan();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(CreateDiatPlanActivity.this, "Something went wrong !!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Offers the three weeks that start 7, 14 and 21 days from now and copies the plan to the ones
     * the user checks. Each week is sent as its start time in whole seconds and is labelled with
     * its start date and the date six days later.
     */
    public void openCopyToNextWeeks() {
        String w1, w2, w3, week1, week2, week3;
        Calendar calender = Calendar.getInstance();
        Calendar cw1 = Calendar.getInstance();
        cw1.add(Calendar.DAY_OF_YEAR, 7);
        Calendar cw2 = Calendar.getInstance();
        cw2.add(Calendar.DAY_OF_YEAR, 14);
        Calendar cw3 = Calendar.getInstance();
        cw3.add(Calendar.DAY_OF_YEAR, 21);


        // week0, the copy source, is the moment the dialog opened, not when OK is pressed; it is
        // final because the button listener reads it.
        final String week0 = calender.getTimeInMillis() / 1000L + "";
        week1 = cw1.getTimeInMillis() / 1000L + "";
        week2 = cw2.getTimeInMillis() / 1000L + "";
        week3 = cw3.getTimeInMillis() / 1000L + "";
        w1 = dateFormat2.format(cw1.getTime()) + " - ";
        w2 = dateFormat2.format(cw2.getTime()) + " - ";
        w3 = dateFormat2.format(cw3.getTime()) + " - ";
        // Moving each end 6 more days on gives an inclusive seven-day range for the label.
        cw1.add(Calendar.DAY_OF_YEAR, 6);
        cw2.add(Calendar.DAY_OF_YEAR, 6);
        cw3.add(Calendar.DAY_OF_YEAR, 6);
        w1 += dateFormat2.format(cw1.getTime());
        w2 += dateFormat2.format(cw2.getTime());
        w3 += dateFormat2.format(cw3.getTime());

        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_copy_dietplan);
        Button btnOk = dialog.findViewById(R.id.btnOk);
        ImageView imgClose = dialog.findViewById(R.id.imgClose);
        final CheckBox cbWeek1 = dialog.findViewById(R.id.cbWeek1);
        final CheckBox cbWeek2 = dialog.findViewById(R.id.cbWeek2);
        final CheckBox cbWeek3 = dialog.findViewById(R.id.cbWeek3);
        cbWeek1.setText(w1);
        cbWeek2.setText(w2);
        cbWeek3.setText(w3);
        Window window = dialog.getWindow();
        Point size = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(size);
        int width = size.x;
        // The dialog width is 90% of the display width, so a 1080 px wide screen gives 972 px.
        float percentage = (float) 0.9;
        window.setLayout((int) (width * percentage), FrameLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        final String finalWeek1 = week1;
        final String finalWeek2 = week2;
        final String finalWeek3 = week3;
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Builds a comma-separated list of the checked weeks' start times. With weeks 1
                // and 3 checked it gives "t1,t3" with no leading comma, because the first checked
                // week starts the string. With nothing checked the empty string is still sent.
                String week = "";
                if (cbWeek1.isChecked()) {
                    week = finalWeek1;
                }
                if (cbWeek2.isChecked()) {
                    if (week.length() == 0) {
                        week = finalWeek2;
                    } else {
                        week += "," + finalWeek2;
                    }
                }
                if (cbWeek3.isChecked()) {
                    if (week.length() == 0) {
                        week = finalWeek3;
                    } else {
                        week += "," + finalWeek3;
                    }
                }

                copyDietPlan(week0, week);
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Posts the source time and the target list. On success it calls onResume directly, which
     * reruns dietPlan to reload the visible window; otherwise it shows the HTTP status message.
     */
    private void copyDietPlan(String week0, String week) {
        showProgress();
        Map<String, String> data = new HashMap<>();
        data.put("from_date", "" + week0);
        data.put("to_date", "" + week);

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        api.copyDietPlan(AppPref.getSecureToken(this), data).enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    onResume();
                } else {
                    Toast.makeText(CreateDiatPlanActivity.this, response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(CreateDiatPlanActivity.this, "Something went wrong !!!", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Increments currentNoOfDays twice so it ends on the third visible day; from the starting
     * value 1 the labels read Day 1 to 3.
     */
    private void setDays() {
        tvD1.setText("Day " + currentNoOfDays);
        currentNoOfDays++;
        tvD2.setText("Day " + currentNoOfDays);
        currentNoOfDays++;
        tvD3.setText("Day " + currentNoOfDays);
    }

    /**
     * currentNoOfDays holds the third visible day, so subtracting 5 lands on the first day of the
     * previous window. For example, showing days 4 to 6 (value 6) moves to 1, then the labels read
     * 1 to 3. The new first day is never before day 1, so a window that setRightDay pulled back
     * returns to 1 to 3.
     */
    private void setLeftDay() {
        // Pages only while the first visible day, currentNoOfDays - 2, is past day 1.
        if (currentNoOfDays - 2 > 1) {
            currentNoOfDays = Math.max(currentNoOfDays - 5, 1);
            // The fetch uses the new first day before the labels are rewritten; the two increments
            // then leave currentNoOfDays on the third day again.
            getDietPlan(currentNoOfDays);
            tvD1.setText("Day " + currentNoOfDays);
            currentNoOfDays++;
            tvD2.setText("Day " + currentNoOfDays);
            currentNoOfDays++;
            tvD3.setText("Day " + currentNoOfDays);
        }
    }

    /**
     * currentNoOfDays + 1 is the first day of the next window, so showing days 1 to 3 (value 3)
     * moves to 4 to 6. Near the end the new window is pulled back so its third day does not pass
     * totalNoOfDays.
     */
    private void setRightDay() {
        // Pages only if a day lies past the third visible one. With totalNoOfDays 7, showing 4 to
        // 6 (value 6) passes and min(7, 5) gives 5 to 7. After that 8 <= 7 fails and the arrow
        // does nothing.
        if (currentNoOfDays + 1 <= totalNoOfDays) {
            currentNoOfDays = Math.min(currentNoOfDays + 1, totalNoOfDays - 2);
            getDietPlan(currentNoOfDays);
            tvD1.setText("Day " + currentNoOfDays);
            currentNoOfDays++;
            tvD2.setText("Day " + currentNoOfDays);
            currentNoOfDays++;
            tvD3.setText("Day " + currentNoOfDays);
        }
    }

    /**
     * Runs after onCreate and again after returning from other screens, so the visible window is
     * fetched fresh each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        dietPlan();
    }

    /**
     * Refreshes currTimeStamp and refetches the window whose first day is shown in tvD1; for
     * example "Day 4" splits to "4" and fetches from day 4. A label with no space fetches nothing.
     */
    public void dietPlan() {
        currentCal = Calendar.getInstance();
        currTimeStamp = currentCal.getTimeInMillis() / 1000L;
        String day1 = tvD1.getText().toString();
        if (day1.contains(" ")) {
            int currentDay = Utils.convertToInt(day1.split(" ")[1]);
            getDietPlan(currentDay);
        }
    }

    /**
     * Requests three days of the plan, starting at the given day. from_day is zero-based, so day 1
     * sends 0 and day 4 sends 3. On success the whole adapter is rebuilt with the new lists and
     * the energy row is refreshed; an unsuccessful response shows its HTTP message.
     */
    private void getDietPlan(int currentDay) {
        showProgress();

        Map<String, String> data = new HashMap<>();
        data.put("diet_id", dietId);
        data.put("no_of_days", "3");
        data.put("from_day", (currentDay - 1) + "");

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        api.getDietPlan(AppPref.getSecureToken(this), data).enqueue(new Callback<ApiResp<DietDataObj>>() {
            @Override
            public void onResponse(Call<ApiResp<DietDataObj>> call, Response<ApiResp<DietDataObj>> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    dietDataObj = response.body().getData();
                    dietTimeObjList = dietDataObj.getDietPlans();
                    // The click callback passes the position it reports to removeItem as the id to
                    // delete.
                    dietPlanAdapter = new DietPlanAdapter(CreateDiatPlanActivity.this, dietTimeObjList, new viewClickListener() {
                        @Override
                        public void OnItemClick(int position, View v) {
                            removeItem(position);
                        }

                        @Override
                        public void OnItemLongClick(int pos, View v) {
                            switch (v.getId()) {
                                // Only long clicks on the item name toggle the mode; long clicks
                                // on other views are ignored.
                                case R.id.tvItemName:
                                    dietPlanAdapter.invertLongClick();
                                    break;
                            }
                        }
                    });
                    rvDietPlan.setAdapter(dietPlanAdapter);
                    // Energies come from the same response, so they are refreshed only after
                    // dietDataObj has been replaced.
                    setEnergies();
                } else {
                    Toast.makeText(CreateDiatPlanActivity.this, response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<DietDataObj>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(CreateDiatPlanActivity.this, "Something went wrong !!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Deletes one item on the server by id. After success it walks every time entry, every data
     * group and every diet in the loaded lists. It removes each entry whose id matches as text,
     * ignoring case, so the list updates without a refetch.
     */
    private void removeItem(final int dietId) {
        showProgress();
        Map<String, String> data = new HashMap<>();
        data.put("id", "" + dietId);

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        api.removeDietItem(AppPref.getSecureToken(this), data).enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                if (response.isSuccessful()) {
                    hideProgress();
                    Toast.makeText(CreateDiatPlanActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    for (int i = 0; i < dietTimeObjList.size(); i++) {
                        for (int j = 0; j < dietTimeObjList.get(i).getDietData().size(); j++) {
                            for (int k = 0; k < dietTimeObjList.get(i).getDietData().get(j).getDiets().size(); k++) {
                                if (dietTimeObjList.get(i).getDietData().get(j).getDiets().get(k).getId().equalsIgnoreCase("" + dietId)) {
                                    dietTimeObjList.get(i).getDietData().get(j).getDiets().remove(k);
                                    dietPlanAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } else {
                    hideProgress();
                    Toast.makeText(CreateDiatPlanActivity.this, response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                hideProgress();
                Log.e("something", String.valueOf(t.getMessage()));
                Toast.makeText(CreateDiatPlanActivity.this, "Something went wrong !!!", Toast.LENGTH_SHORT).show();
            }
        });
        // Runs as soon as the request is queued, before any answer arrives; the list itself
        // changes only in the success callback.
        dietPlanAdapter.notifyDataSetChanged();
    }


    /**
     * Shows the gap between required and total energy for each visible day. It needs at least
     * three energy entries, one per column, and does nothing otherwise. Both values are parsed as
     * floats, so a string that is not numeric throws NumberFormatException.
     */
    private void setEnergies() {
        if (dietDataObj != null && dietDataObj.getEnergy() != null && dietDataObj.getEnergy().size() >= 3) {
            float req, total;
            req = Float.parseFloat(dietDataObj.getEnergy().get(0).getRequiredEnergy());
            total = Float.parseFloat(dietDataObj.getEnergy().get(0).getTotalEnergy());
            // If required is above total, the shortfall goes to setViewUp: required 2000 and total
            // 1750.5 shows 249. Equal values fall through to setViewDown with 0.
            if (req > total) {
                setViewUp(tvCal1, (req - total));
            } else {
                setViewDown(tvCal1, (total - req));
            }

            req = Float.parseFloat(dietDataObj.getEnergy().get(1).getRequiredEnergy());
            total = Float.parseFloat(dietDataObj.getEnergy().get(1).getTotalEnergy());
            if (req > total) {
                setViewUp(tvCal2, (req - total));
            } else {
                setViewDown(tvCal2, (total - req));
            }

            req = Float.parseFloat(dietDataObj.getEnergy().get(2).getRequiredEnergy());
            total = Float.parseFloat(dietDataObj.getEnergy().get(2).getTotalEnergy());
            if (req > total) {
                setViewUp(tvCal3, (req - total));
            } else {
                setViewDown(tvCal3, (total - req));
            }
        }
    }

    /**
     * Shows the whole-number part of cal in green, with the green-down icon left of the text; the
     * int cast truncates, so 249.9 shows 249.
     */
    private void setViewUp(TextView tv, float cal) {
        tv.setTextColor(getResources().getColor(R.color.app_green));
        tv.setText("" + (int) cal);
        tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icn_green_down), null, null, null);
    }

    /**
     * Same layout as setViewUp but in the exercise colour with the red-up icon; it is used when
     * total meets or exceeds required.
     */
    private void setViewDown(TextView tv, float cal) {
        tv.setTextColor(getResources().getColor(R.color.exercise));
        tv.setText("" + (int) cal);
        tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icn_red_up), null, null, null);
    }

    // now open day wise diet plan
    private void openDayPlan(long currTimeStamp) {
        // The day screen receives the plan id and the total day count, the count under
        // Constants.DATA.
        Intent intent = new Intent(this, DayDietPlanActivity.class);
        intent.putExtra(Constants.DATA, totalNoOfDays);
        intent.putExtra("diet_plan_id", dietId);
        startActivity(intent);
    }
}
