/*
 * Shows three intro pages in a swipeable pager with a dots indicator and a single button. The
 * button advances one page at a time, changes its label on the last page, and there either opens
 * welcome on the first run or closes the screen; a page change callback keeps the label in step
 * with swipes as well as button presses.
 */
package com.vv.facebaby;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.vv.facebaby.prefrences.PreferenceManager;

/**
 * Three intro pages, Next then Get started. The first run goes on to welcome, which records the
 * first launch; a replay from settings just returns there.
 */
public class IntroScreen extends BaseActivity {
    ViewPager2 viewPagerIntro;
    TextView nextIntro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_intro_screen);
        PreferenceManager.init(this);
        viewPagerIntro = findViewById(R.id.viewPagerIntro);
        nextIntro = findViewById(R.id.nextIntro);
        viewPagerIntro.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Position 0 maps to intro1, 1 to intro2, and every other position, here only 2,
                // to intro3.
                return position == 0 ? new intro1() : position == 1 ? new intro2() : new intro3();
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        ((DotsIndicator) findViewById(R.id.tooltip_indicator)).setViewPager2(viewPagerIntro);
        viewPagerIntro.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Runs on swipes as well as button presses, so the label always matches the page
                // shown: position 2, the last of three, shows Get started.
                nextIntro.setText(position == 2 ? R.string.get_start : R.string.next);
            }
        });
        nextIntro.setOnClickListener(v -> {
            // Pages 0 and 1 advance with the smooth scroll animation; the onPageSelected callback
            // then updates the label.
            if (viewPagerIntro.getCurrentItem() < 2) {
                viewPagerIntro.setCurrentItem(viewPagerIntro.getCurrentItem() + 1, true);
            } else {
                // Only the first run has no "isFirstLaunch" yet: welcome records it.
                if (PreferenceManager.getString(ConstantsValue.IS_FIRST_LAUNCH).isEmpty()) {
                    startActivity(new Intent(IntroScreen.this, welcome.class));
                }
                // Runs on both paths, so the intro leaves the back stack whether welcome was
                // started or a replay returns to the screen beneath.
                finish();
            }
        });
    }
}
