/*
 * Shows baby names for one country, read from bundled JSON assets, with an alphabet strip that
 * switches between a "Trending" list and the names that start with one letter. onCreate calls
 * InitView, which reads the gender and country extras, loads asset text with loadJSONFromAsset and
 * turns it into sorted models with parseJSON for an Adp_BabyNames adapter. The field alphabet is
 * shared state: the alphabet callback and the restore path set it before calling parseJSON, which
 * filters on it. In "Both" mode the boy and girl lists are kept apart and then interleaved with
 * mergeArrayLists. Tapping a name opens selectDialog, whose share and download buttons draw the
 * dialog into a bitmap and pass it to takeSSandSaveShare.
 */
package com.vv.facebaby;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vv.facebaby.ViewModel.BabyNameModel;
import com.vv.facebaby.ViewModel.BabyNameViewModel;
import com.vv.facebaby.prefrences.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Adp_BabyNames.OnItemClickListener so name taps reach onItemClick; the AdManager
 * callback only logs the event type it receives.
 */
public class BabyName extends BaseActivity implements Adp_BabyNames.OnItemClickListener, AdManager.AdvertiseCallback {
    private static final String TAG = "BabyNameTAG";
    /**
     * Index 0 is "Trending" and indexes 1 to 26 are "A" to "Z", so alphabet-adapter position 0
     * means the trending list and any higher position means a letter.
     */
    List<String> alphaList = new ArrayList<>();
    RecyclerView rv_Baby_name, rv_Alphabet;
    ImageView baby_name_back_icon, imageViewbg;
    Adp_Alphabet adp_alphabet = null;
    Adp_BabyNames adp_babyNames;

    /**
     * Holds the letter-filtered list in single-gender mode; onSaveInstanceState also writes it to
     * the saved state.
     */
    ArrayList<BabyNameModel> babyNameModels = new ArrayList<>();
    ArrayList<BabyNameModel> trendingBabyNameModels = new ArrayList<>();

    /**
     * Per-gender letter lists for "Both" mode; they are re-parsed on each letter change and then
     * interleaved into babyNameModelsBoth.
     */
    ArrayList<BabyNameModel> babyNameModelsBoy = new ArrayList<>();
    ArrayList<BabyNameModel> babyNameModelsGirl = new ArrayList<>();
    ArrayList<BabyNameModel> babyNameModelsBoth = new ArrayList<>();

    /**
     * Trending lists for "Both" mode; manageForBoth fills and merges them once, and position 0 of
     * the alphabet strip shows the merged list again.
     */
    ArrayList<BabyNameModel> trendingBabyNameModelsBoy = new ArrayList<>();
    ArrayList<BabyNameModel> trendingBabyNameModelsGirl = new ArrayList<>();
    ArrayList<BabyNameModel> trendingBabyNameModelsBoth = new ArrayList<>();

    /**
     * In single-gender mode json holds the full asset text and t_json the trending asset text;
     * both are kept so letter changes can re-parse without reading the assets again.
     */
    String json, t_json, json_name;
    String gender = "";
    String country_name = "";
    /**
     * The current letter filter, or "" while the trending list is shown; parseJSON compares each
     * name's first character with it, so it must be set before any filtered parse.
     */
    String alphabet = "";
    String jsonBoy;
    String jsonGirl;
    String t_jsonBoy, t_jsonGirl = "";

    /**
     * Details of the last tapped name, kept so onResume can rebuild the dialog from them.
     */
    String dlg_gender = "";
    String dlg_name = "";
    String dlg_meaning = "";
    String dlg_origin = "";
    Dialog dialog;
    /**
     * Public static so they can be set from outside this activity instance; onResume reads both
     * and clears them after acting on them.
     */
    public static boolean isDialogClick = false;
    public static boolean isNameAdpClick = false;
    private BabyNameViewModel viewModel;

    /**
     * Interleaves two lists one element at a time, taking from first before second, and appends
     * whatever is left of the longer list; e.g. first [A1, A2, A3] and second [B1] give [A1, B1,
     * A2, A3]. Neither input list is changed.
     */
    public static ArrayList<BabyNameModel> mergeArrayLists(ArrayList<BabyNameModel> first, ArrayList<BabyNameModel> second) {
        ArrayList<BabyNameModel> mergedList = new ArrayList<>();
        int i = 0, j = 0;

        int firstSize = first.size();
        int secondSize = second.size();

        // Runs min(firstSize, secondSize) times, and at most one of the two loops below then adds
        // anything.
        while (i < firstSize && j < secondSize) {
            BabyNameModel firstElement = first.get(i);
            BabyNameModel secondElement = second.get(j);
            mergedList.add(firstElement);
            mergedList.add(secondElement);
            i++;
            j++;
        }

        while (i < firstSize) {
            mergedList.add(first.get(i));
            i++;
        }

        while (j < secondSize) {
            mergedList.add(second.get(j));
            j++;
        }

        return mergedList;
    }

    /**
     * Draws the view at its current size into a new ARGB_8888 bitmap. The view must already have a
     * nonzero width and height, because Bitmap.createBitmap throws for a zero dimension.
     */
    public static Bitmap loadView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Sets the view's bounds to (0, 0, width, height) with its current size before it is drawn
        // onto the canvas.
        view.layout(0, 0, view.getWidth(), view.getHeight());
        view.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.act_baby_name);
        // Pads the root for the left, right and bottom system bars but not the top, so the header
        // draws under the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
            return insets;
        });
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        // false asks for light status-bar icons, to be readable over the dark header image.
        windowInsetsController.setAppearanceLightStatusBars(false);

        viewModel = new ViewModelProvider(this).get(BabyNameViewModel.class);

        // Must run before the restore block below, which relies on alphaList, adp_alphabet, gender
        // and the JSON text that InitView sets up.
        InitView();

        // Only the selected letter is used on restore; the list is rebuilt by parsing the kept
        // JSON text again.
        if (savedInstanceState != null) {
            alphabet = savedInstanceState.getString("selectedAlphabet", "");
            // An empty saved letter means the trending list was showing, and InitView has already
            // set that up.
            if (!alphabet.isEmpty()) {
                int restoredIndex = alphaList.indexOf(alphabet);
                if (restoredIndex >= 0) {
                    // Sets the highlighted position directly and redraws the strip, since no tap
                    // happens on restore.
                    adp_alphabet.selectedPosition = restoredIndex;
                    adp_alphabet.notifyDataSetChanged();

                    // Regenerate the filtered list instead of loading the saved list
                    if (!gender.equals("Both")) {
                        // alphabet was restored above, so this parse keeps only names starting
                        // with that letter.
                        babyNameModels = parseJSON(json, gender, true);
                        Collections.sort(babyNameModels, (o1, o2) -> o1.getBaby_name().compareTo(o2.getBaby_name()));
                        adp_babyNames = new Adp_BabyNames(babyNameModels, this, this);
                        rv_Baby_name.setAdapter(adp_babyNames);
                    } else {
                        ArrayList<BabyNameModel> boyModels = parseJSON(jsonBoy, "Boys", true);
                        ArrayList<BabyNameModel> girlModels = parseJSON(jsonGirl, "Girls", true);

                        Collections.sort(boyModels, (o1, o2) -> o1.getBaby_name().compareTo(o2.getBaby_name()));
                        Collections.sort(girlModels, (o1, o2) -> o1.getBaby_name().compareTo(o2.getBaby_name()));

                        babyNameModelsBoth.clear();
                        // Interleaves the sorted boy and girl lists as mergeArrayLists does: boys
                        // [B1, B2] and girls [G1] give [B1, G1, B2].
                        int maxlen = Math.max(boyModels.size(), girlModels.size());

                        for (int j = 0; j < maxlen; j++) {
                            if (j < boyModels.size()) babyNameModelsBoth.add(boyModels.get(j));
                            if (j < girlModels.size()) babyNameModelsBoth.add(girlModels.get(j));
                        }
                        adp_babyNames = new Adp_BabyNames(babyNameModelsBoth, this, this);
                        rv_Baby_name.setAdapter(adp_babyNames);
                    }
                }
            }
        }
    }

    public void InitView() {
        baby_name_back_icon = findViewById(R.id.baby_name_back_icon);
        rv_Baby_name = findViewById(R.id.rv_Baby_name);
        rv_Alphabet = findViewById(R.id.rv_Alphabet);
        imageViewbg = findViewById(R.id.imageView20);

        // Glide loads the header drawable into the top image view.
        Glide.with(this).load(getDrawable(R.drawable.bm_result_image_top)).into(imageViewbg);

        PreferenceManager.init(this);

        // Resets the shared flags so values left by an earlier screen do not trigger a refresh in
        // onResume.
        ConstantsValue.isDialogNotified = false;
        isNameAdpClick = false;
        // Both extras are required: a null gender or country makes the equals or contains calls
        // below throw.
        gender = getIntent().getStringExtra("gender");
        country_name = getIntent().getStringExtra(ConstantsValue.COUNTRY_NAME);
        // Asset names use underscores, so a country extra of "New Zealand" becomes "New_Zealand".
        if (country_name.contains(" ")) {
            country_name = getIntent().getStringExtra(ConstantsValue.COUNTRY_NAME).replace(" ", "_");
        }

        if (gender.equals("Both")) {
            manageForBoth();
        } else {
            // E.g. country "New_Zealand" and gender "Girls" read "New_Zealand_Girls.json" for all
            // names and "t_New_Zealand_Girls.json" for trending.
            json_name = country_name + "_" + gender + ".json";
            json = loadJSONFromAsset(this, json_name);
            t_json = loadJSONFromAsset(this, "t_" + json_name);
            // Parsed with is_alphabet false, so every trending entry is kept whatever the current
            // letter is.
            trendingBabyNameModels = parseJSON(t_json, gender, false);

            // String.compareTo orders names by UTF-16 code units, so uppercase letters sort before
            // lowercase and the order depends on case.
            Collections.sort(trendingBabyNameModels, new Comparator<BabyNameModel>() {
                public int compare(BabyNameModel o1, BabyNameModel o2) {
                    return o1.getBaby_name().compareTo(o2.getBaby_name());
                }
            });

            adp_babyNames = new Adp_BabyNames(trendingBabyNameModels, this, this);
            rv_Baby_name.setAdapter(adp_babyNames);
        }

        initAlphabet();

        // The callback gets the label list and the tapped position; position 0 goes back to the
        // trending list and clears alphabet, and a higher position parses again for that letter.
        adp_alphabet = new Adp_Alphabet(alphaList, this, (adapter, position) -> {
            if (position < 0 || adapter.size() <= 0) return;

            if (!gender.equals("Both")) {
                if (position > 0) {
                    // Tapping the letter that is already selected does nothing, because alphabet
                    // already equals it and no re-parse or new adapter is made.
                    if (!alphabet.equals(adapter.get(position))) {
                        alphabet = adapter.get(position);
                        babyNameModels = parseJSON(json, gender, true);
                        Collections.sort(babyNameModels, new Comparator<BabyNameModel>() {
                            public int compare(BabyNameModel o1, BabyNameModel o2) {
                                return o1.getBaby_name().compareTo(o2.getBaby_name());
                            }
                        });
                        adp_babyNames = new Adp_BabyNames(babyNameModels, BabyName.this, BabyName.this);
                        rv_Baby_name.setAdapter(adp_babyNames);
                    }
                } else {
                    // Clearing alphabet here lets a later tap on the letter that was shown before
                    // pass the equality check and parse again.
                    alphabet = "";
                    adp_babyNames = new Adp_BabyNames(trendingBabyNameModels, BabyName.this, BabyName.this);
                    rv_Baby_name.setAdapter(adp_babyNames);
                }
            } else {
                if (position > 0) {
                    if (!alphabet.equals(adapter.get(position))) {
                        alphabet = adapter.get(position);
                        // Each gender asset is parsed again for the new letter, sorted on its own,
                        // then interleaved boy first; the merge returns a new list that replaces
                        // babyNameModelsBoth.
                        babyNameModelsBoth.clear();
                        babyNameModelsBoy = parseJSON(jsonBoy, "Boys", true);
                        babyNameModelsGirl = parseJSON(jsonGirl, "Girls", true);

                        Collections.sort(babyNameModelsBoy, new Comparator<BabyNameModel>() {
                            public int compare(BabyNameModel o1, BabyNameModel o2) {
                                return o1.getBaby_name().compareTo(o2.getBaby_name());
                            }
                        });
                        Collections.sort(babyNameModelsGirl, new Comparator<BabyNameModel>() {
                            public int compare(BabyNameModel o1, BabyNameModel o2) {
                                return o1.getBaby_name().compareTo(o2.getBaby_name());
                            }
                        });

                        babyNameModelsBoth = mergeArrayLists(babyNameModelsBoy, babyNameModelsGirl);
                        adp_babyNames = new Adp_BabyNames(babyNameModelsBoth, BabyName.this, BabyName.this);
                        rv_Baby_name.setAdapter(adp_babyNames);
                    }
                } else {
                    alphabet = "";
                    adp_babyNames = new Adp_BabyNames(trendingBabyNameModelsBoth, BabyName.this, BabyName.this);
                    rv_Baby_name.setAdapter(adp_babyNames);
                }
            }
        });
        rv_Alphabet.setAdapter(adp_alphabet);

        // The back icon finishes the activity.
        baby_name_back_icon.setOnClickListener(v -> finish());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this key back and rebuilds the filtered list from it.
        outState.putString("selectedAlphabet", alphabet);
        if (babyNameModels != null && !babyNameModels.isEmpty()) {
            // Save a copy of the filtered list
            outState.putParcelableArrayList("filteredNames", new ArrayList<>(babyNameModels));
        }
    }

    /**
     * Loads the full and trending assets for both genders, keeping the full texts in jsonBoy and
     * jsonGirl for later letter filtering, and shows the trending lists interleaved boy first.
     */
    public void manageForBoth() {
        jsonBoy = loadJSONFromAsset(this, country_name + "_Boys.json");
        jsonGirl = loadJSONFromAsset(this, country_name + "_Girls.json");

        t_jsonBoy = loadJSONFromAsset(this, "t_" + country_name + "_Boys.json");
        t_jsonGirl = loadJSONFromAsset(this, "t_" + country_name + "_Girls.json");

        trendingBabyNameModelsBoy = parseJSON(t_jsonBoy, "Boys", false);
        trendingBabyNameModelsGirl = parseJSON(t_jsonGirl, "Girls", false);

        Collections.sort(trendingBabyNameModelsBoy, new Comparator<BabyNameModel>() {
            public int compare(BabyNameModel o1, BabyNameModel o2) {
                return o1.getBaby_name().compareTo(o2.getBaby_name());
            }
        });
        Collections.sort(trendingBabyNameModelsGirl, new Comparator<BabyNameModel>() {
            public int compare(BabyNameModel o1, BabyNameModel o2) {
                return o1.getBaby_name().compareTo(o2.getBaby_name());
            }
        });

        trendingBabyNameModelsBoth = mergeArrayLists(trendingBabyNameModelsBoy, trendingBabyNameModelsGirl);
        adp_babyNames = new Adp_BabyNames(trendingBabyNameModelsBoth, this, this);
        rv_Baby_name.setAdapter(adp_babyNames);
    }

    /**
     * Sizes a buffer from available(), fills it with one read and decodes it as UTF-8. A missing
     * asset or any other IOException prints the stack trace and returns null.
     */
    public String loadJSONFromAsset(Context context, String fileName) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Expects a JSON array of objects with string keys "Name", "Meaning" and "Origin". The gender
     * argument labels every model and is not read from the JSON. The method returns a new list and
     * leaves the field of the same name unchanged.
     */
    public ArrayList<BabyNameModel> parseJSON(String json, String gender, boolean is_alphabet) {
        ArrayList<BabyNameModel> babyNameModels = new ArrayList<>();
        try {
            // The try wraps the whole loop, so a JSONException stops parsing and the entries read
            // before it are still returned.
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String name = jsonObject.getString("Name");
                String meaning = jsonObject.getString("Meaning");
                String origin = jsonObject.getString("Origin");

                if (!is_alphabet) {
                    BabyNameModel babyNameModel = new BabyNameModel(name, meaning, origin, gender);
                    babyNameModels.add(babyNameModel);
                } else {
                    // The match is exact and case-sensitive: with alphabet "M", "Maya" is kept but
                    // "maya" is not.
                    if (alphabet.equals(String.valueOf(name.charAt(0)))) {
                        BabyNameModel babyNameModel = new BabyNameModel(name, meaning, origin, gender);
                        babyNameModels.add(babyNameModel);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return babyNameModels;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Insets are requested again so the padding listener runs once more when the screen comes
        // back.
        ViewCompat.requestApplyInsets(findViewById(R.id.main));

        // The refreshes below happen only when IAPCheckNew.isPurchased is true.
        if (IAPCheckNew.isPurchased) {
            // Redraws the name list once, guarded by ConstantsValue.isAdapterNotified, or again
            // whenever isNameAdpClick was set.
            if (!ConstantsValue.isAdapterNotified || isNameAdpClick) {
                adp_babyNames.notifyDataSetChanged();
                ConstantsValue.isAdapterNotified = true;
            }
            if (isNameAdpClick) isNameAdpClick = false;
            // dialog is non-null only after a name was tapped in this instance, and the dialog is
            // rebuilt from the stored dlg_* values.
            if (dialog != null && isDialogClick) {
                selectDialog(dlg_gender, dlg_name, dlg_meaning, dlg_origin);
                isDialogClick = false;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(ArrayList<BabyNameModel> dialog_list, int position) {
        dlg_gender = dialog_list.get(position).getGender();
        dlg_name = dialog_list.get(position).getBaby_name();
        dlg_meaning = dialog_list.get(position).getMeaning();
        dlg_origin = dialog_list.get(position).getOrigin();
        selectDialog(dlg_gender, dlg_name, dlg_meaning, dlg_origin);
        // Paired with setClickable(true) in the dialog's dismiss listener, so list taps are off
        // while a dialog is open.
        adp_babyNames.setClickable(false);
    }

    /**
     * A new Dialog is created on each call and replaces the dialog field. Its window is
     * transparent, so only the layout's own background shows.
     */
    public void selectDialog(String gender, String babyName, String meaning, String origin) {
        dialog = new Dialog(BabyName.this);
        dialog.setContentView(R.layout.item_baby_name_dlg);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        ImageView dlg_iv_close = dialog.findViewById(R.id.dlg_iv_close);
        ImageView dlg_iv_gender = dialog.findViewById(R.id.dlg_iv_gender);
        ImageView dlg_iv_lock_share = dialog.findViewById(R.id.dlg_iv_lock_share);
        ImageView dlg_iv_lock_download = dialog.findViewById(R.id.dlg_iv_lock_download);
        TextView dlg_tv_babyName = dialog.findViewById(R.id.dlg_tv_babyName);
        TextView dlg_tv_meaning = dialog.findViewById(R.id.dlg_tv_meaning);
        TextView dlg_tv_origin = dialog.findViewById(R.id.dlg_tv_origin);
        ConstraintLayout cl_share_button = dialog.findViewById(R.id.cl_share_button);
        ConstraintLayout cl_Download_button = dialog.findViewById(R.id.cl_Download_button);
        ConstraintLayout cl_dlg_main = dialog.findViewById(R.id.cl_dlg_main);
        ConstraintLayout dlg_cl_meaning = dialog.findViewById(R.id.dlg_cl_meaning);
        ConstraintLayout dlg_cl_origin = dialog.findViewById(R.id.dlg_cl_origin);

        dlg_tv_babyName.setText(babyName);
        dlg_tv_meaning.setText(meaning);
        dlg_tv_origin.setText(origin);

        // Any other gender value leaves the layout's default icon and background.
        if (gender.equals("Boys")) {
            dlg_iv_gender.setImageResource(R.drawable.boy_white);
            cl_dlg_main.setBackgroundColor(getResources().getColor(R.color.checkbaby_father_stroke));
        } else if (gender.equals("Girls")) {
            dlg_iv_gender.setImageResource(R.drawable.female_icon);
            cl_dlg_main.setBackgroundColor(getResources().getColor(R.color.checkbaby_mother_stroke));
        }

        // The meaning and origin containers and both lock icons are hidden, and the two text views
        // are shown.
        dlg_cl_meaning.setVisibility(View.GONE);
        dlg_cl_origin.setVisibility(View.GONE);
        dlg_iv_lock_share.setVisibility(View.GONE);
        dlg_iv_lock_download.setVisibility(View.GONE);
        dlg_tv_meaning.setVisibility(View.VISIBLE);
        dlg_tv_origin.setVisibility(View.VISIBLE);

        dlg_iv_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Share hides the close, share and download controls so they do not appear in the image,
        // then captures after a 300 ms delay.
        cl_share_button.setOnClickListener(view -> {
            dlg_iv_close.setVisibility(View.INVISIBLE);
            cl_share_button.setVisibility(View.INVISIBLE);
            cl_Download_button.setVisibility(View.INVISIBLE);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        ViewScreenshot viewScreenshot = new ViewScreenshot();
                        viewScreenshot.take(cl_dlg_main, BabyName.this, new ViewScreenshot.PostTake() {
                            @Override
                            public void onSuccess(Bitmap bitmap) {
                                // The bitmap from ViewScreenshot is not used; the view is drawn
                                // again with loadView and task 1 shares it. The controls come back
                                // on success, on failure and on an exception.
                                takeSSandSaveShare(loadView(cl_dlg_main), 1);
                                dlg_iv_close.setVisibility(View.VISIBLE);
                                cl_share_button.setVisibility(View.VISIBLE);
                                cl_Download_button.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onFailure(int statusCode) {
                                dlg_iv_close.setVisibility(View.VISIBLE);
                                cl_share_button.setVisibility(View.VISIBLE);
                                cl_Download_button.setVisibility(View.VISIBLE);
                                Log.d("TAG", "onFailure: " + statusCode);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        dlg_iv_close.setVisibility(View.VISIBLE);
                        cl_share_button.setVisibility(View.VISIBLE);
                        cl_Download_button.setVisibility(View.VISIBLE);
                        Toast.makeText(BabyName.this, getResources().getString(R.string.image_save_fail), Toast.LENGTH_SHORT).show();
                    }
                }
            }, 300);
        });
        // Download follows the same hide, delay and capture steps as share, but passes task 0 to
        // save to the gallery.
        cl_Download_button.setOnClickListener(v -> {
            dlg_iv_close.setVisibility(View.INVISIBLE);
            cl_share_button.setVisibility(View.INVISIBLE);
            cl_Download_button.setVisibility(View.INVISIBLE);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        ViewScreenshot viewScreenshot = new ViewScreenshot();
                        viewScreenshot.take(cl_dlg_main, BabyName.this, new ViewScreenshot.PostTake() {
                            @Override
                            public void onSuccess(Bitmap bitmap) {
                                takeSSandSaveShare(loadView(cl_dlg_main), 0);
                                dlg_iv_close.setVisibility(View.VISIBLE);
                                cl_share_button.setVisibility(View.VISIBLE);
                                cl_Download_button.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onFailure(int statusCode) {
                                dlg_iv_close.setVisibility(View.VISIBLE);
                                cl_share_button.setVisibility(View.VISIBLE);
                                cl_Download_button.setVisibility(View.VISIBLE);
                                Log.d("TAG", "onFailure: " + statusCode);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        dlg_iv_close.setVisibility(View.VISIBLE);
                        cl_share_button.setVisibility(View.VISIBLE);
                        cl_Download_button.setVisibility(View.VISIBLE);
                        Toast.makeText(BabyName.this, getResources().getString(R.string.image_save_fail), Toast.LENGTH_SHORT).show();
                    }
                }
            }, 300);
        });

        dialog.show();
        // Set after show(), and it still runs when the dialog is later dismissed, turning list
        // taps back on.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                adp_babyNames.setClickable(true);
            }
        });
    }

    /**
     * Task 0 saves to the gallery as "babyname_" plus the current epoch milliseconds ".jpg"; task
     * 1 writes a fixed private file and opens a share chooser. Any other task value does nothing.
     */
    private void takeSSandSaveShare(Bitmap bitmap, int task) {
        String currentDateTime = System.currentTimeMillis() + "";
        String imageName = "babyname_" + currentDateTime + ".jpg";

        if (task == 0) {
            try {
                Uri uri;
                OutputStream fileOutputStream;

                // On API 29 and above the image goes through a MediaStore insert into DCIM; a null
                // Uri from insert makes requireNonNull throw, which the catch below turns into the
                // failure toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ContentResolver resolver = getContentResolver();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, imageName);
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
                    uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    fileOutputStream = resolver.openOutputStream(Objects.requireNonNull(uri));
                } else {
                    // Below API 29 the file is written straight into the public DCIM folder; if
                    // the file can't be created, FileOutputStream throws and the failure toast is
                    // shown.
                    String imageDir = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM).toString();
                    File file = new File(imageDir + File.separator + imageName);
                    uri = Uri.fromFile(file);
                    fileOutputStream = new FileOutputStream(file);
                }

                // JPEG at quality 100; the stream is closed before the success toast.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                Objects.requireNonNull(fileOutputStream);
                fileOutputStream.close();
                Toast.makeText(this, getResources().getString(R.string.image_save_success), Toast.LENGTH_SHORT).show();
                // The media-scanner broadcast asks for the saved file to be indexed so it shows up
                // in the gallery.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            } catch (Exception e) {
                Toast.makeText(this, getResources().getString(R.string.image_save_fail), Toast.LENGTH_SHORT).show();
            }
        } else if (task == 1) {
            File shareDir = new File(this.getFilesDir(), "share");
            // An existing share folder is kept; mkdirs runs only when it is missing.
            if (shareDir.isDirectory() || shareDir.exists()) {
                //Do nothing
            } else {
                shareDir.mkdirs();
            }
            // A single fixed file name, so each share replaces the image from the one before.
            File shareImage = new File(shareDir, "babymaker_share" + ".jpg");
            if (shareImage.exists()) {
                shareImage.delete();
            }

            try {
                FileOutputStream fileOutputStream = new FileOutputStream(shareImage);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                // The FileProvider authority is the package name plus ".provider", and the Uri
                // resolves only if a provider with that authority covers the share folder.
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", shareImage);

                Intent intent = new Intent(Intent.ACTION_SEND);
                // Gives the receiving app read access to the content Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(intent, "Share Image"));

            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, getResources().getString(R.string.image_save_fail), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onAdvertiseComplete(int type) {
        // Only logs the type; no app state changes.
        Log.d(TAG, "onAdvertiseComplete:<---Firebase eventType:- " + type);
    }

    /**
     * Builds a new list with 27 entries, "Trending" then "A" to "Z"; InitView calls it before
     * creating Adp_Alphabet, which receives this list object.
     */
    private void initAlphabet() {
        alphaList = new ArrayList<>();
        alphaList.add("Trending");
        for (char a = 'A'; a <= 'Z'; a = (char) (a + 1)) {
            alphaList.add(String.valueOf(a));
        }
    }
}
