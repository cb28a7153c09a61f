/*
 * Lets the user type one debitor's share of an expense on a custom keypad and save it as a locked
 * amount. onCreate binds the views, enables the keypad's decimal key and sets up an animation that
 * hides the delete button while the amount is empty. onGroupLoaded then reads the debitor being
 * edited and the expense from the group expense store. It fills in the member picture, share
 * label, amount and currency. okClicked writes the typed text back into that debitor, marks it
 * part of the expense, asks the action creator to lock it and closes the screen.
 */
package com.lorbelio.weshare.ui.group.expense;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import butterknife.ButterKnife;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.actions.ExpenseActionCreatorInterface;
import com.lorbelio.weshare.models.DisplayCurrency;
import com.lorbelio.weshare.models.expense.Expense;
import com.lorbelio.weshare.models.expense.ExpenseDebitor;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.services.ResponseSource;
import com.lorbelio.weshare.stores.GroupExpenseStoreInterface;
import com.lorbelio.weshare.stores.GroupStoreInterface;
import com.lorbelio.weshare.ui.group.GroupBaseActivity;
import com.lorbelio.weshare.widget.keyboard.CustomKeyboardView;

import app.ui.GroupMemberUtils;
import app.ui.GroupTitleBinder;

import java.util.ArrayList;

public class GroupCreateExpenseEditDebitorActivity extends GroupBaseActivity {
    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    EditText debitorAmountEditText;
    View debitorProfileImageWrapperView;
    TextView debitorCurrencyTextView;
    RelativeLayout debitorAmountWrapperView;
    TextView mustPayTextView;
    protected ImageView deleteButtonImageView;
    protected CustomKeyboardView keyboardView;
    protected Button okButton;
    /**
     * Both stay null until onGroupLoaded runs; if they are still null, okClicked skips the save
     * and only closes the screen.
     */
    private ExpenseDebitor debitor = null;
    private Expense expense = null;
    private ExpenseActionCreatorInterface expenseActionCreator = getActionCreator(ExpenseActionCreatorInterface.class);
    /**
     * Starts true to match the delete button as first shown. The text subscriber flips it so each
     * fade runs once per change between empty and non-empty text.
     */
    private boolean deleteButtonVisible = true;

    public void deleteClicked() {
        // Removes the last character only and leaves an empty field as it is. For "12.5" the
        // length is 4, so the range 3 to 4 is deleted, leaving "12.".
        Editable text = this.debitorAmountEditText.getText();
        int count = text.length();
        if (count > 0) {
            text.delete(count - 1, count);
        }
    }

    public void okClicked() {
        if (this.debitor != null) {
            // The text is stored as typed, with no parsing here. setPartOfExpense(true) puts the
            // debitor in the locked-and-in-the-expense state, which the debitor list shows with
            // the unlock icon.
            this.debitor.setEnteredAmount(this.debitorAmountEditText.getText().toString());
            this.debitor.setPartOfExpense(true);
            this.expenseActionCreator.lockDebitor(this.debitor);
        }
        // Runs whether or not a debitor was loaded, so pressing OK always leaves the screen.
        onBackPressed();
    }

    @Override
    protected ArrayList<Class<?>> addStores(ArrayList<Class<?>> list) {
        // onGroupLoaded reads the debitor and expense from this store; the group load itself comes
        // from the group store.
        list.add(GroupExpenseStoreInterface.class);
        list.add(GroupStoreInterface.class);
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_create_expense_edit_debitor);
        // Binding must come before any use of the view fields below.
        ButterKnife.bind(this);
        this.keyboardView.showDecimalKey();
        // Gives the profile picture the transition name MEMBER_IMAGE for a shared-element
        // transition.
        ViewCompat.setTransitionName(this.debitorProfileImageWrapperView, "MEMBER_IMAGE");
        // Fade the delete button out when the amount is empty and back in once it has text.
        com.jakewharton.rxbinding.widget.RxTextView.afterTextChangeEvents(this.debitorAmountEditText).map(event -> event.editable().toString()).distinctUntilChanged().skip(1).subscribe(text -> {
            // skip(1) drops the value emitted on subscription, so nothing animates when the screen
            // opens, and distinctUntilChanged drops repeats of the same text. Example: deleting
            // "1" down to "" fades the button out, and typing "5" fades it back in.
            if (TextUtils.isEmpty(text)) {
                if (this.deleteButtonVisible) {
                    this.deleteButtonVisible = false;
                    // Starting from the current alpha and scaleY lets a fade that interrupts the
                    // opposite one continue from where that one stopped, instead of jumping.
                    ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(this.deleteButtonImageView,
                            PropertyValuesHolder.ofFloat(View.ALPHA, ViewCompat.getAlpha(this.deleteButtonImageView), 0.0f),
                            PropertyValuesHolder.ofFloat(View.SCALE_Y, ViewCompat.getScaleY(this.deleteButtonImageView), 0.0f));
                    animation.setDuration(200);
                    animation.setInterpolator(new AccelerateDecelerateInterpolator());
                    animation.start();
                }
            } else if (!this.deleteButtonVisible) {
                this.deleteButtonVisible = true;
                ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(this.deleteButtonImageView,
                        PropertyValuesHolder.ofFloat(View.ALPHA, ViewCompat.getAlpha(this.deleteButtonImageView), 1.0f),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, ViewCompat.getScaleY(this.deleteButtonImageView), 1.0f));
                animation.setDuration(200);
                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                animation.start();
            }
        });
        // The amount field takes focus so typing goes there at once.
        this.debitorAmountEditText.requestFocus();
    }

    @Override
    protected void onGroupLoaded(Group group, ResponseSource source) {
        // Both values are read fresh on every group load and replace earlier ones, even when the
        // store returns null.
        this.debitor = getStore(GroupExpenseStoreInterface.class).getDebitorToEdit();
        this.expense = getStore(GroupExpenseStoreInterface.class).getExpense();
        // Without a debitor, a user id or a matching member, the views are left as laid out.
        if (this.debitor != null && this.debitor.getUserId() != null) {
            GroupMember debitorMember = GroupMemberUtils.findMemberByUserId(group, this.debitor.getUserId());
            if (debitorMember != null) {
                GroupTitleBinder.setMemberProfileImage(this.debitorProfileImageWrapperView, debitorMember);
                GroupTitleBinder.setShareLabel(this.mustPayTextView, debitorMember);
                // The expense currency sets the initial amount text, the input rules of the amount
                // field and the currency label.
                DisplayCurrency groupExpenseCurrency = GroupTitleBinder.getExpenseCurrency(group, this.expense);
                GroupTitleBinder.setDebitorAmountInput(this.debitorAmountEditText, this.debitor, groupExpenseCurrency);
                GroupTitleBinder.setAmountInputConfig(this.debitorAmountEditText, groupExpenseCurrency);
                GroupTitleBinder.setCurrencyDisplay(this.debitorCurrencyTextView, groupExpenseCurrency.getCurrencyCode(), group);
            }
        }
    }

    @Override
    protected int getTrackerScreenName() {
        return R.string.tracker_screen_group_expense_create_edit_debitor;
    }
}
