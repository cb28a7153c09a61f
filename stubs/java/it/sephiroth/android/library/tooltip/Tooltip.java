package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Stand-in for target-tooltip-library's Tooltip (it.sephiroth.android.library.tooltip), which no
 * registry here serves. Only the members the app calls: a Builder, a ClosePolicy, an
 * AnimationBuilder, a Callback and the TooltipView that make returns. show() puts the text in a
 * PopupWindow next to the anchor after the show delay; a touch closes it when the close policy
 * allows, and the callback hears shown, close and hidden.
 */
public final class Tooltip {

    public enum Gravity { LEFT, RIGHT, TOP, BOTTOM, CENTER }

    public interface Callback {
        void onTooltipClose(TooltipView view, boolean fromUser, boolean containsTouch);

        void onTooltipFailed(TooltipView view);

        void onTooltipShown(TooltipView view);

        void onTooltipHidden(TooltipView view);
    }

    public static TooltipView make(Context context, Builder builder) {
        return new TooltipView(context, builder);
    }

    public static final class ClosePolicy {
        boolean closeInside;
        boolean closeOutside;

        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            // The consume flags are ignored: a touch that closes the tooltip is always consumed
            // and any other touch is passed on, unlike the library, which honors them.
            closeInside = close;
            return this;
        }

        public ClosePolicy outsidePolicy(boolean close, boolean consume) {
            closeOutside = close;
            return this;
        }
    }

    public static final class AnimationBuilder {
        long duration;
        int radius;

        public AnimationBuilder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public AnimationBuilder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public AnimationBuilder build() {
            return this;
        }
    }

    public static final class Builder {
        final int id;
        View anchor;
        Gravity gravity = Gravity.BOTTOM;
        ClosePolicy closePolicy = new ClosePolicy();
        long closeDelay;
        long activateDelay;
        long showDelay;
        CharSequence text;
        int maxWidth;
        int styleId;
        boolean arrow;
        boolean overlay;
        Callback callback;
        AnimationBuilder animation;

        public Builder(int id) {
            this.id = id;
        }

        public Builder anchor(View view, Gravity gravity) {
            anchor = view;
            this.gravity = gravity;
            return this;
        }

        public Builder closePolicy(ClosePolicy policy, long milliseconds) {
            closePolicy = policy;
            closeDelay = milliseconds;
            return this;
        }

        public Builder activateDelay(long ms) {
            activateDelay = ms;
            return this;
        }

        public Builder showDelay(long ms) {
            showDelay = ms;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder withStyleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder withArrow(boolean arrow) {
            // Kept only; no arrow is drawn, unlike the library.
            this.arrow = arrow;
            return this;
        }

        public Builder withOverlay(boolean overlay) {
            // Kept only; no overlay is shown on the anchor, unlike the library.
            this.overlay = overlay;
            return this;
        }

        public Builder withCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public Builder floatingAnimation(AnimationBuilder animation) {
            // Kept only; the tooltip does not float as the library's does.
            this.animation = animation;
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    public static final class TooltipView {
        private final Builder builder;
        private final PopupWindow popup;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private long shownAt;

        TooltipView(Context context, Builder builder) {
            this.builder = builder;
            Context themed = builder.styleId != 0 ? new ContextThemeWrapper(context, builder.styleId) : context;
            TextView textView = new TextView(themed);
            textView.setText(builder.text);
            if (builder.maxWidth > 0) {
                textView.setMaxWidth(builder.maxWidth);
            }
            popup = new PopupWindow(textView, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setOutsideTouchable(builder.closePolicy.closeOutside);
            popup.setTouchInterceptor((v, event) -> {
                boolean inside = event.getX() >= 0 && event.getY() >= 0
                        && event.getX() < v.getWidth() && event.getY() < v.getHeight();
                boolean active = System.currentTimeMillis() - shownAt >= builder.activateDelay;
                if (active && (inside ? builder.closePolicy.closeInside : builder.closePolicy.closeOutside)) {
                    close(true, inside);
                    return true;
                }
                return false;
            });
        }

        public void show() {
            handler.postDelayed(() -> {
                if (builder.anchor == null || builder.anchor.getWindowToken() == null) {
                    if (builder.callback != null) {
                        builder.callback.onTooltipFailed(this);
                    }
                    return;
                }
                // Only TOP differs from a drop-down below the anchor, and it places the popup at
                // the top centre of the anchor's window, not just above the anchor as the library
                // does.
                if (builder.gravity == Gravity.TOP) {
                    popup.showAtLocation(builder.anchor, android.view.Gravity.TOP | android.view.Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    popup.showAsDropDown(builder.anchor);
                }
                shownAt = System.currentTimeMillis();
                if (builder.callback != null) {
                    builder.callback.onTooltipShown(this);
                }
                if (builder.closeDelay > 0) {
                    handler.postDelayed(() -> close(false, false), builder.closeDelay);
                }
            }, builder.showDelay);
        }

        void close(boolean fromUser, boolean containsTouch) {
            if (!popup.isShowing()) {
                return;
            }
            popup.dismiss();
            if (builder.callback != null) {
                // Hidden follows close at once, with no fade-out before it as in the library.
                builder.callback.onTooltipClose(this, fromUser, containsTouch);
                builder.callback.onTooltipHidden(this);
            }
        }
    }
}
