/*
 * A TextInputLayout that builds its own single-line EditText from styled attributes (length limit,
 * input type, IME action, touch mode, keyboard variant) and adds it as its child. Text, filter,
 * key-listener and focus-listener calls are then forwarded to that child through getEditText.
 * Touches on the layout are routed to the child unless useAsTextView is set, in which case the
 * layout handles them itself. Only the two constructors that receive an AttributeSet build the
 * child, so the forwarding methods expect one of those to have been used.
 */
package com.lorbelio.weshare.widget.edittext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.core.content.res.ResourcesCompat;

import com.lorbelio.weshare.R;
import com.google.android.material.textfield.TextInputLayout;

import app.ui.DpConverter;

public class EditTextInputLayout extends TextInputLayout {
    // When true, touches are handled by this layout instead of being passed to the EditText.
    private boolean useAsTextView = false;

    public EditTextInputLayout(Context context) {
        super(context);
    }

    public EditTextInputLayout(Context context, AttributeSet attr) {
        super(context, attr);

        applyAttributes(context, attr);
    }

    public EditTextInputLayout(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);

        applyAttributes(context, attr);
    }

    /**
     * Configures the EditTextInputLayout
     *
     * @param context The context to use
     * @param attr    The attributes to apply
     */
    private void applyAttributes(Context context, AttributeSet attr) {
        // Apply background selector to composite view - EditText is transparent
        setBackgroundResource(R.drawable.selector_row_input_background);

        // Apply set attributes
        TypedArray a = context.obtainStyledAttributes(attr, R.styleable.EditTextInputLayout);

        // These defaults are used when an attribute is absent. A value of -1 means no length
        // filter, and the input type is the no-suggestions flag alone.
        int maxLength = -1; // -1 = no limit
        int inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        int imeOption = EditorInfo.IME_ACTION_DONE;
        boolean useCustomKeyboard = false;
        final int attributeCount = a.getIndexCount();
        for (int i = 0; i < attributeCount; i++) {
            // getIndex yields only attributes that are actually set, so the defaults above stay
            // for the rest. The case numbers are positions within the EditTextInputLayout
            // styleable array and must follow its declaration order.
            int attrIndex = a.getIndex(i);
            // Indexes within the EditTextInputLayout styleable
            switch (attrIndex) {
                case 0:
                    maxLength = a.getInt(attrIndex, -1);
                    break;

                case 1:
                    inputType = a.getInt(attrIndex, InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                    break;

                case 2:
                    imeOption = a.getInt(attrIndex, EditorInfo.IME_ACTION_DONE);
                    break;

                case 3:
                    useAsTextView = a.getBoolean(attrIndex, false);
                    break;

                case 4:
                    useCustomKeyboard = a.getBoolean(attrIndex, false);
                    break;
            }
        }
        // The TypedArray has to be recycled once it is read, and nothing reads it after this
        // point.
        a.recycle();

        // Get amount font
        Typeface amountFont = ResourcesCompat.getFont(context, R.font.paytype);

        // Add EditText as widget
        EditText editText;
        // The custom-keyboard variant pins the caret at the end and ignores touch-driven caret
        // moves.
        if (useCustomKeyboard) {
            editText = new EditTextCustomKeyboard(context);
        }
        else {
            editText = new EditText(context);
        }
        editText.setTypeface(amountFont);
        // Size of this view should be constrained only by parent.
        LayoutParams editTextLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        );
        editTextLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        editText.setLayoutParams(editTextLayoutParams);

        editText.setSingleLine(true);
        // The EditText has no background of its own, so the selector background set on the layout
        // above is the one drawn.
        editText.setBackgroundDrawable(null);
        editText.setInputType(inputType);
        editText.setImeOptions(imeOption);

        // A maxLength of 0 is kept and gives a field that accepts no text. Any negative value
        // clears all filters.
        if (maxLength >= 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        } else {
            editText.setFilters(new InputFilter[0]);
        }

        // Focus is disabled on the layout only, and only once here. A later setUseAsTextView call
        // changes touch routing but not focusability.
        if (useAsTextView)
        {
            setFocusable(false);
            setFocusableInTouchMode(false);
        }

        // Set padding
        final int horizontalPaddingPx = getResources().getDimensionPixelSize(R.dimen.padding_normal);
        // The layout gets 4dp of top padding. The EditText gets padding_normal on both sides, 6dp
        // at the top and 14dp at the bottom.
        setPadding(0, DpConverter.dpToPx(4.0F), 0, 0);
        editText.setPadding(horizontalPaddingPx, DpConverter.dpToPx(6.0F), horizontalPaddingPx, DpConverter.dpToPx(14.0F));

        // Display composite view
        addView(editText);
    }

    public void setUseAsTextView(boolean isUseAsTextView)
    {
        useAsTextView = isUseAsTextView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (useAsTextView) {
            return super.onTouchEvent(event);
        }
        // Touches anywhere on the layout are fed to the EditText, so tapping the label area
        // behaves like tapping the field.
        return getEditText().onTouchEvent(event);
    }

    public void setMaxLength(int maxLength) {
        // Replaces the whole filter array, so any filter set earlier through setFilters, such as a
        // decimal filter, is dropped.
        getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setFilters(InputFilter[] filters) {
        getEditText().setFilters(filters);
    }

    public void setText(String text) {
        getEditText().setText(text);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        // Registers the listener on the EditText, not on the layout, because focus lives on the
        // child.
        getEditText().setOnFocusChangeListener(onFocusChangeListener);
    }

    public void setKeyListener(KeyListener keyListener) {
        getEditText().setKeyListener(keyListener);
    }
}
