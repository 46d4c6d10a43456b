/*
 * Stand-in for compoundlayout (com.jaouan), which no registry serves: a checkable layout, and a
 * group that keeps one checked among its direct children and reports the change. Only the
 * members the app calls.
 */
package com.jaouan.compoundlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class RadioLayoutGroup extends LinearLayout {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioLayoutGroup group, int checkedId);
    }

    private OnCheckedChangeListener listener;
    private int checkedId = View.NO_ID;

    public RadioLayoutGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public int getCheckedRadioLayoutId() {
        return checkedId;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RadioLayout) {
            ((RadioLayout) child).group = this;
            if (((RadioLayout) child).isChecked()) {
                onChildChecked((RadioLayout) child);
            }
        }
    }

    void onChildChecked(RadioLayout checked) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != checked && child instanceof RadioLayout) {
                ((RadioLayout) child).setChecked(false);
            }
        }
        checkedId = checked.getId();
        if (listener != null) {
            listener.onCheckedChanged(this, checkedId);
        }
    }
}
