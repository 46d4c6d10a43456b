/*
 * Fragment for one intro page: it inflates fragment_intro1, binds three image views in
 * onCreateView and fills them with drawables through Glide in onViewCreated.
 */
package com.vv.facebaby;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

public class intro1 extends Fragment {
    private static final String TAG = "intro1TAG";
    ImageView iv21, iv22, iv23;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro1, container, false);
        iv21 = view.findViewById(R.id.imageView21);
        iv22 = view.findViewById(R.id.imageView22);
        iv23 = view.findViewById(R.id.imageView24);

        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Images load only after onCreateView has bound the views; requireActivity throws if the
        // fragment is not attached to an activity.
        Glide.with(requireActivity()).load(R.drawable.phone_bg_intro).into(iv21);
        Glide.with(requireActivity()).load(R.drawable.intro_parents).into(iv22);
        Glide.with(requireActivity()).load(R.drawable.intro_front_layer).into(iv23);
    }
}
