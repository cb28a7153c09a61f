package app.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;

/**
 * Util class for webview operations
 *
 */
public class WebViewUtils
{



    /**
     * Views that pass isAtLeast(JELLY_BEAN_MR2) get a fully transparent colour. All others get the
     * near-transparent white fallback.
     */
    private static void applyTransparentBackground(WebView view) {
        if (SdkVersion.isAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR2)) {
            view.setBackgroundColor(Color.TRANSPARENT);
        } else {
            applyLegacyTransparentBackground(view);
        }
    }


    /**
     * Fallback that sets a nearly transparent white background.
     */
    private static void applyLegacyTransparentBackground(WebView view) {
        // Alpha 1 out of 255 is almost invisible but not fully transparent.
        view.setBackgroundColor(Color.argb(1, 255, 255, 255));
    }

    /**
     * Applies a transparent background to a WebView.
     *
     * @param view the WebView to apply
     */
    @SuppressLint("NewApi")
    public static void makeTransparent(WebView view) {
        // The software layer is set only when both version checks pass, and always before the
        // background colour.
        if (SdkVersion.isAtLeast(Build.VERSION_CODES.ICE_CREAM_SANDWICH) && SdkVersion.isAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR2)) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, new Paint());
        }
        applyTransparentBackground(view);
    }
}
