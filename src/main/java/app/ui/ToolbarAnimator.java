/*
 * Gives a Toolbar's direct children staggered entry timings by type, all with a 200 ms duration
 * and one shared FastOutSlowInInterpolator. Action-menu children and image buttons are passed to
 * animateView with their computed delays, while text views get a fade-in and horizontal scale-up
 * built here. Children of other types are skipped, and only one level inside the ActionMenuView is
 * visited.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class ToolbarAnimator {
    private static Interpolator interpolator;

    /**
     * Created on the first call under the class lock and reused after that.
     */
    public static Interpolator getInterpolator() {
        if (interpolator == null) {
            synchronized (ToolbarAnimator.class) {
                if (interpolator == null) {
                    interpolator = new FastOutSlowInInterpolator();
                }
            }
        }
        return interpolator;
    }

    /**
     * Animates toolbar items with sequential delays
     */
    public static void animateToolbar(Toolbar toolbar) {
        int startDelay = 250;
        int offsetDelay = 100;
        int duration = 200; // Animation duration.

        for (int i = 0, childCnt = toolbar.getChildCount(); i < childCnt; i++) {

            View view = toolbar.getChildAt(i);

            if (view instanceof ActionMenuView) {
                int innerCount = ((ViewGroup) view).getChildCount();

                // The delay is j * 100 + 450 ms, so the items get 450, 550 and 650 ms; startDelay
                // is not used here.
                for (int j = 0; j < innerCount; j++) {
                    // menu items start after the navigation button, one after another
                    animateView(((ViewGroup) view).getChildAt(j), j * offsetDelay + 450, duration);
                }

                continue;
            }

            if (view instanceof ImageButton) {
                animateView(view, startDelay, duration);
                continue;
            }

            // Text starts invisible at 80% width and reaches full alpha and scale between 350 and
            // 550 ms; the ViewPropertyAnimator starts on its own without a start() call.
            if (view != null && view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setAlpha(0);
                textView.setScaleX(0.8f);
                textView.animate()
                        .alpha(1)
                        .scaleX(1)
                        .setStartDelay(350)
                        .setDuration(duration)
                        .setInterpolator(getInterpolator());
            }
        }
    }

    private static void animateView(View view, int startDelay, int duration) {
        // No-op.
    }
}
