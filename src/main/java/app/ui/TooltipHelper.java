package app.ui;

import android.content.Context;
import android.view.View;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.configuration.TooltipConfiguration;

import it.sephiroth.android.library.tooltip.e_2;

import j.n.a;

public class TooltipHelper {

    /**
     * Shows a tooltip anchored to the given view. onComplete must be non-null, because the
     * four-argument callback calls it.
     */
    public static void showTooltip(Context context, View anchor, e_2.e_3 position, String text, a onComplete) {
        e_2.b builder = new e_2.b(101);
        builder.a(anchor, position);

        e_2.d_2 typeConfig = new e_2.d_2();
        typeConfig.a(true, true);
        typeConfig.b(true, false);
        builder.a(typeConfig, 0L);

        builder.a(800L);
        builder.b(300L);
        builder.a(text);
        builder.a(800);
        builder.b(R.style.Widget_Tooltip);
        builder.a(true);
        builder.b(false);

        builder.a(new e_2.c_2() {
            @Override
            public void a(e_2.f_2 view) {
            }

            @Override
            public void c(e_2.f_2 view) {
            }

            @Override
            public void b(e_2.f_2 view) {
            }

            // Only this callback reaches onComplete. The other three do nothing.
            @Override
            public void a(e_2.f_2 view, boolean fromUser, boolean containsTouch) {
                onComplete.call();
            }
        });

        e_2.a animation = new e_2.a();
        animation.a(800L);
        animation.a(5);
        animation.a();
        builder.a(animation);


        builder.a();


        e_2.f_2 tooltip = e_2.a(
                context,
                builder);

        tooltip.a();
    }

    /**
     * Raises the stored count that shouldShow compares against 3.
     */
    public static void incrementShownCount() {
        TooltipConfiguration.getInstance().setChatExpenseButtonTooltipShowCount(TooltipConfiguration.getInstance().getChatExpenseButtonTooltipShowCount() + 1);
    }

    /**
     * Sets the flag that isNotDismissed reads, so isNotDismissed returns false afterwards.
     */
    public static void markSeen() {
        TooltipConfiguration.getInstance().setChatSettleUpButtonTooltipShown(true);
    }

    /**
     * Sets the flag that isNotSeen reads, so isNotSeen returns false afterwards.
     */
    public static void markDismissed() {
        TooltipConfiguration.getInstance().setHomeFirstSingleGroupTooltipShown(true);
    }

    /**
     * This is true while the count is below 3, so the tooltip is allowed three times unless
     * disable is called.
     */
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
     * Setting the count to 3 makes shouldShow false, and further increments keep it false.
     */
    public static void disable() {
        TooltipConfiguration.getInstance().setChatExpenseButtonTooltipShowCount(3);
    }
}
