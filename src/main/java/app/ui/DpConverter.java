package app.ui;

import android.util.TypedValue;

import com.lorbelio.weshare.ui.base.WeShareApplication;

/**
 * Utility class for converting density-independent pixels (dp) to pixels (px).
 * 
 */
public class DpConverter {
    /**
     * Converts dp to px.
     * 
     * @param dp The value in dp
     * @return The value in px
     */
    public static int dpToPx(float dp) {
        // The cast truncates the float result, so 1.5 dp at density 1.0 gives 1 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, WeShareApplication.getInstance().getResources().getDisplayMetrics());
    }
}
