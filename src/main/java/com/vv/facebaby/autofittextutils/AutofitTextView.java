/*
 * Auto-shrinking text view: the text size from XML is kept as the maximum, and each width change
 * or text change re-measures the text and lowers the size until it fits or the minimum is reached.
 * Text changes first reset the size to the maximum, so shorter text can grow back; minTextSize,
 * precision and sizeToFit come from XML attributes.
 */
package com.vv.facebaby.autofittextutils;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.vv.facebaby.R;

/**
 * A TextView that shrinks its text, step by step of "precision" pixels down to "minTextSize",
 * until it fits its width ("sizeToFit", on by default).
 */
public class AutofitTextView extends AppCompatTextView {
    private final float maxTextSize;
    private float minTextSize;
    private float precision = 0.5f;
    private boolean sizeToFit = true;

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The size set from XML or the theme at construction is the upper bound for every later
        // fit.
        maxTextSize = getTextSize();
        // The default minimum is 8sp converted to pixels for this display; the minTextSize
        // attribute can override it.
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutofitTextView);
            sizeToFit = ta.getBoolean(R.styleable.AutofitTextView_sizeToFit, sizeToFit);
            minTextSize = ta.getDimension(R.styleable.AutofitTextView_minTextSize, minTextSize);
            precision = ta.getFloat(R.styleable.AutofitTextView_precision, precision);
            ta.recycle();
        }
    }

    private void refit(int width) {
        // Compound padding includes drawables beside the text, so only the width the text itself
        // can use is compared.
        int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // With no layout width yet or fitting turned off, the current size is left as it is.
        if (!sizeToFit || available <= 0 || maxTextSize == 0) {
            return;
        }
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        // Each step lowers the size by precision without going below the minimum; for example,
        // with a maximum of 20, a minimum of 19 and a precision of 0.5, at most 19.5 and 19 are
        // tried, since 18.5 would fall below the minimum.
        while (size - precision >= minTextSize && paint.measureText(getText().toString()) > available) {
            size -= precision;
            paint.setTextSize(size);
        }
        // setTextSize is skipped when the fitted size equals the current one, so an unchanged size
        // triggers no new layout.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only width matters to the fit, so a height-only change does no work.
        if (w != oldw) {
            refit(w);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // maxTextSize is still 0 while the super constructor sets the first text.
        if (maxTextSize > 0) {
            // Starting again from the maximum lets a shorter text grow back instead of staying at
            // an earlier, smaller size.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
            refit(getWidth());
        }
    }
}
