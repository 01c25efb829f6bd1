/*
 * Runs a recipe form whose every ingredient change goes through ingredientsChanged, which
 * refreshes the list, sums the nutrient totals, refills the weight unless the user typed one, and
 * recomputes the serving size. The weight field is shared by the user and the screen; two flags
 * tell their writes apart, so auto-filling never counts as a user edit. Saving runs validate, then
 * buildParams and buildCall, and enqueues the request with an optional image part. getLayoutId,
 * onFormReady, buildParams, buildCall and successMessage are the hooks a subclass overrides, and
 * onCreate calls onFormReady only after init has bound all views.
 */
package com.obneria.hcatrainer.Recipe.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.Api.ApiParams;
import com.obneria.hcatrainer.BaseActivity;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Food.Beans.FoodBean;
import com.obneria.hcatrainer.R;
import com.obneria.hcatrainer.Recipe.Adapters.RecipeIngredientsCreateAdapter;
import com.obneria.hcatrainer.Utils.AppPref;
import com.obneria.hcatrainer.Utils.Constants;
import com.obneria.hcatrainer.Utils.ImageUtils;
import com.obneria.hcatrainer.Utils.ItemClickListener;

import org.json.JSONObject;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Creates a recipe: name, servings, preparation time, description (the steps), notes, a public
 * flag, an optional photo, and ingredients picked through SelectIngActivity. The recipe weight is
 * the sum of the ingredients' weights (editable), shown in the chosen unit, and the serving size is
 * that weight over the number of servings. Saving sends recipes/create_recipe as multipart and
 * closes with RESULT_OK.
 *
 * EditRecipeActivity reuses this form: it loads an existing recipe into it and sends
 * recipes/update_recipe instead.
 */
public class CreateRecipeActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult uses to tell the ingredient picker's result from the
     * image picker's.
     */
    public static final int INGREDIENT_REQUEST = 4101;
    public static final int IMAGE_REQUEST = 4102;
    /**
     * Units a recipe weight can be given in, with the same labels the food screens use.
     */
    static final String UNIT_GRAM = "gm - 1g";
    static final String UNIT_OUNCE = "oz - 28g";
    /**
     * Spinner positions follow this order, and gramsOf and buildParams match ingredient units
     * against these exact labels ignoring case, so changing a label changes which ingredients
     * count as grams or ounces.
     */
    static final String[] UNITS = {UNIT_GRAM, UNIT_OUNCE};

    TextView tvTitle, tvServingSize, tvTotals, tvNoIngredients;
    ImageView ivRecipeImage;
    EditText etRecipeName, etServings, etPrepareTime, etRecipeWeight, etDescription, etNotes;
    Spinner spnUnit;
    CheckBox cbPublic;
    Button btnAddIngredient, btnPickImage, btnSave;
    RecyclerView rvIngredients;
    RecipeIngredientsCreateAdapter ingredientsAdapter;
    /**
     * The adapter is given this same list, so any change to it must be followed by
     * ingredientsChanged for the rows to match.
     */
    ArrayList<FoodBean> ingredients = new ArrayList<>();
    /**
     * Local file of a photo picked on this screen; null sends no image part and keeps the current
     * one.
     */
    String imagePath;
    /**
     * Set once the user types a weight; from then on ingredient and unit changes no longer
     * overwrite it.
     */
    boolean weightEdited = false;
    /**
     * True while the screen itself writes the weight field, so the watcher does not take it for
     * the user's edit.
     */
    boolean settingWeight = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // init must run before onFormReady, since a subclass filling the form there needs the
        // views already bound.
        init();
        onFormReady();
    }

    /**
     * An overriding layout must still contain every id that init looks up.
     */
    protected int getLayoutId() {
        return R.layout.screen_create_recipe;
    }

    /**
     * Runs once the form is bound. Creating starts with an empty form.
     */
    protected void onFormReady() {
        tvTitle.setText("Create Recipe");
    }

    private void init() {
        initBack();
        tvTitle = findViewById(R.id.tvTitle);
        tvServingSize = findViewById(R.id.tvServingSize);
        tvTotals = findViewById(R.id.tvTotals);
        tvNoIngredients = findViewById(R.id.tvNoIngredients);
        ivRecipeImage = findViewById(R.id.ivRecipeImage);
        etRecipeName = findViewById(R.id.etRecipeName);
        etServings = findViewById(R.id.etServings);
        etPrepareTime = findViewById(R.id.etPrepareTime);
        etRecipeWeight = findViewById(R.id.etRecipeWeight);
        etDescription = findViewById(R.id.etDescription);
        etNotes = findViewById(R.id.etNotes);
        spnUnit = findViewById(R.id.spnUnit);
        cbPublic = findViewById(R.id.cbPublic);
        btnAddIngredient = findViewById(R.id.btnAddIngredient);
        btnPickImage = findViewById(R.id.btnPickImage);
        btnSave = findViewById(R.id.btnSave);
        rvIngredients = findViewById(R.id.rvIngredients);

        rvIngredients.setLayoutManager(new LinearLayoutManager(this));
        rvIngredients.setNestedScrollingEnabled(false);
        // Removing a row runs through ingredientsChanged, so totals, auto weight and serving size
        // follow; the bounds check drops a stale position instead of throwing.
        ingredientsAdapter = new RecipeIngredientsCreateAdapter(this, ingredients, new ItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // The adapter only reports the row; the list and the totals change here.
                if (position >= 0 && position < ingredients.size()) {
                    ingredients.remove(position);
                    ingredientsChanged();
                }
            }
        });
        rvIngredients.setAdapter(ingredientsAdapter);

        // Backed by UNITS, so selectedUnit returns one of its two labels.
        ArrayAdapter<String> unitAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, UNITS);
        unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnUnit.setAdapter(unitAdapter);
        spnUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A typed weight stays as typed when the unit changes; it is not converted, only
                // relabelled in the serving size.
                if (!weightEdited) {
                    fillWeight();
                }
                updateServingSize();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        etRecipeWeight.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field sets weightEdited back to false, so the next ingredient or
                // unit change auto-fills again; screen writes leave the flag alone but still
                // refresh the serving size.
                if (!settingWeight) {
                    weightEdited = s.length() > 0;
                }
                updateServingSize();
            }
        });
        etServings.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateServingSize();
            }
        });

        btnAddIngredient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's choice comes back in onActivityResult under Constants.DATA.
                startActivityForResult(new Intent(CreateRecipeActivity.this, SelectIngActivity.class), INGREDIENT_REQUEST);
            }
        });
        // One listener serves both the button and the image itself.
        View.OnClickListener pickImage = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(ImageUtils.getPickImageIntent(CreateRecipeActivity.this), IMAGE_REQUEST);
            }
        };
        btnPickImage.setOnClickListener(pickImage);
        ivRecipeImage.setOnClickListener(pickImage);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    saveRecipe();
                }
            }
        });
        // Runs once on an empty list to show the empty text, zero totals and a "-" serving size.
        ingredientsChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data leaves the list unchanged.
        if (requestCode == INGREDIENT_REQUEST) {
            if (resultCode == RESULT_OK && data != null) {
                addPicked(data.getSerializableExtra(Constants.DATA));
            }
        } else if (requestCode == IMAGE_REQUEST) {
            // When no bitmap comes back, the earlier imagePath and preview stay as they were.
            Bitmap bitmap = ImageUtils.getImageFromResult(this, resultCode, data);
            if (bitmap != null) {
                // The picked bitmap is stored as a file because saveRecipe uploads from a path; if
                // that fails, imagePath keeps its previous value.
                String path = ImageUtils.getBitmapPath(bitmap, this);
                if (path != null) {
                    imagePath = path;
                    Glide.with(this).load(new File(path)).apply(new RequestOptions().centerCrop()).into(ivRecipeImage);
                } else {
                    Toast.makeText(this, "Could not read the picture", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * The picker hands back one FoodBean (a single food) or an ArrayList of them (a whole recipe
     * or some of its ingredients).
     */
    void addPicked(Serializable picked) {
        // Anything else, including null, adds nothing but still refreshes the screen. Picking the
        // same food twice adds it twice.
        if (picked instanceof FoodBean) {
            ingredients.add(clean((FoodBean) picked));
        } else if (picked instanceof List) {
            for (Object o : (List<?>) picked) {
                if (o instanceof FoodBean) {
                    ingredients.add(clean((FoodBean) o));
                }
            }
        }
        ingredientsChanged();
    }

    /**
     * The list rows parse quantity and nutrients as numbers, so missing or non-numeric values
     * become "0", and a missing unit becomes empty.
     */
    static FoodBean clean(FoodBean bean) {
        // Changes the bean in place and returns that same object.
        bean.setQty(number(bean.getQty()));
        bean.setEnergy(number(bean.getEnergy()));
        bean.setProtein(number(bean.getProtein()));
        bean.setCarbohydrate(number(bean.getCarbohydrate()));
        bean.setLipidFat(number(bean.getLipidFat()));
        if (bean.getItemUnit() == null) {
            bean.setItemUnit("");
        }
        return bean;
    }

    /**
     * Returns the trimmed input itself when it parses, not a reformatted number: " 12.50 " gives
     * "12.50", while null, "abc", "NaN" and "Infinity" (which parseDouble accepts) all give "0".
     */
    static String number(String value) {
        if (value == null) {
            return "0";
        }
        try {
            double d = Double.parseDouble(value.trim());
            if (Double.isNaN(d) || Double.isInfinite(d)) {
                return "0";
            }
            return value.trim();
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    /**
     * Never throws, since number only returns text that parses.
     */
    static double toDouble(String value) {
        return Double.parseDouble(number(value));
    }

    /**
     * Grams of one ingredient: grams and ounces by their label, any other serving unit through its
     * grams-per-unit value (carried in upc_number; 1 when unknown).
     */
    static double gramsOf(FoodBean bean) {
        // For example qty "2" with unit "oz - 28g" gives 2 × Constants.OZ_VALUE; qty "2" with any
        // other unit and upc_number "240" gives 480; with upc_number missing or "0" it gives 2.
        double qty = toDouble(bean.getQty());
        String unit = bean.getItemUnit() == null ? "" : bean.getItemUnit();
        if (unit.equalsIgnoreCase(UNIT_GRAM)) {
            return qty;
        } else if (unit.equalsIgnoreCase(UNIT_OUNCE)) {
            return qty * Constants.OZ_VALUE;
        }
        double eqv = toDouble(bean.getUpcNumber());
        // Non-positive or unreadable grams-per-unit counts as 1, so such an item adds its quantity
        // as grams.
        return qty * (eqv > 0 ? eqv : 1);
    }

    String selectedUnit() {
        Object item = spnUnit.getSelectedItem();
        // With nothing selected the form works in grams.
        return item == null ? UNIT_GRAM : item.toString();
    }

    /**
     * Shows the list, the totals, and (unless typed by the user) the weight again.
     */
    void ingredientsChanged() {
        // Callers change the list before calling this, so the adapter is told first.
        ingredientsAdapter.notifyDataSetChanged();
        tvNoIngredients.setVisibility(ingredients.isEmpty() ? View.VISIBLE : View.GONE);
        // Adds each ingredient's stored values as they are; quantity is not applied here.
        double energy = 0, protein = 0, carbs = 0, fat = 0;
        for (FoodBean bean : ingredients) {
            energy += toDouble(bean.getEnergy());
            protein += toDouble(bean.getProtein());
            carbs += toDouble(bean.getCarbohydrate());
            fat += toDouble(bean.getLipidFat());
        }
        tvTotals.setText("Total: " + formatToRound(energy) + " kcal, protein " + formatToRound(protein)
                + "g, carbs " + formatToRound(carbs) + "g, fat " + formatToRound(fat) + "g");
        if (!weightEdited) {
            fillWeight();
        }
        updateServingSize();
    }

    /**
     * Writes the summed ingredient weight into the weight field, in the selected unit.
     */
    void fillWeight() {
        double grams = 0;
        for (FoodBean bean : ingredients) {
            grams += gramsOf(bean);
        }
        // The sum is always in grams and is divided only when ounces are selected: 100 g plus 2 oz
        // gives 100 + 2 × OZ_VALUE grams, shown as that total / OZ_VALUE in ounces.
        double weight = selectedUnit().equals(UNIT_OUNCE) ? grams / Constants.OZ_VALUE : grams;
        // setText calls afterTextChanged at once; without this flag the auto-fill would mark the
        // weight as user-typed and stop later auto-fills.
        settingWeight = true;
        // A total of zero clears the field instead of showing 0.
        etRecipeWeight.setText(weight > 0 ? formatToRound(weight) : "");
        settingWeight = false;
    }

    /**
     * Weight over servings, or nothing while either is missing.
     */
    String servingSize() {
        // The weight is read back from the field, so the result is in the selected unit: weight
        // 500 and servings 4 give formatToRound(125).
        double weight = toDouble(etRecipeWeight.getText().toString());
        int servings = servings();
        if (weight <= 0 || servings <= 0) {
            return "";
        }
        return formatToRound(weight / servings);
    }

    int servings() {
        try {
            // Decimals such as "2.5", empty text or text that is too large give 0, which validate
            // rejects.
            return Integer.parseInt(etServings.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    void updateServingSize() {
        String size = servingSize();
        String unit = selectedUnit().equals(UNIT_OUNCE) ? "oz" : "gm";
        // The label follows the spinner, matching the unit the weight field is in.
        tvServingSize.setText(size.length() > 0 ? "Serving size: " + size + " " + unit : "Serving size: -");
    }

    /**
     * Checks run in form order and stop at the first failure, which gets the error and the focus.
     */
    boolean validate() {
        if (etRecipeName.getText().toString().trim().isEmpty()) {
            etRecipeName.setError("Enter the recipe name");
            etRecipeName.requestFocus();
            return false;
        }
        if (servings() <= 0) {
            etServings.setError("Enter the number of servings");
            etServings.requestFocus();
            return false;
        }
        if (ingredients.isEmpty()) {
            showDialogFailure("Ingredients", "Add at least one ingredient");
            return false;
        }
        // Accepts a typed or an auto-filled weight, as long as it is above zero.
        if (toDouble(etRecipeWeight.getText().toString()) <= 0) {
            etRecipeWeight.setError("Enter the recipe weight");
            etRecipeWeight.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * The text fields of the request. Ingredients go as one JSON array, each entry with the keys
     * a recipe's details use for its ingredients.
     */
    protected Map<String, String> buildParams() {
        Map<String, String> map = new HashMap<>();
        map.put(ApiParams.RECIPE_NAME, etRecipeName.getText().toString().trim());
        map.put(ApiParams.NUM_OF_SERVING, String.valueOf(servings()));
        // Sent as the trimmed typed text, or "0" if it does not parse.
        map.put(ApiParams.RECIPE_WEIGHT, number(etRecipeWeight.getText().toString()));
        // The same string the screen shows; validate has already made sure weight and servings are
        // positive, so it is not empty.
        map.put(ApiParams.SERVING_SIZE, servingSize());
        map.put(ApiParams.ITEM_UNIT, selectedUnit());
        map.put(ApiParams.PREPARE_TIME, etPrepareTime.getText().toString().trim());
        map.put(ApiParams.DESCRIPTION, etDescription.getText().toString().trim());
        map.put(ApiParams.RECIPE_NOTE, etNotes.getText().toString().trim());
        map.put(ApiParams.IS_PUBLIC, cbPublic.isChecked() ? "1" : "0");

        List<Map<String, String>> list = new ArrayList<>();
        for (FoodBean bean : ingredients) {
            // LinkedHashMap keeps the keys in this order in the JSON.
            Map<String, String> item = new LinkedHashMap<>();
            item.put(ApiParams.FOOD_ITEM_ID, bean.getId() == null ? "" : bean.getId());
            item.put("item_name", bean.getItemName() == null ? "" : bean.getItemName());
            // Quantity and unit go as stored; beans added through addPicked have already been
            // through clean.
            item.put(ApiParams.QUANTITY, bean.getQty());
            item.put(ApiParams.UNIT, bean.getItemUnit());
            // A gram is 1 and an ounce is 28 g, whatever grams-per-unit the food picker left in upc_number; unknown counts as 1.
            item.put(ApiParams.EQV, UNIT_GRAM.equalsIgnoreCase(bean.getItemUnit()) ? "1"
                    : UNIT_OUNCE.equalsIgnoreCase(bean.getItemUnit()) ? "28"
                    : toDouble(bean.getUpcNumber()) > 0 ? number(bean.getUpcNumber()) : "1");
            item.put(ApiParams.ENERGY, bean.getEnergy());
            item.put(ApiParams.CARBOHYDRATE, bean.getCarbohydrate());
            item.put(ApiParams.PROTEIN, bean.getProtein());
            item.put(ApiParams.LIPID_FAT, bean.getLipidFat());
            item.put("source", bean.getSource() == null ? "" : bean.getSource());
            list.add(item);
        }
        // Gson turns the list into one JSON array string sent as a single text field.
        map.put(ApiParams.INGREDIENTS, new Gson().toJson(list));
        return map;
    }

    /**
     * EditRecipeActivity overrides this to send the update call instead; the token comes from
     * AppPref.
     */
    protected Call<ApiResp<JSONObject>> buildCall(ApiInterface api, Map<String, String> params, MultipartBody.Part image) {
        return api.addNewRecipe(AppPref.getSecureToken(this), params, image);
    }

    /**
     * Shown only when the server's reply has no message of its own.
     */
    protected String successMessage() {
        return "Recipe created";
    }

    void saveRecipe() {
        MultipartBody.Part image = null;
        if (imagePath != null) {
            File file = new File(imagePath);
            // The part is always labelled image/jpeg, whatever format the file has.
            RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), file);
            image = MultipartBody.Part.createFormData(ApiParams.RECIPE_IMAGE, file.getName(), body);
        }
        showProgress();
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        buildCall(api, buildParams(), image).enqueue(new Callback<ApiResp<JSONObject>>() {
            @Override
            public void onResponse(Call<ApiResp<JSONObject>> call, Response<ApiResp<JSONObject>> response) {
                hideProgress();
                // Success needs an HTTP success, a body and a code equal to SUCCESS_CODE; the null
                // check comes first, so a body without a code goes to the error branch.
                if (response.isSuccessful() && response.body() != null && response.body().getCode() != null
                        && response.body().getCode() == Constants.SUCCESS_CODE) {
                    String message = response.body().getMessage();
                    Toast.makeText(CreateRecipeActivity.this,
                            TextUtils.isEmpty(message) ? successMessage() : message, Toast.LENGTH_SHORT).show();
                    // Tells the screen that started this one that the recipe was saved.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // The body can be null here, for example on a non-2xx response, and is passed
                    // on as it is.
                    showServerError(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResp<JSONObject>> call, Throwable t) {
                // A network failure leaves the form filled in, so the user can press save again.
                hideProgress();
                Log.e("something", "" + t.getMessage());
                Toast.makeText(CreateRecipeActivity.this, "oops! something went wrong. please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * TextWatcher with the two unused callbacks left empty.
     */
    abstract static class SimpleWatcher implements TextWatcher {
        /**
         * Subclasses implement only afterTextChanged.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
