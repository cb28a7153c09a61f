/*
 * Shows the app's alert dialogs and fullscreen confirm fragments: one- and two-button dialogs
 * built from strings or resource ids, the manual settle-up payment dialogs, and a tip dialog that
 * lists member contacts with their validation status. Most methods build an AlertDialog, show it
 * at once and return it so the caller can dismiss it later; buildContactTipDialog instead returns
 * the builder unshown. The payment dialogs' action buttons dismiss the dialog, show the activity's
 * progress and then call the group action creator with the group id, chat entry id and payment
 * identifier.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.actions.GroupActionCreatorInterface;
import com.lorbelio.weshare.models.chat.ChatEntry;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.settle.SettleUpPaymentEntry;
import com.lorbelio.weshare.services.input.SettleManualPaymentInput;
import com.lorbelio.weshare.services.response.GroupsValidateMembersContact;
import com.lorbelio.weshare.services.response.GroupsValidateMembersContactStatus;
import com.lorbelio.weshare.ui.base.BaseActivity;
import com.lorbelio.weshare.ui.dialog.FullscreenDialogFragment;

import java.util.List;

public class Dialogs {

    public static void showChatEntryDialog(BaseActivity activity, ChatEntry chatEntry) {
        // Intentionally does nothing.
    }

    /**
     * Title and message are optional resource ids and are left off when null. The button labels
     * are unboxed to int resource ids when passed to the builder, so both must be non-null. The
     * dialog is always cancelable.
     */
    public static Dialog showResourceDialog(BaseActivity activity, Integer title, Integer message, DialogInterface.OnClickListener positiveOnClick, Integer positiveLabel, DialogInterface.OnClickListener negativeOnClick, Integer negativeLabel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }

        builder.setPositiveButton(positiveLabel, positiveOnClick)
                .setNegativeButton(negativeLabel, negativeOnClick)
                .setCancelable(true);

        final Dialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Single-button dialog from plain strings; a null title or message is left off, and the
     * cancelable flag decides whether the dialog can be dismissed without pressing the button.
     */
    public static Dialog showStringDialog(BaseActivity activity, String title, String message, DialogInterface.OnClickListener positiveOnClick, String positiveLabel, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }

        builder.setPositiveButton(positiveLabel, positiveOnClick)
                .setCancelable(cancelable);

        final Dialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Same as showResourceDialogWithFlag with cancelable set to true.
     */
    public static Dialog showResourceDialogDefault(BaseActivity activity, Integer title, Integer message, DialogInterface.OnClickListener positiveOnClick, Integer positiveLabel) {
        return showResourceDialogWithFlag(activity, title, message, positiveOnClick, positiveLabel, true);
    }

    /**
     * Resolves all three resource ids to strings and hands them to showStringDialog. Unlike
     * showResourceDialog, no id is checked for null here: each is unboxed for getString, so title,
     * message and label must all be given.
     */
    public static Dialog showResourceDialogWithFlag(BaseActivity activity, Integer title, Integer message, DialogInterface.OnClickListener positiveOnClick, Integer positiveLabel, boolean cancelable) {

        String titleString = activity.getString(title);
        String messageString = activity.getString(message);
        String positiveLabelString = activity.getString(positiveLabel);
        return showStringDialog(activity, titleString, messageString, positiveOnClick, positiveLabelString, cancelable);
    }

    /**
     * String counterpart of showResourceDialog: a null title or message is left off, both buttons
     * are shown and the dialog is always cancelable.
     */
    public static Dialog showTwoButtonDialog(BaseActivity activity, String title, String message, DialogInterface.OnClickListener positiveOnClick, String positiveLabel, DialogInterface.OnClickListener negativeOnClick, String negativeLabel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }

        builder.setPositiveButton(positiveLabel, positiveOnClick)
                .setNegativeButton(negativeLabel, negativeOnClick)
                .setCancelable(true);

        final Dialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Dialog for a manual payment the user is to make: the positive button claims it with a
     * SettleManualPaymentInput built from the entry's amount, the negative button rejects it and
     * the neutral button only closes. Both action buttons dismiss the dialog before showing
     * progress, so the dialog is gone before the action starts.
     */
    public static Dialog showManualPaymentPayDialog(BaseActivity activity, Group group, ChatEntry chatEntry, SettleUpPaymentEntry paymentEntry) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(R.string.settle_up_status_manual_dialog_title_pay);
        builder.setMessage(R.string.settle_up_status_manual_dialog_message_pay);

        builder.setPositiveButton(R.string.settle_up_status_manual_dialog_accept_pay, (dialog, which) -> {
            dialog.dismiss();
            activity.showProgress();
            // The amount goes through GroupTitleBinder.absoluteValue before the claim is built.
            activity.getActionCreator(GroupActionCreatorInterface.class).settleManualPaymentClaim2(group.getId(), chatEntry.getId(), paymentEntry.getPaymentIdentifier(), new SettleManualPaymentInput(GroupTitleBinder.absoluteValue(paymentEntry.getAmount()))
            );
        });

        builder.setNegativeButton(R.string.settle_up_status_manual_dialog_reject_pay, (dialog, which) -> {
            dialog.dismiss();
            activity.showProgress();
            activity.getActionCreator(GroupActionCreatorInterface.class).rejectManualPayment(group.getId(), chatEntry.getId(), paymentEntry.getPaymentIdentifier());
        });

        builder.setNeutralButton(R.string.settle_up_status_manual_dialog_close_get, (dialog, which) -> {
            dialog.dismiss();
        });

        final Dialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Counterpart for a payment the user is to receive: it offers only accept and close, and
     * accept sends the same settleManualPaymentClaim2 call as the pay dialog's positive button.
     */
    public static Dialog showManualPaymentGetDialog(BaseActivity activity, Group group, ChatEntry chatEntry, SettleUpPaymentEntry paymentEntry) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(R.string.settle_up_status_manual_dialog_title_get);
        builder.setMessage(R.string.settle_up_status_manual_dialog_message_get);

        builder.setPositiveButton(R.string.settle_up_status_manual_dialog_accept_get, (dialog, which) -> {
            dialog.dismiss();
            activity.showProgress();
            activity.getActionCreator(GroupActionCreatorInterface.class).settleManualPaymentClaim2(group.getId(), chatEntry.getId(), paymentEntry.getPaymentIdentifier(), new SettleManualPaymentInput(GroupTitleBinder.absoluteValue(paymentEntry.getAmount())));
        });

        builder.setNeutralButton(R.string.settle_up_status_manual_dialog_close_get, (dialog, which) -> {
            dialog.dismiss();
        });

        final Dialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    public static AlertDialog.Builder buildContactTipDialog(BaseActivity activity, List<GroupsValidateMembersContact> invalidContacts) {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // Inflated with no parent, since the view is handed to the builder through setView at the
        // end.
        View dialogView = layoutInflater.inflate(R.layout.dialog_create_group_tip, null);

        TextView createGroupTipListText = dialogView.findViewById(R.id.view_create_group_tip_list_title);

        int invalidContactCount = invalidContacts.size();
        // The plural text is used only for more than one contact; one and zero both take the
        // single text. The count is passed as the format argument either way.
        if (invalidContactCount > 1) {
            createGroupTipListText.setText(activity.getString(R.string.create_event_tip_dialog_message_title_plural, invalidContactCount));
        } else {
            createGroupTipListText.setText(activity.getString(R.string.create_event_tip_dialog_message_title_single, invalidContactCount));
        }

        LinearLayout contactWrapper = dialogView.findViewById(R.id.view_create_group_contact_wrapper);
        for (GroupsValidateMembersContact item : invalidContacts) {
            // Inflated against the wrapper so it gets its layout params, but not attached (false);
            // the row is added by hand at the end of each pass.
            View contactView = layoutInflater.inflate(R.layout.row_group_create_contact, contactWrapper, false);
            TextView contactDisplayName = contactView.findViewById(R.id.row_group_create_contact_name);
            TextView contactPhoneNumber = contactView.findViewById(R.id.row_group_create_contact_phone_number_text);
            ImageView contactImage = contactView.findViewById(R.id.row_group_create_contact_image);
            View rowRuler = contactView.findViewById(R.id.ruler);
            // Each row's ruler is hidden.
            rowRuler.setVisibility(View.GONE);

            boolean hasDisplayName = !TextUtils.isEmpty(item.getDisplayName());
            String phoneText = GroupTitleBinder.formatContactNumber(item);
            // A contact with an empty display name shows its formatted number in the name line
            // instead.
            String displayNameText = hasDisplayName ? item.getDisplayName() : phoneText;

            contactDisplayName.setText(displayNameText);

            if (item.getValidationStatus() == GroupsValidateMembersContactStatus.VALID_INPUT) {
                // For a valid contact the grey number line appears only under a real display name;
                // without one the number already fills the name line. Example: a VALID_INPUT
                // contact with an empty name shows its number once, with the second line hidden.
                contactPhoneNumber.setVisibility(hasDisplayName ? View.VISIBLE : View.GONE);
                contactPhoneNumber.setText(phoneText);
                contactPhoneNumber.setTextColor(contactPhoneNumber.getContext().getResources().getColor(R.color.customColorGrey));
            } else if (item.getValidationStatus() == GroupsValidateMembersContactStatus.INVALID_INPUT) {
                contactPhoneNumber.setVisibility(View.VISIBLE);
                contactPhoneNumber.setText(contactPhoneNumber.getContext().getText(R.string.create_event_validate_members_error_invalid_phone_number));
                contactPhoneNumber.setTextColor(contactPhoneNumber.getContext().getResources().getColor(R.color.customColorRed));
            } else if (item.getValidationStatus() == GroupsValidateMembersContactStatus.INVALID_INPUT_WRONG_NATIONALITY) {
                contactPhoneNumber.setVisibility(View.VISIBLE);
                contactPhoneNumber.setText(contactPhoneNumber.getContext().getText(R.string.create_event_validate_members_error_invalid_nationality));
                contactPhoneNumber.setTextColor(contactPhoneNumber.getContext().getResources().getColor(R.color.customColorRed));
            } else {
                contactPhoneNumber.setVisibility(View.GONE);
            }

            // An empty photo URI makes the loader show the no-avatar drawable instead of starting
            // a request.
            ImageLoader.loadAvatarFromUrl(contactImage, item.getPhotoUri());
            contactWrapper.addView(contactView);
        }

        // The builder is returned without being shown, so the caller can add buttons before
        // creating the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.create_event_tip_dialog_title);
        builder.setView(dialogView);

        return builder;
    }

    public static DialogFragment showConfirmFragment(AppCompatActivity activity, String titleText, String messageText,
                                                     String positiveButtonText, DialogInterface.OnClickListener onPositiveClick,
                                                     boolean cancelable, String negativeButtonText,
                                                     DialogInterface.OnClickListener onNegativeClick, int theme) {

        FullscreenDialogFragment dialogFragment = FullscreenDialogFragment.newInstance(titleText, messageText, positiveButtonText, negativeButtonText, theme);
        dialogFragment.setPositiveClickListener(onPositiveClick);
        dialogFragment.setNegativeClickListener(onNegativeClick);
        dialogFragment.setCancelable(cancelable);

        // The title text doubles as the fragment manager tag for the dialog fragment.
        dialogFragment.show(activity.getSupportFragmentManager(), titleText);
        return dialogFragment;
    }
}
