/*
 * An EditText whose touch handling only sets the pressed state and takes focus on release, so
 * touches do not move the caret, and setSelection always puts the caret at the end of the text.
 * Its touch-to-offset mapping clamps coordinates into the content area before asking the Layout.
 * An optional listener is told when the back key or the 9 key is released, before the input method
 * handles the event.
 */
package com.lorbelio.weshare.widget.edittext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextCustomKeyboard extends AppCompatEditText {
    private OnEditTextImeBackListener imeBackListener;
    private View.OnTouchListener touchListener;

    public EditTextCustomKeyboard(Context context) {
        super(context);
    }

    public EditTextCustomKeyboard(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public EditTextCustomKeyboard(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    @Override
    public int getOffsetForPosition(float x, float y) {
        // Before layout there is no Layout to query, so -1 is returned as "no offset".
        if (getLayout() == null) return -1;
        final int line = lineForY(y);

        return offsetForLineAndX(line, x);
    }

    private int offsetForLineAndX(final int line, final float x) {
        final float contentX = toContentX(x);
        return getLayout().getOffsetForHorizontal(line, contentX);
    }

    int lineForY(final float y) {
        // Clamps y into the text area. With a top padding of 10, a touch at y=5 becomes 0. The
        // upper bound is the last pixel row above the bottom padding, and adding getScrollY turns
        // the result into a coordinate in the scrolled text.
        final float paddedY = Math.max(0, y - getTotalPaddingTop());
        final float contentY = Math.min(getHeight() - getTotalPaddingBottom() - 1, paddedY) + getScrollY();
        return getLayout().getLineForVertical((int) contentY);
    }

    float toContentX(final float x) {
        // Applies the same clamping horizontally: the left padding is removed, the value is capped
        // at the last column before the right padding, and then it is shifted by the horizontal
        // scroll.
        final float paddedX = Math.max(0, x - getTotalPaddingLeft());
        return Math.min(getWidth() - getTotalPaddingRight() - 1, paddedX) + getScrollX();
    }

    @Override
    public void setSelection(int index) {
        // The cursor is always placed at the end of the text.
        super.setSelection(getText().length());
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The listener fires only on ACTION_UP, so one press gives one callback, and only when a
        // listener is registered.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK
                || event.getKeyCode() == KeyEvent.KEYCODE_9)
                && event.getAction() == KeyEvent.ACTION_UP
                && imeBackListener != null) {
            imeBackListener.onImeBack();
        }
        return super.dispatchKeyEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(this, event);
        }

        boolean handled = true;
        final int action = event.getAction();

        // super.onTouchEvent is not called, so the platform's caret placement, selection handles
        // and long-press menu are not triggered here. Any pending long press is cancelled on every
        // event.
        cancelLongPress();
        if (action == MotionEvent.ACTION_DOWN) {
            setPressed(true);
        } else if (action == MotionEvent.ACTION_MOVE) {
            setPressed(true);

        } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
            setPressed(false);
        } else if (action == MotionEvent.ACTION_UP) {
            setPressed(false);
            // Focus is requested on release, which is how a tap activates the field.
            requestFocus();
        } else {
            // Other actions are reported as unhandled, but the drawable state below is still
            // refreshed for them.
            handled = false;
        }

        refreshDrawableState();
        return handled;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        super.setOnTouchListener(l);
    }

    public void setOnEditTextImeBackListener(OnEditTextImeBackListener listener) {
        this.imeBackListener = listener;
    }

    public interface OnEditTextImeBackListener {
        void onImeBack();
    }
}
