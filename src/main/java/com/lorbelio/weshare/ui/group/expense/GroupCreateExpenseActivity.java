/*
 * Runs the screen that creates a new group expense or edits one loaded from a chat entry, driven
 * by store events. onCreate builds the views and adapters, and the first onGroupLoaded fills the
 * creditor pager and debitor list and starts app initialization. The "APP_INITIALIZE" event leads
 * to onCurrenciesLoaded, which builds the currency list and then either loads the chat entry to
 * edit or initializes a new expense. The resulting initialize event reaches showExpense, which
 * fills the fields and binds the input listeners. From then on, each user change goes to the
 * expense action creator and comes back as "EXPENSE_CREATE_UPDATED". Save, edit and delete go
 * through the chat action creator, and their success events close the screen.
 */
package com.lorbelio.weshare.ui.group.expense;

import androidx.collection.ArrayMap;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.actions.ActionError;
import com.lorbelio.weshare.actions.ActionException;
import com.lorbelio.weshare.actions.AppActionCreatorInterface;
import com.lorbelio.weshare.actions.ChatActionCreatorInterface;
import com.lorbelio.weshare.actions.ExpenseActionCreatorInterface;
import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.models.Currency;
import com.lorbelio.weshare.models.DisplayCurrency;
import com.lorbelio.weshare.models.ExchangeCurrency;
import com.lorbelio.weshare.models.chat.ChatEntry;
import com.lorbelio.weshare.models.expense.Expense;
import com.lorbelio.weshare.models.expense.ExpenseDebitor;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.services.ResponseSource;
import com.lorbelio.weshare.services.response.ChatEntryResponse;
import com.lorbelio.weshare.stores.GroupChatStoreInterface;
import com.lorbelio.weshare.stores.GroupExpenseStoreInterface;
import com.lorbelio.weshare.stores.GroupStoreInterface;
import com.lorbelio.weshare.stores.StoreEventReceiver;
import com.lorbelio.weshare.ui.group.GroupBaseActivity;
import com.lorbelio.weshare.widget.coordinatorlayout.AppBarFadeListener;
import com.lorbelio.weshare.widget.keyboard.CustomKeyboardView;
import com.lorbelio.weshare.widget.viewpager.ZoomOutSlideTransformer;
import com.google.android.material.appbar.AppBarLayout;

import app.ui.Dialogs;
import app.ui.ExpenseDetailsNavigator;
import app.ui.GroupMemberUtils;
import app.ui.ImageLoader;
import app.ui.KeyboardUtils;
import app.ui.ToolbarAnimator;
import app.ui.TooltipHelper;
import app.ui.TransitionUtils;
import app.ui.GroupTitleBinder;

import io.realm.RealmList;
import rx.functions.Action0;
import timber.log.Timber;

import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Displays a creation view for an expense
 */

public class GroupCreateExpenseActivity extends GroupBaseActivity {

    // DATA
    private Group group = null;
    /**
     * The group's own currency from the configured list, set by onCurrenciesLoaded. While it is
     * null, an "APP_INITIALIZE" event still triggers initialization; after that, repeated events
     * are ignored.
     */
    private Currency currency = null;
    private GroupCreateExpenseCurrencyAdapter currencyAdapter;
    private GroupCreateExpenseDebitorAdapter debitorAdapter;
    private CreditorPagerAdapter creditorPagerAdapter;
    /**
     * Only set in edit mode, from the loaded chat entry response; edit and delete both send this
     * entry.
     */
    private ChatEntry chatEntry;
    /**
     * Latest expense received from the store through the initialize and update events, or read
     * from the store on later group loads.
     */
    private Expense expense;
    /**
     * Starts true so that resetDeleteButton in onCreate, called with empty text, actually runs the
     * hide branch.
     */
    private boolean deleteButtonVisible = true;

    // UI
    protected FrameLayout snackbarView;
    protected CoordinatorLayout coordinatorLayout;
    AppBarLayout appBarLayout;
    protected Toolbar toolbar;
    protected View topContentView;

    // TOOLBAR
    protected View toolbarContentView;
    protected TextView titleTextView;
    protected TextView toolbarNameTextView;
    protected TextView toolbarAmountTextView;
    protected ImageView toolbarImageView;

    // EXPENSE
    protected TextView baseCurrencyAmountTextView;
    protected TextView baseCurrencyNameTextView;

    // AMOUNT KEYBOARD
    protected ImageView deleteButtonImageView;
    protected CustomKeyboardView keyboardView;
    protected EditText messageEditText;
    protected ViewPager creditorViewPager;
    protected TextView creditorTextView;
    protected Button createExpenseButton;
    protected Button okButton;
    protected RecyclerView debitorRecyclerView;
    protected AppCompatSpinner currencySpinner;
    protected EditText amountTextView;

    // ACTIONS
    private AppActionCreatorInterface appActionCreator;
    private ChatActionCreatorInterface chatActionCreator;
    private ExpenseActionCreatorInterface expenseActionCreator;

    // CONSTANTS
    public static String createMode = "EXPENSE_DETAILS_CREATE_MODE";
    public static String editMode = "EXPENSE_DETAILS_EDIT_MODE";

    //region private methods

    private void hideDeleteButton() {
        // Empty text always selects the hide branch of animateDeleteButton.
        updateDeleteButton("");
    }

    private void resetDeleteButton() {
        // A zero duration hides the delete key at once instead of animating it.
        animateDeleteButton("", 0);
    }

    /**
     * Called from showExpense after populateFields, so text set during population does not reach
     * the listeners. skip(1) additionally drops the current-text event that the text change stream
     * emits on subscribe, and distinctUntilChanged suppresses repeats of the same text.
     */
    private void bindListeners() {
        // Currency selector
        this.currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The store is told the new currency first, then the visible text is reformatted
                // for it.
                ExchangeCurrency selectedCurrency = currencyAdapter.getItem(position);
                Timber.d("SELECTED EXCHANGE CURRENCY: " + selectedCurrency.getCurrencyCode());
                expenseActionCreator.setSelectedCurrency(selectedCurrency);

                // parse amount text field as the foreign currency
                Long currentForeignAmount = GroupTitleBinder.parseAmountToMinorUnits(amountTextView.getText().toString(), selectedCurrency);
                if (currentForeignAmount != null && currentForeignAmount != 0) {
                    // Refresh the amount text view to show the amount formatted for the new currency
                    amountTextView.setText(GroupTitleBinder.formatCurrencyAmount(currentForeignAmount, selectedCurrency));
                }
                // Applied on every selection, even when the text was not reformatted.
                GroupTitleBinder.setAmountInputConfig(amountTextView, selectedCurrency);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Listen for amount changes

        com.jakewharton.rxbinding.widget.RxTextView.afterTextChangeEvents(this.amountTextView)
                .map(event -> event.editable().toString())
                .distinctUntilChanged()
                .skip(1)
                .subscribe(amountText -> {
                    // ignore while the text ends with the decimal separator
                    char decimalSeparator = DecimalFormatSymbols.getInstance(Locale.getDefault()).getDecimalSeparator();
                    // Text ending in the locale's decimal separator is held back, e.g. with '.'
                    // "12." is not sent but "12.5" is. Empty text is sent, so clearing the field
                    // clears the amount. onPause later sends the raw text either way.
                    if (TextUtils.isEmpty(amountText) || !amountText.endsWith(String.valueOf(decimalSeparator))) {
                        expenseActionCreator.setAmount(amountText);
                    }
                    if (!TextUtils.isEmpty(amountText)) {
                        // This listener only ever enables the button; refreshExpenseView disables
                        // it again when the updated expense is not ready.
                        createExpenseButton.setEnabled(true);
                    }
                    updateDeleteButton(amountText);
                });
        // Listen for message changes
        com.jakewharton.rxbinding.widget.RxTextView.afterTextChangeEvents(messageEditText)
                .map(event -> event.editable().toString())
                .distinctUntilChanged()
                .skip(1)
                .subscribe(expenseActionCreator::setMessage);
    }

    /**
     * In edit mode it makes sure the expense's foreign currency is in the spinner list. In create
     * mode it restores the currency last used for this group, as saved by
     * onCreateExpenseButtonClicked. It then writes the amount and message into their fields and
     * selects the creditor page after a delay.
     */
    private void populateFields() {
        if (isEditMode()) {
            // SPECIFY CURRENCY
            if (expense.isForeignCurrencySpecified()) {
                // The currency code is passed for both code and name, together with the rate,
                // decimal places and timestamp stored on the expense.
                currencyAdapter.addCurrency(new ExchangeCurrency(
                        expense.getForeignCurrencyCode(),
                        expense.getForeignCurrencyCode(),
                        expense.getForeignCurrencyDecimalPlaces(),
                        expense.getForeignExchangeRate(),
                        expense.getForeignExchangeRateTimestamp()
                ));
            }
        } else {
            // Set the last selected currency
            final String lastSelectedCurrencyCode = AppConfiguration.getInstance().getLastSelectedCurrencyCode(group.getId());
            // An empty saved code means the group currency was used last, so nothing is restored.
            if (!TextUtils.isEmpty(lastSelectedCurrencyCode)) {
                // The code is matched case-insensitively; a negative position means the code is
                // not in the current list, so nothing is selected or sent.
                int position = currencyAdapter.findPosition(exchangeCurrency -> exchangeCurrency.getCurrencyCode().equalsIgnoreCase(lastSelectedCurrencyCode));
                if (position >= 0) {
                    currencySpinner.setSelection(position);
                    // The spinner listener is not bound yet at this point, so the store has to be
                    // told about the selection directly.
                    expenseActionCreator.setSelectedCurrency(currencyAdapter.getItem(position));
                }
            }
        }

        DisplayCurrency expenseCurrency = GroupTitleBinder.getExpenseCurrency(group, expense);

        Long amount;
        // The field shows the amount in the currency the user typed it in: the foreign amount when
        // a foreign currency is set, otherwise the base amount.
        if (expense.isForeignCurrencySpecified()) {
            amount = expense.getForeignAmount();
        } else {
            amount = expense.getAmount();
        }
        amountTextView.setText(GroupTitleBinder.formatCurrencyAmount(amount, expenseCurrency));

        messageEditText.setText(expense.getMessage());
        // Puts the cursor after the existing message; a null or empty message gives position 0.
        messageEditText.setSelection(TextUtils.isEmpty(expense.getMessage()) ? 0 : expense.getMessage().length());

        // Hide the creditor pager and select the creditor's page after a delay, fading the pager in again.
        creditorViewPager.setAlpha(0);
        // After 600 ms, unless the activity is finishing, it scans every page and selects the one
        // whose member user id equals the expense's creditor. That selection can fire
        // onPageSelected, which reports the creditor to the store.
        creditorViewPager.postDelayed(() -> {
            if (!GroupCreateExpenseActivity.this.isFinishing()) {
                if (expense != null) {
                    GroupMember creditor = null;
                    for (int i = 0; i < creditorPagerAdapter.getCount(); i++) {
                        creditorViewPager.animate().alpha(1).start();
                        GroupMember member = creditorPagerAdapter.getMember(i);
                        if (member.getUserId().equals(expense.getCreditorUserId())) {
                            creditorViewPager.setCurrentItem(i);
                            creditor = member;
                        }
                    }
                    // With no matching member, the first member is used for the label only; the
                    // pager's current item is not changed here.
                    if (creditor == null && creditorPagerAdapter.getCount() > 0) {
                        creditor = creditorPagerAdapter.getMember(0);
                    }
                    setPaidByText(creditorTextView, creditor);
                }
            }
        }, 600);
    }

    /**
     * Rebuilds the whole view from the current expense and does nothing until both the group and
     * the expense are known. It runs on each "EXPENSE_CREATE_UPDATED" event, on every group load
     * after the first, and once from showExpense.
     */
    private void refreshExpenseView() {
        if (expense != null && group != null) {
            if (!expense.isReady()) {
                createExpenseButton.setEnabled(false);
                // Show the validation error once an amount has been set
                if (this.expense.getAmount() != null && expense.getValidationError() != null) {
                    showError(expense.getValidationError());
                }
            } else {
                createExpenseButton.setEnabled(true);
            }
            DisplayCurrency expenseCurrency = GroupTitleBinder.getExpenseCurrency(group, expense);
            // set the expense amount section
            GroupTitleBinder.setAmountInputConfig(this.amountTextView, expenseCurrency);
            // Keeps the cursor at the end after the input configuration has been reapplied.
            amountTextView.setSelection(amountTextView.getText().length());
            GroupTitleBinder.setExpenseAmountNoCurrency(baseCurrencyAmountTextView, expense, group);
            GroupTitleBinder.setForeignCurrencyLabel(baseCurrencyNameTextView, expense, group);

            // The toolbar shows the creditor's avatar and name and the base amount formatted in
            // the group currency, even when a foreign currency is in use.
            GroupMember member = GroupMemberUtils.findMemberByUserId(group, expense.getCreditorUserId());
            ImageLoader.loadMemberAvatar(this.toolbarImageView, member);
            this.toolbarNameTextView.setText(GroupTitleBinder.getMemberDisplayName(member));
            this.toolbarAmountTextView.setText(GroupTitleBinder.formatAmountInGroup(expense.getAmount(), group));
            // set the debitors
            this.debitorAdapter.setExpense(expense);
            this.debitorAdapter.setDebitors(expense.getDebitors());
        }
    }

    /**
     * On Lollipop and later, the fade listener waits for the enter transition, so the app bar fade
     * does not react to offsets during the shared-element animation.
     */
    private void setupAppBarBehavior() {
        // On Lollipop and later the app bar listener is attached once the enter transition has ended
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getEnterTransition().addListener(new TransitionUtils.TransitionEndListener() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    super.onTransitionEnd(transition);
                    appBarLayout.addOnOffsetChangedListener(new AppBarFadeListener(toolbar, toolbarContentView, topContentView));
                }
            });
        } else {
            appBarLayout.addOnOffsetChangedListener(new AppBarFadeListener(toolbar, toolbarContentView, topContentView));
        }
    }

    private void updateDeleteButton(String value) {
        // Non-empty text shows the delete button and empty text hides it, over 200 ms.
        animateDeleteButton(value, 200);
    }

    //endregion

    //region protected methods

    protected String getChatEntryId() {
        // This id, appended to the group id, forms the value that marks store events belonging to
        // this entry.
        return this.getIntent().getStringExtra("DATA_GROUP_CHAT_ENTRY_ID");
    }

    protected boolean isEditMode() {
        // Any value other than editMode, including createMode or no extra, means create mode.
        return GroupCreateExpenseActivity.editMode.equals(this.getIntent().getStringExtra("DATA_GROUP_EXPENSE_DETAILS_MODE"));
    }

    protected void setupToolbar() {
        // The title and save button text are chosen by mode; the delete item's visibility is
        // decided in onCreateOptionsMenu.
        this.toolbar.inflateMenu(R.menu.menu_group_edit_expense);
        setSupportActionBar(this.toolbar);
        this.titleTextView.setText(isEditMode() ? R.string.create_expense_edit_title : R.string.create_expense_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);

        ToolbarAnimator.animateToolbar(toolbar);
    }

    /**
     * Removes only the last character. The edit then flows through the amount listener to the
     * store and the delete key state; an empty field is left unchanged.
     */
    public void deleteClicked() {
        int length = this.amountTextView.getText().length();
        if (length > 0) {
            this.amountTextView.getText().delete(length - 1, length);
        }
    }

    public void okClicked() {
        // The OK key only closes the custom keyboard; the amount is already sent by the text
        // listener.
        this.keyboardView.hide();
    }

    /**
     * The amount field uses the in-app keyboard. Gaining focus shows it and syncs the delete key
     * with the current text; losing focus hides both.
     */
    protected void onAmountFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            this.keyboardView.show();
            updateDeleteButton(this.amountTextView.getText().toString());
        } else {
            hideDeleteButton();
            if (this.keyboardView.isShown()) {
                this.keyboardView.hide();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the in-app keyboard and only leaves the screen when it is already
        // hidden.
        if (this.keyboardView.isShown()) {
            this.keyboardView.hide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: views must be bound before any setup, and progress stays
        // visible until showExpense or a store error hides it.
        super.onCreate(savedInstanceState);

        TooltipHelper.disable();

        // Without a group id, the screen closes before the layout is set, so none of the view
        // fields are bound.
        if (TextUtils.isEmpty(this.getGroupId())) {
            super.onBackPressed();
            return;
        }
        setContentView(R.layout.activity_group_create_expense);
        ButterKnife.bind(this);

        this.keyboardView.showDecimalKey();
        setupToolbar();
        setupAppBarBehavior();

        this.createExpenseButton.setText(isEditMode() ? R.string.create_expense_button_save : R.string.create_expense_button_create);

        this.currencyAdapter = new GroupCreateExpenseCurrencyAdapter(this);
        this.currencySpinner.setAdapter(currencyAdapter);
        // Creates the debitor list adapter
        this.debitorAdapter = new GroupCreateExpenseDebitorAdapter(this);
        // Tapping a debitor marks it in the store as the one being edited. It then opens member
        // details, using the row's avatar as the shared element named "MEMBER_IMAGE".
        this.debitorAdapter.setEditListener((debitor, position) -> {
            if (debitor != null) {
                expenseActionCreator.setDebitorToEdit(debitor);
                GroupCreateExpenseDebitorAdapter.GroupMemberViewHolder holder = (GroupCreateExpenseDebitorAdapter.GroupMemberViewHolder) debitorRecyclerView.findViewHolderForAdapterPosition(position);
                Pair<View, String> profileImage = Pair.create(holder.getProfileImageWrapperView(), "MEMBER_IMAGE");
                ExpenseDetailsNavigator.openMemberDetails(this, getGroupId(), profileImage);
            }
        });
        // Unlock, add and remove actions are forwarded unchanged to the expense store; the
        // resulting update event refreshes the list.
        this.debitorAdapter.setActionListener(new GroupCreateExpenseDebitorAdapter.DebitorActionListener() {
            @Override
            public void unlockDebitor(ExpenseDebitor debitor) {
                expenseActionCreator.unlockDebitor(debitor);
            }

            @Override
            public void addDebitor(ExpenseDebitor debitor) {
                expenseActionCreator.addDebitor(debitor);
            }

            @Override
            public void removeDebitor(ExpenseDebitor debitor) {
                expenseActionCreator.removeDebitor(debitor);
            }
        });

        // Create a LinearLayoutManager to make sure that the RecyclerView is
        // scrolled vertically, from top to bottom. The third argument
        // "reverseLayout" tells the LayoutManager whether to lay out
        // items normally or inverted.
        this.debitorRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.debitorRecyclerView.setAdapter(this.debitorAdapter);
        // Compute the page margin for circular image for clip offset
        // Get screen width for current device.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        // Example: on a 1080 px wide screen with a 168 px button and a 24 px margin, the offset is
        // 888 px. The margin of -888 then makes each page start 192 px after the previous one, so
        // several creditor avatars are visible side by side.
        int sliderCircularViewOffset = width - getResources().getDimensionPixelSize(R.dimen.button_rounded_size) - getResources().getDimensionPixelSize(R.dimen.margin_small_normal);
        this.creditorViewPager.setPageMargin(-sliderCircularViewOffset);
        // Tapping a creditor avatar scrolls to it and sets it as creditor directly, so the store
        // is updated even if the page was already selected.
        this.creditorPagerAdapter = new CreditorPagerAdapter(this, (parent, view, position, id) -> {
            creditorViewPager.setCurrentItem(position);
            GroupMember item = creditorPagerAdapter.getMember(position);
            updateCreditor(item);
        });
        // Keeps four pages on each side alive, so the overlapping neighbours stay drawn.
        this.creditorViewPager.setOffscreenPageLimit(4);
        this.creditorViewPager.setPageTransformer(true, new ZoomOutSlideTransformer());
        // Swiping to a page makes that member the creditor through updateCreditor.
        this.creditorViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                GroupMember item = creditorPagerAdapter.getMember(position);
                updateCreditor(item);
            }


            @Override
            public void onPageScrollStateChanged(int state) {
                // ignored
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ignored
            }
        });
        this.creditorViewPager.setAdapter(this.creditorPagerAdapter);

        // Ensure that the delete button state reflects the state of the text
        resetDeleteButton();
        if (!isEditMode()) {
            // Only create mode focuses the amount at start; in edit mode the fields are filled
            // later by populateFields.
            amountTextView.requestFocus();
        }

        showProgress();
    }


    /**
     * The expense is read from the store, not from the field, so the latest state is sent. The
     * currency used is remembered for the next create on this group, with an empty code when the
     * group currency was used. The request is sent with its last argument false; the settlement
     * retry in onStoreError sends true.
     */
    protected void onCreateExpenseButtonClicked() {
        showProgress();
        GroupExpenseStoreInterface expenseStore = getStore(GroupExpenseStoreInterface.class);
        Expense expense = expenseStore.getExpense();

        if ((expense != null) && (group != null)) {
            if (expense.isForeignCurrencySpecified()) {
                AppConfiguration.getInstance().setLastSelectedCurrencyCode(group.getId(), expense.getForeignCurrencyCode());
            } else {
                AppConfiguration.getInstance().setLastSelectedCurrencyCode(group.getId(), "");
            }
        }

        if (isEditMode()) {
            // Edit mode sends the loaded chat entry with the new expense attached; create mode
            // sends the expense alone.
            chatEntry.setExpense(expense);
            chatActionCreator.editExpense2(getGroupId(), chatEntry, false);
        } else {
            chatActionCreator.createExpense2(getGroupId(), expense, false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_group_edit_expense, menu);
        // The delete item stays hidden until an expense that allows modification is known;
        // showExpense calls invalidateOptionsMenu so this check runs again once it arrives.
        if ((expense != null) && (expense.getCanModify())) {
            MenuItem deleteItem = menu.findItem(R.id.menu_group_edit_expense_delete);
            deleteItem.setVisible(true);
        }
        return true;
    }

    protected void onExpenseAmountWrapperClicked() {
        amountTextView.requestFocus();
    }

    protected void onMessageEditTextClicked() {
        // The message field uses the system keyboard, so the in-app amount keyboard is closed when
        // the message field is tapped.
        this.keyboardView.hide();
    }

    protected void onMessageFocusChanged(boolean hasFocus) {
        if (!hasFocus) {
            // Losing focus closes the system keyboard that the message field opened.
            KeyboardUtils.hideKeyboard(this.messageEditText);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int menuItemId = item.getItemId();
        if (menuItemId == R.id.menu_group_edit_expense_delete) {
            // Deleting needs confirmation. Confirming shows progress and sends the chat entry,
            // which is only loaded in edit mode; cancelling just closes the dialog.
            Dialogs.showResourceDialog(
                    this,
                    R.string.create_expense_delete_expense_dialog_title,
                    R.string.create_expense_delete_expense_dialog_question,
                    (dialog, id) -> {
                        showProgress();
                        chatActionCreator.deleteExpense2(getGroupId(), chatEntry, false);
                    },
                    R.string.common_delete,
                    (dialog, id) -> dialog.dismiss(),
                    R.string.common_cancel);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hand the current message and amount text to the expense store
        this.expenseActionCreator.setMessage(this.messageEditText.getText().toString());
        this.expenseActionCreator.setAmount(this.amountTextView.getText().toString());
    }

    @Override
    protected void onNavigateBack() {
        onBackPressed();
    }

    @Override
    protected View getSnackbarAnchor() {
        return snackbarView;
    }

    /**
     * Picks the group's currency from the configured list by case-insensitive code and sorts its
     * exchange currencies by display name. It then puts the group currency first and moves EUR to
     * second place when the group currency is not EUR. Example: with group currency USD and a
     * sorted list of CHF, EUR, JPY, the result is USD, EUR, CHF, JPY. Whether or not the list was
     * null, it then starts either the edit load or the create initialization.
     */
    private void onCurrenciesLoaded(List<Currency> currencies) {
        if (currencies != null) {
            for (Currency item : currencies) {
                if (group.getCurrency().equalsIgnoreCase(item.getCurrencyCode())) {
                    currency = item;
                    break;
                }
            }

            RealmList<ExchangeCurrency> exchangeCurrencies = currency.getExchangeCurrencies();
            Collections.sort(exchangeCurrencies, (t0, t1) -> ((GroupTitleBinder.getCurrencyDisplayName(t0).compareTo(GroupTitleBinder.getCurrencyDisplayName(t1)))));
            // Add the Currency spec to the first position as if it is an exchange currency
            // add EUR as second, if group currency is not EUR
            if (currency.getCurrencyCode().equalsIgnoreCase("EUR")) {
                ExchangeCurrency groupExchangeCurrency = new ExchangeCurrency(currency.getCurrencyCode(), currency.getCurrencyName(), currency.getDecimalPlaces(), 100.0);
                exchangeCurrencies.add(0, groupExchangeCurrency);
            } else {
                ExchangeCurrency euroCurrency = this.extractEuroCurrency(exchangeCurrencies);
                ExchangeCurrency groupExchangeCurrency = new ExchangeCurrency(currency.getCurrencyCode(), currency.getCurrencyName(), currency.getDecimalPlaces(), 100.0);
                exchangeCurrencies.add(0, groupExchangeCurrency);
                if (euroCurrency != null) {
                    exchangeCurrencies.add(1, euroCurrency);
                }
            }
            // The adapter receives the reordered list and the store receives the group currency,
            // both before the expense is initialized below.
            currencyAdapter.setCurrencies(exchangeCurrencies);
            expenseActionCreator.setGroupCurrency(currency);
        }
        if (isEditMode()) {
            // The load result returns as "EXPENSE_LOAD_ENTRY_TO_EDIT" for this entry; create
            // initialization returns as "EXPENSE_CREATE_INITIALIZE".
            this.expenseActionCreator.loadChatEntryToEdit(getGroupId(), this.getChatEntryId());
        } else {
            this.expenseActionCreator.initializeCreateExpense();
        }
    }

    /**
     * The visibility flag makes repeated calls with the same kind of text do nothing, so an
     * animation only starts when visibility actually changes. Alpha and vertical scale animate
     * from their current values, so a reversed, interrupted animation continues from where it
     * stopped. The key is enabled before it shows and disabled as it hides.
     */
    private void animateDeleteButton(String value, int duration) {
        if (!TextUtils.isEmpty(value)) {
            if (!deleteButtonVisible) {
                deleteButtonVisible = true;
                this.deleteButtonImageView.setEnabled(true);
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                        this.deleteButtonImageView,
                        PropertyValuesHolder.ofFloat(View.ALPHA, ViewCompat.getAlpha(deleteButtonImageView), 1),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, ViewCompat.getScaleY(deleteButtonImageView), 1)
                );
                animator.setDuration(duration);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.start();
            }
        } else {
            if (deleteButtonVisible) {
                deleteButtonVisible = false;
                this.deleteButtonImageView.setEnabled(false);
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                        this.deleteButtonImageView,
                        PropertyValuesHolder.ofFloat(View.ALPHA, ViewCompat.getAlpha(deleteButtonImageView), 0),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, ViewCompat.getScaleY(deleteButtonImageView), 0)
                );
                animator.setDuration(duration);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.start();
            }
        }
    }

    //endregion

    //region overwritten base-methods

    @Override
    protected int getTrackerScreenName() {
        return R.string.tracker_screen_group_expense_create;
    }

    @Override
    protected ArrayList<Class<?>> addStores(ArrayList<Class<?>> storeClasses) {
        // These three stores deliver the events handled in onStoreChanged and onStoreError.
        storeClasses.add(GroupChatStoreInterface.class);
        storeClasses.add(GroupExpenseStoreInterface.class);
        storeClasses.add(GroupStoreInterface.class);
        return storeClasses;
    }

    @Override
    public void onStoreChanged(StoreEventReceiver storeEvent, String type, String value, ArrayMap<String, Object> extras) {
        super.onStoreChanged(storeEvent, type, value, extras);
        // react to the specific store event type
        if (type != null) {
            // The generic events come first. Events for one chat entry are matched further down by
            // their value.
            // The cached app data is sent again after every cache write, so only the first one
            // starts the create or edit initialization.
            if (type.equals("APP_INITIALIZE") && currency == null) {
                onCurrenciesLoaded(AppConfiguration.getInstance().getCurrencies());
            } else if (type.equals("EXPENSE_CREATE_INITIALIZE")) {
                // Both initialize events lead to the same showExpense path, which binds the
                // listeners.
                this.expense = (Expense) extras.get("DATA_GROUP_EXPENSE");
                this.showExpense(this.expense);
            } else if (type.equals("EXPENSE_EDIT_INITIALIZE")) {
                this.expense = (Expense) extras.get("DATA_GROUP_EXPENSE");
                this.showExpense(this.expense);
            } else if (type.equals("EXPENSE_CREATE_UPDATED")) {
                // Only the view is refreshed here; the input fields are not rewritten, so text
                // being typed is not replaced.
                this.expense = (Expense) extras.get("DATA_GROUP_EXPENSE");
                this.refreshExpenseView();
            } else if (type.equals("CHAT_CREATE_EXPENSE") && getGroupId().equals(value)) {
                // A create is matched by group id alone and returns RESULT_OK to the caller; edit
                // and delete below finish without setting a result.
                this.setResult(Activity.RESULT_OK);
                this.finish();
            } else if (value != null && value.equals(this.getGroupId() + this.getChatEntryId())) {
                if (type.equals("EXPENSE_LOAD_ENTRY_TO_EDIT")) {
                    ChatEntryResponse chatEntryResponse = (ChatEntryResponse) extras.get("RESPONSE_CHAT_LOAD_ENTRY_TO_EDIT");
                    if (chatEntryResponse != null) {
                        this.chatEntry = chatEntryResponse.getEntry();
                        // Starting the edit initialization produces "EXPENSE_EDIT_INITIALIZE",
                        // which then shows the expense.
                        this.expenseActionCreator.initializeEditExpense(this.chatEntry.getExpense());
                    }
                } else if (type.equals("CHAT_EDIT_EXPENSE")) {
                    this.finish();
                } else if (type.equals("CHAT_DELETE_EXPENSE")) {
                    this.finish();
                }
            }
        }
    }

    @Override
    public void onStoreError(String type, String value, ActionException error, ArrayMap<String, Object> extras) {
        // Progress is hidden for every error. Error 5004 on create, edit or delete offers a dialog
        // that repeats the same request with its last argument true. Errors on loading the entry
        // are otherwise ignored, and all remaining errors go to the base class.
        this.hideProgress();
        if (type.equals("CHAT_CREATE_EXPENSE") && (error.getError() == ActionError.RESPONSE_ERROR_5004_EXPENSE_MODIFICATION_NOT_POSSIBLE_WHEN_SETTLEMENT_IS_ACTIVE)) {
            this.showSettlementDialog(() -> {
                showProgress();
                // The expense is read from the store again, so the retry sends its state at the
                // time the user confirms.
                GroupExpenseStoreInterface expenseStore = getStore(GroupExpenseStoreInterface.class);
                Expense expense = expenseStore.getExpense();
                this.chatActionCreator.createExpense2(getGroupId(), expense, true);
            });
        } else if ((value != null) && (value.equals(this.getGroupId() + this.getChatEntryId()))) {
            if (type.equals("EXPENSE_LOAD_ENTRY_TO_EDIT")) {
                // do nothing
            } else if (type.equals("CHAT_EDIT_EXPENSE") && (error.getError() == ActionError.RESPONSE_ERROR_5004_EXPENSE_MODIFICATION_NOT_POSSIBLE_WHEN_SETTLEMENT_IS_ACTIVE)) {
                this.showSettlementDialog(() -> {
                    GroupExpenseStoreInterface expenseStore = getStore(GroupExpenseStoreInterface.class);
                    Expense expense = expenseStore.getExpense();
                    // The fresh store expense is attached to the chat entry before the edit is
                    // resent.
                    chatEntry.setExpense(expense);
                    this.chatActionCreator.editExpense2(getGroupId(), chatEntry, true);
                });
            } else if (type.equals("CHAT_DELETE_EXPENSE") && (error.getError() == ActionError.RESPONSE_ERROR_5004_EXPENSE_MODIFICATION_NOT_POSSIBLE_WHEN_SETTLEMENT_IS_ACTIVE)) {
                this.showSettlementDialog(() -> {
                    showProgress();
                    this.chatActionCreator.deleteExpense2(getGroupId(), chatEntry, true);
                });
            } else {
                super.onStoreError(type, value, error, extras);
            }
        } else {
            super.onStoreError(type, value, error, extras);
        }
    }

    /**
     * The continue button runs the handler, if one is given, and the cancel button only dismisses
     * the dialog.
     */
    private void showSettlementDialog(Action0 continueHandler) {
        Dialogs.showTwoButtonDialog(
                this,
                this.getString(R.string.expense_modification_not_allowed_when_settlement_active_dialog_title),
                this.getString(R.string.expense_modification_not_allowed_when_settlement_active_dialog_text),
                (dialog, which) -> {
                    if (continueHandler != null) {
                        continueHandler.call();
                    }
                },
                this.getString(R.string.expense_modification_not_allowed_when_settlement_active_dialog_continue_with_cancellation_button),
                (dialog, which) -> {
                    dialog.dismiss();
                },
                this.getString(R.string.expense_modification_not_allowed_when_settlement_active_dialog_cancel_button)
        );
    }

    //endregion

    private void updateCreditor(GroupMember item) {
        // A null member is ignored, so neither the store nor the label changes.
        if (item != null) {
            expenseActionCreator.setCreditor(item);
            setPaidByText(creditorTextView, item);
        }
    }

    @Override
    protected void onGroupLoaded(Group group, ResponseSource responseSource) {
        currencyAdapter.setGroup(group);

        // Set up the UI while the creditor pager adapter is still empty
        if (creditorPagerAdapter.getCount() == 0) {

            // A zero-distance fake drag, posted so it runs after the adapter update, gives the
            // pager a scroll pass, so the page transformer is applied to the first pages.
            creditorViewPager.postDelayed(() -> {
                creditorViewPager.beginFakeDrag();
                creditorViewPager.fakeDragBy(0.0f);
                creditorViewPager.endFakeDrag();
            }, 0);

            creditorPagerAdapter.updateMembers(group);
            debitorAdapter.setGroup(group);
            // store the provided group
            this.group = group;
            this.appActionCreator.initializeApp(true);
        }
        else {
            this.expense = this.getStore(GroupExpenseStoreInterface.class).getExpense();
            this.refreshExpenseView();
        }
    }

    /**
     * Returns the last entry whose code is EUR, compared case-insensitively, after removing it
     * from the list; it returns null when there is none.
     */
    private ExchangeCurrency extractEuroCurrency(RealmList<ExchangeCurrency> exchangeCurrencies) {
        ExchangeCurrency euroCurrency = null;
        for (ExchangeCurrency c : exchangeCurrencies) {
            if (c.getCurrencyCode().equalsIgnoreCase("EUR")) {
                euroCurrency = c;
            }
        }
        exchangeCurrencies.remove(euroCurrency);
        return euroCurrency;
    }


    /**
     * Order matters here: the fields are filled before refreshExpenseView so that it can move the
     * cursor to the end of the new amount. The listeners are bound last, so the filled-in text is
     * not sent back to the store as a user edit. invalidateOptionsMenu rechecks the delete item.
     */
    private void showExpense(final Expense expense) {
        // setup initial expense properties
        this.expense = expense;
        hideProgress();
        invalidateOptionsMenu();
        populateFields();
        refreshExpenseView();
        bindListeners();
    }

    private void setPaidByText(TextView textView, GroupMember item) {
        // The member must be non-null; the current user gets a fixed label, and any other member
        // is named by display name.
        if (item.isCurrentUser()) {
            textView.setText(R.string.create_expense_paid_by_you);
        } else {
            String name = GroupTitleBinder.getMemberDisplayName(item);
            textView.setText(getString(R.string.create_expense_paid_by, name));
        }
    }

    {
        // Create Action-Creators
        this.chatActionCreator = getActionCreator(ChatActionCreatorInterface.class);
        // Runs in the instance initializer, before onCreate, so every method above can use the
        // action creators.
        this.expenseActionCreator = getActionCreator(ExpenseActionCreatorInterface.class);
        this.appActionCreator = getActionCreator(AppActionCreatorInterface.class);
    }
}
