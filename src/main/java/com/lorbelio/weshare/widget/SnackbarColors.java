/*
 * Tints a Snackbar's root view with one of two dark theme colours, resolved once from the
 * application instance's resources when the class first loads. Both public methods route through
 * one helper and hand back the same Snackbar for chaining.
 */
package com.lorbelio.weshare.widget;

import android.view.View;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.base.WeShareApplication;
import com.google.android.material.snackbar.Snackbar;

public class SnackbarColors
{
    private final static int redDarkColor = WeShareApplication.getInstance().getResources().getColor(R.color.customColorRedDark);
    /**
     * Assigned in the static block below, which runs after redDarkColor's initializer because
     * static initializers execute in textual order.
     */
    private final static int secondaryDarkColor;

    static
    {
        WeShareApplication.getInstance().getResources().getColor(R.color.customColorPrimaryDark);
        secondaryDarkColor = WeShareApplication.getInstance().getResources().getColor(R.color.customColorSecondaryDark);
    }

    private static Snackbar setSnackbarBackground(Snackbar snackbar, int color)
    {
        View sbView = getSnackbarView(snackbar);
        // A null Snackbar yields a null view, so the Snackbar is passed back unchanged instead of
        // throwing.
        if (sbView != null)
            sbView.setBackgroundColor(color);
        return snackbar;
    }

    private static View getSnackbarView(Snackbar snackbar)
    {
        return (snackbar != null) ? snackbar.getView() : null;
    }

    public static Snackbar applySecondaryDarkColor(Snackbar snackbar)
    {
        return setSnackbarBackground(snackbar, secondaryDarkColor);
    }

    public static Snackbar applyRedDarkColor(Snackbar snackbar)
    {
        return setSnackbarBackground(snackbar, redDarkColor);
    }
}
