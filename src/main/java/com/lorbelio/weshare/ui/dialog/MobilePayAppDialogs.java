/*
 * Builds list dialogs that let the user pick one of several MobilePay apps, either for sign-up or
 * for settling up. Both builders fill their list through createAppAdapter, so a tapped row's
 * position indexes appModels directly. They also share openStorePage, used when only the app's
 * store page is wanted. Otherwise the chosen app's package gets an intent started for a result on
 * the activity, with request code 1337 for sign-up and 6001 for settle-up.
 */
package com.lorbelio.weshare.ui.dialog;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import androidx.core.app.ActivityCompat;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.models.settle.SettleUpMobilePayInitialize;
import com.lorbelio.weshare.models.signup.SignUpMobilePayAppModel;
import com.lorbelio.weshare.models.signup.SignUpMobilePayInitialize;
import com.lorbelio.weshare.ui.base.BaseActivity;
import com.lorbelio.weshare.ui.signup.MobilePayAppAdapter;

import app.ui.MobilePayIntents;

import java.util.ArrayList;

/**
 * Builder for generating app dialogs
 */
public class MobilePayAppDialogs {

    /**
     * Rows follow appModels in list order, so row n of the dialog is appModels.get(n). An empty
     * list gives a dialog with only its title and cancel button.
     */
    private static ListAdapter createAppAdapter(android.content.Context context, ArrayList<SignUpMobilePayAppModel> appModels) {
        ArrayAdapter adapter;

        adapter = new MobilePayAppAdapter(context);
        adapter.addAll(appModels);
        adapter.notifyDataSetChanged();

        return adapter;
    }

    public static AlertDialog.Builder createSignUpAppDialog(
            final BaseActivity baseActivity,
            final ArrayList<SignUpMobilePayAppModel> appModels,
            final boolean countrySelectionOnly,
            final SignUpMobilePayInitialize model) {

        AlertDialog.Builder alertDialogBuilder;
        ListAdapter adapter = createAppAdapter(baseActivity, appModels);
        alertDialogBuilder = new AlertDialog.Builder(baseActivity);
        final Resources resources = baseActivity.getResources();

        // With countrySelectionOnly set, the title asks for the country's app, and a tap opens
        // that app's store page instead of starting sign-up.
        if (countrySelectionOnly) {
            alertDialogBuilder.setTitle(
                    resources.getString(R.string.sign_up_mobilepay_app_choose_country_app));
        } else {
            alertDialogBuilder.setTitle(
                    resources.getString(R.string.sign_up_mobilepay_app_choose_app));
        }

        // Cancel dismisses and hides the activity's progress; no result is delivered to the activity.
        alertDialogBuilder.setNegativeButton(
                resources.getString(R.string.sign_up_mobilepay_app_cancel),
                (dialog, id) -> {
                    // Dismiss dialog
                    dialog.dismiss();
                    baseActivity.hideProgress();
                });

        // item is the tapped row's position, and it is valid for appModels because the adapter was
        // filled from that same list.
        alertDialogBuilder.setAdapter(adapter, (dialog, item) -> {
            if (countrySelectionOnly) {
                openStorePage(baseActivity, appModels.get(item));
            } else {
                try {
                    Intent mobilePayAuthenticationIntent = MobilePayIntents.createSignUpAuthIntent(
                            appModels.get(item).getPackageName(),
                            model);
                    // The result comes back to baseActivity's activity-result handling under
                    // request code 1337. This code tells it apart from the settle-up code 6001 and
                    // the store page's 0.
                    ActivityCompat.startActivityForResult(baseActivity, mobilePayAuthenticationIntent, 1337, null);
                } catch (ActivityNotFoundException e) {
                    baseActivity.showError(R.string.error_mobilepay_connect);
                }
            }
        });

        // The builder is returned unshown; the caller creates and shows it, and the click handlers
        // run only after that.
        return alertDialogBuilder;
    }

    /**
     * Mirrors createSignUpAppDialog with settle-up titles, a settle-up intent, request code 6001
     * and a pay-request error. Its cancel button only dismisses the dialog and leaves the
     * activity's progress as it was.
     */
    public static AlertDialog.Builder createSettleUpAppDialog(
            final BaseActivity baseActivity,
            final ArrayList<SignUpMobilePayAppModel> appModels,
            final boolean countrySelectionOnly,
            final SettleUpMobilePayInitialize model) {

        AlertDialog.Builder alertDialogBuilder;
        ListAdapter adapter = createAppAdapter(baseActivity, appModels);
        alertDialogBuilder = new AlertDialog.Builder(baseActivity);
        final Resources resources = baseActivity.getResources();

        if (countrySelectionOnly) {
            alertDialogBuilder.setTitle(
                    resources.getString(R.string.settle_up_mobile_pay_app_choose_country_app));
        } else {
            alertDialogBuilder.setTitle(
                    resources.getString(R.string.settle_up_mobile_pay_app_choose_app));
        }

        alertDialogBuilder.setNegativeButton(
                resources.getString(R.string.settle_up_mobile_pay_app_cancel),
                (dialog, id) -> {
                    // Dismiss dialog
                    dialog.dismiss();
                });

        alertDialogBuilder.setAdapter(adapter, (dialog, item) -> {
            if (countrySelectionOnly) {
                openStorePage(baseActivity, appModels.get(item));
            } else {
                try {
                    Intent mobilePaySettleUpIntent = MobilePayIntents.createSettleUpIntent(
                            appModels.get(item).getPackageName(),
                            model);
                    ActivityCompat.startActivityForResult(baseActivity, mobilePaySettleUpIntent, 6001, null);
                } catch (ActivityNotFoundException e) {
                    // Shown when no activity can take the chosen app's payment request intent.
                    baseActivity.showError(R.string.error_mobilepay_request_pay);
                }
            }
        });

        return alertDialogBuilder;
    }

    /**
     * Opens the app's store page with request code 0, whose result is not tied to the payment
     * flow. Any failure opening it shows a generic error and is logged instead of propagating.
     */
    private static void openStorePage(BaseActivity baseActivity, SignUpMobilePayAppModel appModel) {
        try {
            // The catch also covers building the intent, so any exception from createViewIntent
            // ends in the same generic error and log entry.
            Intent mobilePayViewIntent = MobilePayIntents.createViewIntent(
                    appModel.getPlayStoreURIString());
            ActivityCompat.startActivityForResult(
                    baseActivity,
                    mobilePayViewIntent,
                    0, null);
        } catch (Exception e) {
            baseActivity.showError(R.string.error_generic);
            timber.log.Timber.e(e, "No browser to open Play Store intent");
        }
    }
}
