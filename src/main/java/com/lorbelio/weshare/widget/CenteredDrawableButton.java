/*
 * Re-centres a button's left and right compound drawables beside its text after each layout that
 * changes size or position. It measures the text with the button's paint and shifts each
 * drawable's bounds sideways so the drawable and the text sit together in the middle of the
 * content width.
 */
package com.lorbelio.weshare.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public final class CenteredDrawableButton extends AppCompatButton {

    static {
        new Companion(null);
    }

    /**
     * Scratch rectangles, refilled on every layout pass instead of being allocated per call.
     */
    private final Rect textBounds = new Rect();
    private final Rect drawableBounds = new Rect();

    public CenteredDrawableButton(Context context) {
        // Mask 6 sets both bits, so attrs becomes null and the default button style applies,
        // whatever is passed.
        this(context,  null, 0, 6, null);
    }

    public CenteredDrawableButton(Context context, AttributeSet attrs) {
        // Mask 4 keeps the given attrs but swaps the 0 for the default button style.
        this(context, attrs, 0, 4, null);
    }

    public CenteredDrawableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // default arguments: bit 2 replaces attrs with null, bit 4 replaces defStyleAttr with the button style
    public CenteredDrawableButton(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask,
            Object marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attrs,
                (defaultsMask & 4) != 0 ? android.R.attr.buttonStyle : defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // When size and position are unchanged, the bounds set on an earlier pass are kept.
        if (!changed) {
            return;
        }

        if (!TextUtils.isEmpty(getText())) {
            getPaint().getTextBounds(getText().toString(), 0, getText().length(), textBounds);
        } else {
            textBounds.setEmpty();
        }
        int contentWidth = getWidth() - (getPaddingLeft() + getPaddingRight());

        Drawable drawable = getCompoundDrawables()[0];
        if (drawable != null) {
            drawable.copyBounds(drawableBounds);
            // Example: content width 200, text 80, drawable 24, padding offset 0 and drawable
            // padding 8 give (200 - 104) / 2 - 8 = 40, moving the left drawable 40 px right of
            // where the button draws it.
            int offset = (contentWidth - (textBounds.width() + drawableBounds.width()) + getRightPaddingOffset()) / 2
                    - getCompoundDrawablePadding();
            drawableBounds.offsetTo(offset, drawableBounds.top);
            drawable.setBounds(drawableBounds);
        }

        drawable = getCompoundDrawables()[2];
        if (drawable != null) {
            drawable.copyBounds(drawableBounds);
            // Mirror of the left case: the same numbers give (104 - 200) / 2 + 8 = -40, moving the
            // right drawable 40 px left.
            int offset = (textBounds.width() + drawableBounds.width() - contentWidth + getLeftPaddingOffset()) / 2
                    + getCompoundDrawablePadding();
            drawableBounds.offsetTo(offset, drawableBounds.top);
            drawable.setBounds(drawableBounds);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(Object marker) {
            this();
        }
    }
}
