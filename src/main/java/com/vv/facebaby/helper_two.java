package com.vv.facebaby;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.vv.facebaby.interfaces.HelperTwoInterFace;

/**
 * Second page of the photo tips. The pager resumes only the page on screen, so the button label
 * is set in onResume.
 */
public class helper_two extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.helper_two, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HelperTwoInterFace) requireActivity()).helperTwoText(getString(R.string.ok_understand));
    }
}
