/*
 * Base for the app's activities. Before the activity gets its context, it fixes the font scale at
 * 1.0 and applies the saved language through LocaleHelper. It also keeps the screen on while the
 * activity is shown.
 */
package com.vv.facebaby;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.vv.facebaby.prefrences.PreferenceManager;

public class BaseActivity extends AppCompatActivity implements AdManager.AdvertiseCallback {

    private static final String TAG = "BaseActivityTAG";
    @Override
    protected void attachBaseContext(Context newBase) {
        // Works on a copy of the configuration so the incoming context's resources stay unchanged.
        // A fontScale of 1.0 makes text ignore the system font-size setting.
        Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        configuration.fontScale = 1.0f;
        Context context = newBase.createConfigurationContext(configuration);
        // Preferences must be initialised before the saved language can be read. "en" is used when
        // no language has been saved.
        PreferenceManager.init(context);
        super.attachBaseContext(LocaleHelper.setLocale(context, PreferenceManager.getStringlang(ConstantsValue.SELECTED_LANGUAGE, "en")));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display from sleeping while any subclass screen is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onAdvertiseComplete(int type) {
        Log.d(TAG, "onAdvertiseComplete:<---BaseActivity Ad Complete--->");
    }

}
