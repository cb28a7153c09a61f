/*
 * Looks up every view the expense creation screen needs inside the given root view, stores each
 * one in the activity's fields, and routes the screen's click and focus events to the activity's
 * handler methods. The superclass constructor runs first, so the base activity's bindings are in
 * place before these lookups. Each lookup fails at once with an exception naming the field if the
 * layout lacks the id or the view has another class. A layout mismatch therefore shows up when the
 * screen opens, not as a null later on. Every listener calls back into the same target activity
 * passed to the constructor.
 */
package com.lorbelio.weshare.ui.group.expense;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.base.BaseActivity_ViewBinding;
import com.lorbelio.weshare.widget.keyboard.CustomKeyboardView;
import com.google.android.material.appbar.AppBarLayout;

public class GroupCreateExpenseActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * source must already hold this screen's layout, because every lookup below reads from it.
     * Each listener keeps a reference to target for as long as its view lives.
     */
    public GroupCreateExpenseActivity_ViewBinding(final GroupCreateExpenseActivity target, View source) {
        // Runs the base activity's bindings before this screen's own lookups.
        super(target, source);

        // findRequiredViewAsType throws an IllegalStateException that includes the quoted
        // description if the id is absent from source. It also fails if the view found is not of
        // the requested class.
        target.snackbarView = Utils.findRequiredViewAsType(source, R.id.activity_group_create_expense_snackbar, "field 'snackbarView'", FrameLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.activity_base_toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarContentView = Utils.findRequiredView(source, R.id.activity_base_toolbar_content, "field 'toolbarContentView'");
        target.toolbarAmountTextView = Utils.findRequiredViewAsType(source, R.id.activity_base_toolbar_amount, "field 'toolbarAmountTextView'", TextView.class);
        target.toolbarNameTextView = Utils.findRequiredViewAsType(source, R.id.activity_base_toolbar_name, "field 'toolbarNameTextView'", TextView.class);
        target.toolbarImageView = Utils.findRequiredViewAsType(source, R.id.activity_base_toolbar_image, "field 'toolbarImageView'", ImageView.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.group_create_expense_coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.activity_group_create_expense_app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.topContentView = Utils.findRequiredView(source, R.id.activity_group_create_expense_top_content, "field 'topContentView'");
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.activity_group_create_expense_title, "field 'titleTextView'", TextView.class);
        target.creditorViewPager = Utils.findRequiredViewAsType(source, R.id.activity_group_create_expense_creditor_view_pager, "field 'creditorViewPager'", ViewPager.class);
        target.creditorTextView = Utils.findRequiredViewAsType(source, R.id.activity_group_create_expense_creditor_text, "field 'creditorTextView'", TextView.class);
        target.debitorRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_group_create_expense_recycler_view, "field 'debitorRecyclerView'", RecyclerView.class);
        target.currencySpinner = Utils.findRequiredViewAsType(source, R.id.activity_group_create_expense_currency_spinner, "field 'currencySpinner'", AppCompatSpinner.class);
        // The amount field needs both a typed field and a focus listener, so the raw view is
        // fetched once, cast for the field, and then reused to attach the listener.
        View view = Utils.findRequiredView(source, R.id.activity_group_create_expense_amount, "field 'amountTextView' and method 'onAmountFocusChanged'");
        target.amountTextView = Utils.castView(view, R.id.activity_group_create_expense_amount, "field 'amountTextView'", EditText.class);
        // Focus listeners are not debounced, so every gain and loss of focus reaches
        // onAmountFocusChanged with the new state.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onAmountFocusChanged(hasFocus);
            }
        });
        target.baseCurrencyAmountTextView = Utils.findRequiredViewAsType(source, R.id.activity_group_create_expense_base_currency_amount, "field 'baseCurrencyAmountTextView'", TextView.class);
        target.baseCurrencyNameTextView = Utils.findRequiredViewAsType(source, R.id.activity_group_create_expense_base_currency_name, "field 'baseCurrencyNameTextView'", TextView.class);
        target.keyboardView = Utils.findRequiredViewAsType(source, R.id.activity_group_create_expense_keyboard, "field 'keyboardView'", CustomKeyboardView.class);
        view = Utils.findRequiredView(source, R.id.button11, "field 'okButton' and method 'okClicked'");
        target.okButton = Utils.castView(view, R.id.button11, "field 'okButton'", Button.class);
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled and clicks are re-enabled on the next main-thread pass. A quick double tap
        // therefore calls okClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.okClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_group_create_expense_delete_button, "field 'deleteButtonImageView' and method 'deleteClicked'");
        target.deleteButtonImageView = Utils.castView(view, R.id.activity_group_create_expense_delete_button, "field 'deleteButtonImageView'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deleteClicked();
            }
        });
        // The message field gets two listeners on the same view instance: a debounced click
        // handler and a plain focus handler.
        view = Utils.findRequiredView(source, R.id.activity_group_create_expense_message, "field 'messageEditText', method 'onMessageEditTextClicked', and method 'onMessageFocusChanged'");
        target.messageEditText = Utils.castView(view, R.id.activity_group_create_expense_message, "field 'messageEditText'", EditText.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMessageEditTextClicked();
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onMessageFocusChanged(hasFocus);
            }
        });
        // The bottom button follows the same find, cast, then listen pattern as the other
        // clickable fields.
        view = Utils.findRequiredView(source, R.id.activity_group_create_expense_bottom_button, "field 'createExpenseButton' and method 'onCreateExpenseButtonClicked'");
        target.createExpenseButton = Utils.castView(view, R.id.activity_group_create_expense_bottom_button, "field 'createExpenseButton'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCreateExpenseButtonClicked();
            }
        });
        // The amount wrapper has no field on the activity; only its click handler is bound, and
        // the looked-up view is not kept.
        Utils.findRequiredView(source, R.id.activity_group_create_expense_amount_wrapper, "method 'onExpenseAmountWrapperClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExpenseAmountWrapperClicked();
            }
        });
    }
}
