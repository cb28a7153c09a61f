/*
 * Keeps per-install flags for which tooltips have been shown, plus one show counter, in a private
 * SharedPreferences file. Callers get the shared instance through getInstance, read a flag or
 * count, and write it back after acting on it. resetTooltips clears all three keys, so each one
 * reads as its default again.
 */
package com.lorbelio.weshare.configuration;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorbelio.weshare.ui.base.WeShareApplication;

public class TooltipConfiguration {

    private static final String CONFIG_HOME_FIRST_SINGLE_GROUP_TOOLTIP_SHOWN =
            "CONFIG_HOME_FIRST_SINGLE_GROUP_TOOLTIP_SHOWN";

    private static final String CONFIG_CHAT_SETTLE_UP_BUTTON_TOOLTIP_SHOWN =
            "CONFIG_CHAT_SETTLE_UP_BUTTON_TOOLTIP_SHOWN";

    private static final String CONFIG_CHAT_EXPENSE_BUTTON_TOOLTIP_SHOW_COUNT =
            "CONFIG_CHAT_EXPENSE_BUTTON_TOOLTIP_SHOW_COUNT";

    private final SharedPreferences preferences;

    private static TooltipConfiguration instance = null;

    /**
     * Runs on the first getInstance call, so the application singleton must already exist by then.
     */
    private TooltipConfiguration() {
        WeShareApplication application = WeShareApplication.getInstance();
        preferences = application.getSharedPreferences("TOOLTIP_CONFIGURATION",
                Context.MODE_PRIVATE);
    }

    /**
     * Creates the instance on first use and returns that same instance afterwards.
     */
    public static TooltipConfiguration getInstance() {
        if (instance == null) {
            instance = new TooltipConfiguration();
        }
        return instance;
    }

    public void setChatSettleUpButtonTooltipShown(boolean show) {
        preferences.edit().putBoolean(CONFIG_CHAT_SETTLE_UP_BUTTON_TOOLTIP_SHOWN, show).apply();
    }

    public void setHomeFirstSingleGroupTooltipShown(boolean show) {
        preferences.edit().putBoolean(CONFIG_HOME_FIRST_SINGLE_GROUP_TOOLTIP_SHOWN, show).apply();
    }

    public boolean isHomeFirstSingleGroupTooltipShown() {
        // An absent key reads as false, so after a fresh install or a reset the flag reports not
        // shown.
        return preferences.getBoolean(CONFIG_HOME_FIRST_SINGLE_GROUP_TOOLTIP_SHOWN, false);
    }

    public void resetTooltips() {
        SharedPreferences.Editor editor = preferences.edit();

        editor.remove(CONFIG_HOME_FIRST_SINGLE_GROUP_TOOLTIP_SHOWN);
        editor.remove(CONFIG_CHAT_SETTLE_UP_BUTTON_TOOLTIP_SHOWN);
        editor.remove(CONFIG_CHAT_EXPENSE_BUTTON_TOOLTIP_SHOW_COUNT);

        // One editor batches all three removals; apply updates the in-memory values at once and
        // writes them to disk in the background.
        editor.apply();
    }

    public int getChatExpenseButtonTooltipShowCount() {
        // Returns 0 when nothing has been stored; the setter stores any int exactly as passed,
        // with no bound.
        return preferences.getInt(CONFIG_CHAT_EXPENSE_BUTTON_TOOLTIP_SHOW_COUNT, 0);
    }

    public boolean isChatSettleUpButtonTooltipShown() {
        return preferences.getBoolean(CONFIG_CHAT_SETTLE_UP_BUTTON_TOOLTIP_SHOWN, false);
    }

    public void setChatExpenseButtonTooltipShowCount(int count) {
        preferences.edit().putInt(CONFIG_CHAT_EXPENSE_BUTTON_TOOLTIP_SHOW_COUNT, count).apply();
    }
}
