/*
 * Screen where the user picks a baby gender and a country, then opens BabyName with both choices
 * as intent extras. onCreate sets up edge-to-edge padding and gets the view model, then InitView
 * binds the views, shows an interstitial ad at most once per view model, restores the saved gender
 * and country from PreferenceManager, and wires the click listeners. Each gender tap and each
 * country pick is saved to preferences at once, and the continue button reads those saved values
 * back to build the intent. countryList must run before setCountry and before the country dialog
 * opens, because both read the list it builds.
 */
package com.vv.facebaby;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vv.facebaby.ViewModel.BabyGenratorViewModel;
import com.vv.facebaby.models.countryListModel;
import com.vv.facebaby.prefrences.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class BabyNameGenerator extends BaseActivity implements AdManager.AdvertiseCallback {

    private static final String TAG = "BabyNameGen";
    ImageView baby_name_home_icon;

    // gender
    LinearLayout ll_boy,ll_girl,ll_both;
    ImageView iv_boy,iv_girl,iv_both;
    TextView tv_boy,tv_girl,tv_both;
    /**
     * Empty means no gender chosen yet, and the continue button refuses to go on while it stays
     * empty. The listeners set it to "Boys", "Girls" or "Both".
     */
    String gender = "";

    // Country
    ImageView iv_bg1,iv_bg2;
    ConstraintLayout cl_select_country;
    Adp_choose_country adp_choose_country;
    TextView tv_selected_country_name;
    List<countryListModel> countryList;
    /**
     * Holds a country code, which is the second countryListModel argument, not the translated
     * display name. It falls back to "United States" when nothing is saved.
     */
    String country_name = "";

    // continue
    Button btn_continue;
    BabyGenratorViewModel genratorViewModel;
    private AdManager adManagerInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.act_baby_name_generator);
        // Top padding stays 0 so the background draws under the status bar. Only the sides and the
        // bottom are padded by the system bar insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
            return insets;
        });

        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        // False asks for light status bar icons, which suit the dark image drawn under the
        // transparent bar.
        controller.setAppearanceLightStatusBars(false);

        // The view model is scoped to this activity and survives configuration changes, so the "ad
        // already shown" flag it holds lasts across rotation.
        genratorViewModel = new ViewModelProvider(this).get(BabyGenratorViewModel.class);
        InitView();
    }

    public void InitView(){

        iv_bg1 = findViewById(R.id.iv_bg);
        iv_bg2 = findViewById(R.id.imageView20);
        Glide.with(BabyNameGenerator.this).load(getDrawable(R.drawable.bm_result_bg)).into(iv_bg1);
        Glide.with(BabyNameGenerator.this).load(getDrawable(R.drawable.bm_result_image_top)).into(iv_bg2);

        baby_name_home_icon = findViewById(R.id.baby_name_back_icon);
        iv_boy = findViewById(R.id.iv_boy);
        iv_girl = findViewById(R.id.iv_girl);
        iv_both = findViewById(R.id.iv_both);

        tv_boy = findViewById(R.id.tv_boy);
        tv_girl = findViewById(R.id.tv_girl);
        tv_both = findViewById(R.id.tv_both);

        ll_boy = findViewById(R.id.ll_boy);
        ll_girl= findViewById(R.id.ll_girl);
        ll_both= findViewById(R.id.ll_both);
        cl_select_country = findViewById(R.id.cl_select_country);
        tv_selected_country_name = findViewById(R.id.tv_selected_country_name);

        btn_continue = findViewById(R.id.btn_continue);

        // PreferenceManager is initialised with this activity before any of the reads and writes
        // below.
        PreferenceManager.init(this);
        adManagerInstance = AdManager.getInstance(this);

        // The flag is set right after the first show. A rotation reuses the same view model, so
        // the interstitial is not shown again. A new instance of this screen gets a new view model
        // and shows it once more.
        if (!genratorViewModel.isAdsShowBabyGenerator()) {
            adManagerInstance.showISAds(this);
            genratorViewModel.setAdsShowBabyGenerator(true);
        }

        gender = PreferenceManager.getString(ConstantsValue.SELECT_GENDER);

        // An empty saved value counts as no earlier choice, and every circle keeps its layout
        // default. Only the background and icon are changed here, not the label colours.
        if (!PreferenceManager.getString(ConstantsValue.SELECT_GENDER).isEmpty()){
            if (gender.equals("Boys")){
                ll_boy.setBackground(getResources().getDrawable(R.drawable.bg_select_circle_grd));
                iv_boy.setImageResource(R.drawable.boy_white);
            }else if (gender.equals("Girls")){
                ll_girl.setBackground(getResources().getDrawable(R.drawable.bg_select_circle_grd));
                iv_girl.setImageResource(R.drawable.female_icon);
            }else {
                ll_both.setBackground(getResources().getDrawable(R.drawable.bg_select_circle_grd));
                iv_both.setImageResource(R.drawable.both_white);
            }

        }

        // Seeds a default so CHOOSE_COUNTRY is never empty when continue reads it, even if the
        // user never opens the country dialog.
        if (PreferenceManager.getString(ConstantsValue.CHOOSE_COUNTRY).isEmpty()){
            PreferenceManager.putString(ConstantsValue.CHOOSE_COUNTRY, "United States");
        }

        country_name = PreferenceManager.getStringlang(ConstantsValue.CHOOSE_COUNTRY, "United States");

        // Order matters: setCountry searches the list that countryList builds.
        countryList();
        setCountry();
        baby_name_home_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Each of the three gender listeners sets all three backgrounds, icons and label colours,
        // so only the tapped option looks selected. It then saves the choice straight away, so it
        // is restored the next time the screen opens.
        ll_boy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ll_boy.setBackground(getResources().getDrawable(R.drawable.bg_select_circle_grd));
                ll_girl.setBackground(getResources().getDrawable(R.drawable.bg_unselect_circle_gray));
                ll_both.setBackground(getResources().getDrawable(R.drawable.bg_unselect_circle_gray));
                iv_boy.setImageResource(R.drawable.boy_white);
                iv_girl.setImageResource(R.drawable.girl_gray);
                iv_both.setImageResource(R.drawable.both_gray);
                tv_boy.setTextColor(getResources().getColor(R.color.sel_text));
                tv_girl.setTextColor(getResources().getColor(R.color.un_sel_text));
                tv_both.setTextColor(getResources().getColor(R.color.un_sel_text));
                gender = "Boys";
                PreferenceManager.putString(ConstantsValue.SELECT_GENDER,gender);

            }
        });

        ll_girl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ll_boy.setBackground(getResources().getDrawable(R.drawable.bg_unselect_circle_gray));
                ll_girl.setBackground(getResources().getDrawable(R.drawable.bg_select_circle_grd));
                ll_both.setBackground(getResources().getDrawable(R.drawable.bg_unselect_circle_gray));
                iv_boy.setImageResource(R.drawable.male_icon);
                iv_girl.setImageResource(R.drawable.female_icon);
                iv_both.setImageResource(R.drawable.both_gray);
                tv_boy.setTextColor(getResources().getColor(R.color.un_sel_text));
                tv_girl.setTextColor(getResources().getColor(R.color.sel_text));
                tv_both.setTextColor(getResources().getColor(R.color.un_sel_text));
                gender = "Girls";
                PreferenceManager.putString(ConstantsValue.SELECT_GENDER,gender);
            }
        });

        ll_both.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ll_boy.setBackground(getResources().getDrawable(R.drawable.bg_unselect_circle_gray));
                ll_girl.setBackground(getResources().getDrawable(R.drawable.bg_unselect_circle_gray));
                ll_both.setBackground(getResources().getDrawable(R.drawable.bg_select_circle_grd));
                iv_boy.setImageResource(R.drawable.male_icon);
                iv_girl.setImageResource(R.drawable.girl_gray);
                iv_both.setImageResource(R.drawable.both_white);
                tv_boy.setTextColor(getResources().getColor(R.color.un_sel_text));
                tv_girl.setTextColor(getResources().getColor(R.color.un_sel_text));
                tv_both.setTextColor(getResources().getColor(R.color.sel_text));

                gender = "Both";
                PreferenceManager.putString(ConstantsValue.SELECT_GENDER,gender);

            }
        });

        cl_select_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                chooesCountryDlg(BabyNameGenerator.this);

            }
        });

        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Relies on the gender field rather than the stored preference. That field is
                // filled either from the restored preference or by a tap.
                if (gender.equals("")){
                    Toast.makeText(BabyNameGenerator.this, getResources().getString(R.string.pls_select_babys_gender) , Toast.LENGTH_SHORT).show();
                }else {
                    // The extras are read back from preferences after this write. The "gender"
                    // extra is therefore the value just saved, and the country extra is the code
                    // saved by setCountry or by the dialog.
                    PreferenceManager.putString(ConstantsValue.SELECT_GENDER,gender);
                    Intent intent = new Intent(BabyNameGenerator.this, BabyName.class);
                    intent.putExtra("gender",PreferenceManager.getString(ConstantsValue.SELECT_GENDER));
                    intent.putExtra(ConstantsValue.COUNTRY_NAME,PreferenceManager.getString(ConstantsValue.CHOOSE_COUNTRY));
                    startActivity(intent);
                }


            }
        });

    }


    /**
     * Builds a new dialog, list and adapter on every call. Picking a row updates the visible label
     * and the saved country, then closes the dialog. Closing by the icon or by cancelling changes
     * nothing.
     */
    public void chooesCountryDlg(Context context){
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.choose_country_dlg);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        // Full width with wrap-content height. The transparent window background lets the layout's
        // own shape show instead of the default dialog frame.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView dlg_iv_close = dialog.findViewById(R.id.dlg_iv_close);
        RecyclerView rv_country_list = dialog.findViewById(R.id.rv_country_list);

        // Replaces any adapter left from an earlier opening. The list passed in is the shared
        // countryList, so row positions match its order.
        adp_choose_country = new Adp_choose_country(countryList, context, new Adp_choose_country.OnItemClickListener() {
            @Override
            public void onItemClick(List<countryListModel> countryList, int position) {
                tv_selected_country_name.setText(countryList.get(position).getName());
                // Saves the code, not the translated name, because setCountry and the continue
                // intent both work with codes.
                PreferenceManager.putString(ConstantsValue.CHOOSE_COUNTRY,countryList.get(position).getCode());
                dialog.dismiss();
            }
        });

        rv_country_list.setAdapter(adp_choose_country);
        // Each dialog has its own fresh RecyclerView, so the divider is added only once per list.
        rv_country_list.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        dlg_iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Linear search for the entry whose code equals country_name. It shows that entry's translated
     * name and saves the code again. Example: country_name "United States" matches the last entry,
     * and the label shows the R.string.united_states text. With no match, the label and the
     * preference stay as they were.
     */
    public void setCountry(){
        for (int i =0 ; i< countryList.size() ; i++){
            if (country_name.equals(countryList.get(i).getCode())){
                tv_selected_country_name.setText(countryList.get(i).getName());
                PreferenceManager.putString(ConstantsValue.CHOOSE_COUNTRY,countryList.get(i).getCode());
                break;
            }
        }
    }


    /**
     * Sixteen entries, each pairing a translated display name from string resources with a fixed
     * English code. Insertion order is the order shown in the dialog.
     */
    public void countryList(){
        countryList = new ArrayList<>();
        countryList.add(new countryListModel(getResources().getString(R.string.australia),"Australia"));
        countryList.add(new countryListModel(getResources().getString(R.string.brazil),"Brazil"));
        countryList.add(new countryListModel(getResources().getString(R.string.canada),"Canada"));
        countryList.add(new countryListModel(getResources().getString(R.string.colombia),"Colombia"));
        countryList.add(new countryListModel(getResources().getString(R.string.france),"France"));
        countryList.add(new countryListModel(getResources().getString(R.string.germany),"Germany"));
        countryList.add(new countryListModel(getResources().getString(R.string.italy),"Italy"));
        countryList.add(new countryListModel(getResources().getString(R.string.japan),"Japan"));
        countryList.add(new countryListModel(getResources().getString(R.string.mexico),"Mexico"));
        countryList.add(new countryListModel(getResources().getString(R.string.poland),"Poland"));
        countryList.add(new countryListModel(getResources().getString(R.string.portugal),"Portugal"));
        countryList.add(new countryListModel(getResources().getString(R.string.russia),"Russia"));
        countryList.add(new countryListModel(getResources().getString(R.string.south_korea),"South Korea"));
        countryList.add(new countryListModel(getResources().getString(R.string.spain),"Spain"));
        countryList.add(new countryListModel(getResources().getString(R.string.united_kingdom),"United Kingdom"));
        countryList.add(new countryListModel(getResources().getString(R.string.united_states),"United States"));
    }

    @Override
    public void onAdvertiseComplete(int type) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for the insets again on resume, so the padding listener set in onCreate runs once
        // more.
        ViewCompat.requestApplyInsets(findViewById(R.id.main));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any loader the shared AdManager still holds for this activity, so it does not
        // outlive the screen.
        adManagerInstance.dismissLoader(this);
    }
}
