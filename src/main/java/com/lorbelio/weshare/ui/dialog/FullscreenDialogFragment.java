package com.lorbelio.weshare.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.lorbelio.weshare.R;

/**
 * Dialog fragment used to display FullscreenDialogFragment with message
 */
public class FullscreenDialogFragment extends DialogFragment {

    /**
     * Listeners live only in fields, not in the arguments. A recreated fragment has none, so it
     * shows a plain OK button and no cancel button.
     */
    private DialogInterface.OnClickListener positiveClickListener;
    private DialogInterface.OnClickListener negativeClickListener;

    /**
     * Create new instance of dialog with button click listeners
     * @param title dialog title
     * @param message dialog message
     * @param okButtonText ok button display text
     * @param cancelButtonText cancel button display text
     * @param icon1 icon resource id, 0 for none
     * @return new instance of the dialog
     */
    public static FullscreenDialogFragment newInstance(String title, String message, String okButtonText, String cancelButtonText, int icon1) {
        FullscreenDialogFragment frag = new FullscreenDialogFragment();

        // Supply message as as argument to keep the values across activity changes
        // like keyboard, orientation change and so on
        Bundle args = new Bundle();
        // An icon id of 0 is stored as given, and onCreateDialog then leaves the icon view
        // unchanged.
        args.putInt("ARG_ICON_ID", icon1);
        args.putString("ARG_MESSAGE", message);
        args.putString("ARG_TITLE", title);
        args.putString("ARG_OK_BUTTON_TEXT", okButtonText);
        args.putString("ARG_CANCEL_BUTTON_TEXT", cancelButtonText);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A key that is absent reads as null. A null title hides the title view.
        final String message = getArguments().getString("ARG_MESSAGE");
        final String title = getArguments().getString("ARG_TITLE");
        final String okButtonText = getArguments().getString("ARG_OK_BUTTON_TEXT");
        final String cancelButtonText = getArguments().getString("ARG_CANCEL_BUTTON_TEXT");
        final int iconId = getArguments().getInt("ARG_ICON_ID");

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireContext(), R.style.AppTheme_FullscreenDialog);

        // get the layout inflater
        LayoutInflater inflater = requireActivity().getLayoutInflater();

        // inflate and set the layout for the dialog
        // pass null as the parent view because its going in the dialog layout
        View view = inflater.inflate(R.layout.dialog_fullscreen, null);

        // Set icons
        if (iconId != 0) {
            ((ImageView) view.findViewById(R.id.dialog_fullscreen_icon)).setImageResource(iconId);
        }

        // Set title
        TextView titleText = view.findViewById(R.id.dialog_fullscreen_title);
        // INVISIBLE rather than GONE, so the title still takes its space and the layout does not
        // shift.
        if (title != null) {
            titleText.setText(title);
        } else {
            titleText.setVisibility(View.INVISIBLE);
        }

        ((TextView) view.findViewById(R.id.dialog_fullscreen_message)).setText(message);
        alertDialogBuilder.setView(view);

        // Add positive button with onClick listener
        if (positiveClickListener != null) {
            // okButtonText is used only when a positive listener is set, falling back to common_ok
            // when it is null or empty. Without a listener, the button always reads common_ok.
            alertDialogBuilder.setPositiveButton(TextUtils.isEmpty(okButtonText) ? getString(R.string.common_ok) : okButtonText, positiveClickListener);
        } else {
            // Add empty button. If no listener was added, then keep the button on dialog.
            // This will then dismiss the dialog when clicked.
            alertDialogBuilder.setPositiveButton(getString(R.string.common_ok), null);
        }

        // Add negative button with onClick listener
        if (isCancelable() && negativeClickListener != null) {
            // The cancel button appears only when isCancelable() is true and a negative listener is set. An
            // empty or null text falls back to common_cancel.
            alertDialogBuilder.setNegativeButton(TextUtils.isEmpty(cancelButtonText) ? getString(R.string.common_cancel) : cancelButtonText, negativeClickListener);
        }

        return alertDialogBuilder.create();
    }

    /**
     * Set on click listener for positive value
     * @param positiveClickListener listener
     */
    public void setPositiveClickListener(DialogInterface.OnClickListener positiveClickListener) {
        // Read once in onCreateDialog, so it must be set before the dialog is created to take
        // effect.
        this.positiveClickListener = positiveClickListener;
    }

    /**
     * Set on click listener for negative value
     * @param negativeClickListener listener
     */
    public void setNegativeClickListener(DialogInterface.OnClickListener negativeClickListener) {
        // Read once in onCreateDialog, so it must be set before the dialog is created to take
        // effect.
        this.negativeClickListener = negativeClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
