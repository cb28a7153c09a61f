/*
 * Converts dp to pixels by multiplying by the display density, taken from a Context or from a
 * View's Context.
 */
package app.ui;

import android.content.Context;
import android.view.View;

public class DensityUtils {

    public static float dpToPx(float dip, Context c) {
        float pixel;
        // The result is not rounded: at density 1.5, 10dp gives 15.0f.
        pixel = dip * c.getResources().getDisplayMetrics()
                .density;
        return pixel;
    }

    public static float dpToPx(float dip, View v) {
        float pixel;
        pixel = dip * v.getContext().getResources().getDisplayMetrics()
                .density;
        return pixel;
    }
}
