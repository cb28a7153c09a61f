/*
 * Fades views in and out while moving them by half their height vertically, through each view's
 * own ViewPropertyAnimator; the four public methods only choose the direction. Each call cancels
 * whatever the view was animating, so a later call always wins over an earlier one still running.
 */
package app.ui;

import android.transition.Transition;
import android.view.View;

/**
 * Small view animations and a transition listener whose callbacks do nothing.
 */
public class TransitionUtils {
    /**
     * Milliseconds for both the slide and the fade.
     */
    private static final int DURATION = 200;
    /**
     * Milliseconds a delayed fade-in waits before starting.
     */
    private static final int DELAY = 150;

    /**
     * Override only the callbacks needed; the others do nothing.
     */
    public static class TransitionEndListener implements Transition.TransitionListener {
        @Override
        public void onTransitionStart(Transition transition) {
        }

        @Override
        public void onTransitionEnd(Transition transition) {
        }

        @Override
        public void onTransitionCancel(Transition transition) {
        }

        @Override
        public void onTransitionPause(Transition transition) {
        }

        @Override
        public void onTransitionResume(Transition transition) {
        }
    }

    /** Slides the view up while fading it out, then hides it. */
    public static void animateOut(View view) {
        slideOut(view, -1);
    }

    /** Shows the view, sliding it up from below while fading it in; delayed starts it 150 ms later. */
    public static void animateIn(View view, boolean delayed) {
        slideIn(view, 1, delayed);
    }

    /** Like animateOut, sliding down. */
    public static void animateOutReverse(View view) {
        slideOut(view, 1);
    }

    /** Like animateIn, coming down from above. */
    public static void animateInReverse(View view, boolean delayed) {
        slideIn(view, -1, delayed);
    }

    private static void slideOut(View view, int direction) {
        view.animate().cancel();
        // The start delay is reset to 0 because the view's animator keeps a delay set by an
        // earlier delayed slideIn. A view 80 px high ends 40 px above its place for direction -1,
        // and INVISIBLE keeps its layout space.
        view.animate()
                .alpha(0f)
                .translationY(direction * view.getHeight() / 2f)
                .setStartDelay(0)
                .setDuration(DURATION)
                .withEndAction(() -> view.setVisibility(View.INVISIBLE));
    }

    private static void slideIn(View view, int direction, boolean delayed) {
        // Cancelling first keeps a running slideOut's end action from hiding the view after it is
        // shown again, because a cancelled animation skips its end action.
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0f);
        // Start values are set directly, e.g. an 80 px view with direction 1 starts 40 px below
        // its place; a view not yet laid out has height 0 and only fades.
        view.setTranslationY(direction * view.getHeight() / 2f);
        // withEndAction(null) leaves this animation with no end action.
        view.animate()
                .alpha(1f)
                .translationY(0f)
                .setStartDelay(delayed ? DELAY : 0)
                .setDuration(DURATION)
                .withEndAction(null);
    }
}
