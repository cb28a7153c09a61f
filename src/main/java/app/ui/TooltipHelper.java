/*
 * Builds and shows an arrowed tooltip at an anchor view with a fixed style, delays, width and
 * floating animation, then calls the caller's Action0 when it closes. The other static methods
 * read and write three values on the shared TooltipConfiguration instance: a show counter for the
 * chat expense button tooltip compared against 3, a seen flag for the home single-group tooltip
 * and a dismissed flag for the chat settle-up button tooltip. shouldShow reads what
 * incrementShownCount and disable write; isNotSeen and isNotDismissed read what markSeen and
 * markDismissed write.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.configuration.TooltipConfiguration;

import it.sephiroth.android.library.tooltip.Tooltip;

import rx.functions.Action0;

public class TooltipHelper {

    /**
     * onComplete must not be null, since the close callback calls it without a check.
     */
    public static void showTooltip(Context context, View anchor, Tooltip.Gravity position, String text, Action0 onComplete) {
        Tooltip.Builder builder = new Tooltip.Builder(101);
        builder.anchor(anchor, position);

        Tooltip.ClosePolicy closePolicy = new Tooltip.ClosePolicy();
        closePolicy.insidePolicy(true, true);
        closePolicy.outsidePolicy(true, false);
        builder.closePolicy(closePolicy, 0L);

        builder.activateDelay(800L);
        builder.showDelay(300L);
        builder.text(text);
        builder.maxWidth(800);
        builder.withStyleId(R.style.Widget_Tooltip);
        builder.withArrow(true);
        builder.withOverlay(false);

        builder.withCallback(new Tooltip.Callback() {
            @Override
            public void onTooltipFailed(Tooltip.TooltipView view) {
            }

            @Override
            public void onTooltipShown(Tooltip.TooltipView view) {
            }

            @Override
            public void onTooltipHidden(Tooltip.TooltipView view) {
            }

            // Only closing reaches onComplete; failed, shown and hidden events are ignored.
            @Override
            public void onTooltipClose(Tooltip.TooltipView view, boolean fromUser, boolean containsTouch) {
                onComplete.call();
            }
        });

        Tooltip.AnimationBuilder animation = new Tooltip.AnimationBuilder();
        animation.setDuration(800L);
        animation.setRadius(5);
        animation.build();
        builder.floatingAnimation(animation);


        builder.build();


        Tooltip.TooltipView tooltip = Tooltip.make(
                context,
                builder);

        tooltip.show();
    }

    public static void incrementShownCount() {
        // Adds one to the stored count; with shouldShow, the tooltip is allowed at counts 0, 1 and
        // 2, and not after three increments.
        TooltipConfiguration.getInstance().setChatExpenseButtonTooltipShowCount(TooltipConfiguration.getInstance().getChatExpenseButtonTooltipShowCount() + 1);
    }

    /**
     * The seen and dismissed flags are only ever set to true in this class and are never reset.
     */
    public static void markSeen() {
        TooltipConfiguration.getInstance().setHomeFirstSingleGroupTooltipShown(true);
    }

    public static void markDismissed() {
        TooltipConfiguration.getInstance().setChatSettleUpButtonTooltipShown(true);
    }

    public static boolean shouldShow() {
        return TooltipConfiguration.getInstance().getChatExpenseButtonTooltipShowCount() < 3;
    }

    public static boolean isNotDismissed() {
        return !TooltipConfiguration.getInstance().isChatSettleUpButtonTooltipShown();
    }

    public static boolean isNotSeen() {
        return !TooltipConfiguration.getInstance().isHomeFirstSingleGroupTooltipShown();
    }

    /**
     * Sets the count straight to 3 so shouldShow is false at once; later increments keep it at or
     * above 3, which still reads as false.
     */
    public static void disable() {
        TooltipConfiguration.getInstance().setChatExpenseButtonTooltipShowCount(3);
    }
}
