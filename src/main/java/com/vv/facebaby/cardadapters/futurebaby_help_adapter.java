/*
 * Feeds a ViewPager2 the two photo-tip pages, building each fragment when the pager asks for its
 * position.
 */
package com.vv.facebaby.cardadapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.vv.facebaby.helper_one;
import com.vv.facebaby.helper_two;

/**
 * The two pages of the photo tips.
 */
public class futurebaby_help_adapter extends FragmentStateAdapter {

    public futurebaby_help_adapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Position 0 gets the first tips page; every other position, including any past the count,
        // gets the second.
        return position == 0 ? new helper_one() : new helper_two();
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
