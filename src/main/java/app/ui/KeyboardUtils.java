/*
 * Shows or hides the soft keyboard for an EditText, moving focus to match, and sets an activity
 * window's soft-input mode.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.ResultReceiver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;

public class KeyboardUtils {
    public static boolean hideKeyboard(EditText input) {
        return hideKeyboardWithReceiver(input, null);
    }

    public static boolean showKeyboard(EditText input) {
        return showKeyboardWithReceiver(input, null);
    }

    /**
     * Focus is cleared first, so the field does not stay focused after hiding; the method returns
     * InputMethodManager's result.
     */
    public static boolean hideKeyboardWithReceiver(EditText input, @Nullable ResultReceiver resultReceiver) {
        input.clearFocus();
        InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.hideSoftInputFromWindow(input.getWindowToken(), 0, resultReceiver);
    }

    /**
     * Focus is requested first, since showSoftInput acts on the focused view; SHOW_IMPLICIT marks
     * this as a request the user did not make directly.
     */
    public static boolean showKeyboardWithReceiver(EditText input, @Nullable ResultReceiver resultReceiver) {
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT, resultReceiver);
    }

    public static void setSoftInputModeWithFocus(Activity activity, EditText input, int mode) {
        input.requestFocus();
        activity.getWindow().setSoftInputMode(mode);
    }

    /**
     * Sets pan mode together with a visible keyboard state after moving focus to the field.
     */
    public static void setAdjustResizeWithFocus(Activity activity, EditText input) {
        setSoftInputModeWithFocus(activity, input, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Keeps focus on the field while the window mode hides the keyboard.
     */
    public static void setHiddenInputMode(Activity activity, EditText input) {
        setSoftInputHidden(activity, input, false /* don't clear focus from edit text */);
    }

    public static void setSoftInputHidden(Activity activity, EditText input, boolean clearFocus) {
        if (clearFocus) {
            input.clearFocus();
        }
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
