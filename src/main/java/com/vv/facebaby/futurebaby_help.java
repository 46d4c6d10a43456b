/*
 * Hosts a paged help walkthrough: a ViewPager2 filled by futurebaby_help_adapter with a dots
 * indicator, and one button that either moves to the next page or closes the screen. Which of the
 * two it does depends on the button's current label. The label is swapped through the
 * helperOneText and helperTwoText callbacks, which code outside this class invokes, so the click
 * handler compares the shown text with the next and ok_understand strings. Closing stores
 * FUTURE_BABY_HELP_SCREEN_SHOWN as true through PreferenceManager, and neither back presses nor
 * outside touches dismiss the screen.
 */
package com.vv.facebaby;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.vv.facebaby.cardadapters.futurebaby_help_adapter;
import com.vv.facebaby.interfaces.HelperOneInterFace;
import com.vv.facebaby.interfaces.HelperTwoInterFace;
import com.vv.facebaby.prefrences.PreferenceManager;

public class futurebaby_help extends BaseActivity implements HelperOneInterFace, HelperTwoInterFace, AdManager.AdvertiseCallback {

    ViewPager2 viewPager2;
    DotsIndicator dotsIndicator;
    Button helperNextPreviousButton;
    futurebaby_help_adapter viewPagerAdapter;
    int PagerPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_futurebaby_help);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Top padding stays 0 so the content draws under the status bar, while the sides and
            // bottom clear the system bars.
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
            return insets;
        });
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);
        // Touches outside the window do not finish the activity, which matters when it is shown
        // with a dialog-style theme.
        setFinishOnTouchOutside(false);
        initializeViews();

        helperNextPreviousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helperNextPreviousButton.getText().toString().equals(getResources().getString(R.string.next))) {

                    // Moves one page past PagerPosition, which is read once in initializeViews,
                    // with a smooth scroll.
                    viewPager2.setCurrentItem(PagerPosition + 1, true);

                } else if (helperNextPreviousButton.getText().toString().equals(getResources().getString(R.string.ok_understand))) {
                    finish();
                    // finish() only schedules the close, so this write still runs;
                    // PreferenceManager.init was already called in initializeViews before any
                    // click could arrive.
                    PreferenceManager.putBoolean(ConstantsValue.FUTURE_BABY_HELP_SCREEN_SHOWN, true);
                }
            }
        });

        // Back presses are ignored on the help screen
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
            }
        };
        // The callback is created enabled, so the dispatcher hands back events to it instead of
        // finishing; in this class only the ok_understand button closes the screen.
        getOnBackPressedDispatcher().addCallback(callback);
    }

    private void initializeViews() {
        viewPager2 = findViewById(R.id.viewPager22);
        dotsIndicator = findViewById(R.id.dots_indicator);
        helperNextPreviousButton = findViewById(R.id.help_next_previous_button);

        viewPagerAdapter = new futurebaby_help_adapter(futurebaby_help.this);
        viewPager2.setAdapter(viewPagerAdapter);
        PagerPosition = viewPager2.getCurrentItem();
        dotsIndicator.setViewPager2(viewPager2);
        PreferenceManager.init(futurebaby_help.this);

    }

    @Override
    public void helperTwoText(String text) {
        // An empty label is ignored, and the button keeps its current text.
        if (!text.isEmpty()) {
            helperNextPreviousButton.setText(text);
        }
    }

    @Override
    public void helperOneText(String text) {
        if (!text.isEmpty()) {
            helperNextPreviousButton.setText(text);
        }
    }

    @Override
    public void onAdvertiseComplete(int type) {

    }
}
