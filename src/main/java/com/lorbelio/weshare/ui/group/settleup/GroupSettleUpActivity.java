/*
 * Shows the current user's settle-up screen for one group (name, balance, image and a pay button)
 * and runs payment of the user's own debt through MobilePay. onCreate inflates the layout and
 * binds the views before the toolbar is set up. The base class then delivers the group to
 * onGroupLoaded, which fills the views and keeps the group in currentGroup. A pay tap leads to a
 * confirm dialog that sends an own-debt request, and the store answer in onStoreChanged keeps
 * mobilePayInfo and launches MobilePay. Its return in onActivityResult sends the claim, and the
 * claim's success closes the screen with result 2000.
 */
package com.lorbelio.weshare.ui.group.settleup;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArrayMap;

import butterknife.ButterKnife;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.actions.ActionError;
import com.lorbelio.weshare.actions.ActionException;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.models.settle.SettleUpMobilePayRequestInfo;
import com.lorbelio.weshare.services.ResponseSource;
import com.lorbelio.weshare.services.response.SettleUpMobilePayRequestResponse;
import com.lorbelio.weshare.stores.GroupStoreInterface;
import com.lorbelio.weshare.stores.StoreEventReceiver;
import com.lorbelio.weshare.ui.group.GroupBaseActivity;

import app.ui.ExpenseDetailsNavigator;
import app.ui.Dialogs;
import app.ui.GroupMemberUtils;
import app.ui.ImageLoader;
import app.ui.ToolbarAnimator;
import app.ui.GroupTitleBinder;

import java.util.ArrayList;

public class GroupSettleUpActivity extends GroupBaseActivity {
    /**
     * These fields are protected so that GroupSettleUpActivity_ViewBinding in the same package can
     * assign them during ButterKnife.bind in onCreate; they are null before that call.
     */
    protected View root;
    protected Toolbar toolbar;

    protected TextView payButtonHelpTextView;
    protected Button payButton;
    protected TextView nameTextView;
    protected TextView balanceTextView;
    protected TextView balanceTextTextView;
    protected ImageView groupImageView;

    /**
     * Holds the last non-null group passed to onGroupLoaded; while it is still null, a pay tap
     * does nothing because showPayWithMobilePayDialog checks it first.
     */
    private Group currentGroup;
    /**
     * Set from the own-debt request response and read in onActivityResult to claim that payment;
     * while it is null, a 6001 result sends no claim.
     */
    private SettleUpMobilePayRequestInfo mobilePayInfo;

    @Override
    protected int getTrackerScreenName() {
        return R.string.tracker_screen_group_settle_up;
    }

    @Override
    protected ArrayList<Class<?>> addStores(ArrayList<Class<?>> storeClasses) {
        // Registering the group store is what routes its settle events and errors to
        // onStoreChanged and onStoreError below.
        storeClasses.add(GroupStoreInterface.class);
        return storeClasses;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the base handling, a 6001 result sends the own-debt claim only if payment info was
        // stored, whatever resultCode is, while a 6003 result with resultCode 2000 closes the
        // screen.
        super.onActivityResult(requestCode, resultCode, data);

        // NOTE: Claim the own debt payment once the MobilePay flow returns
        if (requestCode == 6001 && mobilePayInfo != null) {
            // The wait dialog stays up until the claim's success event or error dismisses it.
            showWaitDialog();
            groupActionCreator.settleMobilePayOwnDebtClaim(getGroupId(), mobilePayInfo.getPaymentIdentifier());
        } else if (requestCode == 6003 && resultCode == 2000) {
            dismissWaitDialog();
            // Passes 2000 on to this screen's caller, the same code a successful own-debt claim
            // returns.
            setResult(2000);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_settle_up);

        // AppCompatResources resolves the placeholder through AppCompat, which also inflates
        // vector drawables on older platforms, and it becomes the background behind the group
        // image.
        Drawable imagePlaceholder = AppCompatResources.getDrawable(this, R.drawable.shape_group_image_placeholder);
        ((FrameLayout) findViewById(R.id.group_settle_up_image_wrapper)).setBackground(imagePlaceholder);

        // Binding must come before setupToolbar, which dereferences the toolbar field that this
        // call fills.
        ButterKnife.bind(this);

        setupToolbar();
    }

    protected void onMoreButtonClicked() {
        ExpenseDetailsNavigator.showGroupOptions(this, getGroupId());
    }

    /**
     * Wired to the pay button by the view binding, which debounces the click.
     */
    protected void onPayButtonClicked() {
        showPayWithMobilePayDialog();
    }

    @Override protected void onNavigateBack() {
        onBackPressed();
    }

    @Override
    public void onStoreChanged(StoreEventReceiver store, String action, String groupId, ArrayMap<String, Object> data) {
        super.onStoreChanged(store, action, groupId, data);

        // SAFETY: Return early if event does not relate to this instance of the activity
        if (groupId == null) { return; }
        // A prefix match also accepts event keys that extend this group id with more text.
        if (!groupId.startsWith(getGroupId())) { return; } // NOTE: Event does not relate to this group

        // Either whole-group settlement, by MobilePay or manually, closes the screen with
        // RESULT_OK; the manual one can be started from the limit error dialog in onStoreError.
        if (action.equals("GROUP_SETTLE_MOBILE_PAY_GROUP") || action.equals("GROUP_SETTLE_MANUAL_GROUP")) {
            // NOTE: Group settlement done, close the screen
            setResult(RESULT_OK);
            finish();
        } else if (action.equals("GROUP_SETTLE_MOBILE_PAY_OWN_DEBT_REQUEST")) {
            // The dialog is dismissed before the response is checked, so a null response leaves
            // the user on the screen with no wait dialog.
            dismissWaitDialog();

            // SAFETY: Validate response
            SettleUpMobilePayRequestResponse response = (SettleUpMobilePayRequestResponse)
                    data.get("RESPONSE_GROUP_SETTLE_MOBILE_PAY_OWN_DEBT_REQUEST");
            if (response == null) { return; }

            // Stored before launching so onActivityResult can read its payment identifier when the
            // MobilePay flow returns.
            mobilePayInfo = response.getMobilePayInfo();
            ExpenseDetailsNavigator.startMobilePayPayment(this, mobilePayInfo);
        } else if (action.equals("GROUP_SETTLE_MOBILE_PAY_OWN_DEBT_CLAIM")) {
            dismissWaitDialog();
            // A successful own-debt claim closes the screen with 2000, the same code the 6003 path
            // forwards.
            setResult(2000);
            finish();
        }
    }

    @Override
    public void onStoreError(String action, String groupId, ActionException exception, ArrayMap<String, Object> data) {
        // Only errors for this group get screen-specific handling; they and any case that does not
        // return below still reach the base handler at the end.
        if (groupId != null && groupId.startsWith(getGroupId())) {
            if (action.equals("GROUP_SETTLE_MOBILE_PAY_GROUP")) {
                dismissWaitDialog();

                // Limit error 6010 offers manual settlement instead: the positive button shows the
                // wait dialog and starts settleManualGroup, whose result is handled in the two
                // store callbacks. The return skips the base error handling.
                if (exception.getError() == ActionError.RESPONSE_ERROR_6010_SETTLEMENT_MOBILE_PAY_SETTLEMENT_NOT_POSSIBLE_DUE_TO_LIMITS) {
                    Dialogs.showResourceDialog(this,
                            R.string.error_6010_mobile_pay_settlement_not_possible_due_to_limits_title,
                            R.string.error_6010_mobile_pay_settlement_not_possible_due_to_limits_text,
                            (dialog, which) -> {
                                showWaitDialog();
                                dialog.dismiss();
                                groupActionCreator.settleManualGroup(getGroupId());
                            },
                            R.string.error_6010_mobile_pay_settlement_not_possible_due_to_limits_ok_button,
                            (dialog, which) -> dialog.dismiss(),
                            R.string.common_cancel);

                    return;
                }
            } else if (action.equals("GROUP_SETTLE_MOBILE_PAY_OWN_DEBT_REQUEST")) {
                dismissWaitDialog();

                // Limit error 8000 only gets an informational dialog, and the return keeps the
                // base handler from reporting it a second time.
                if (exception.getError() == ActionError.RESPONSE_ERROR_8000_MOBILE_PAY_OWN_DEBT_NOT_POSSIBLE_DUE_TO_LIMIT) {
                    Dialogs.showResourceDialogDefault(this,
                            R.string.error_8000_mobile_pay_own_debt_not_possible_due_to_limit_title,
                            R.string.error_8000_mobile_pay_own_debt_not_possible_due_to_limit_text,
                            (dialog, which) -> dialog.dismiss(),
                            R.string.common_ok);
                    return;
                }
            } else if (action.equals("GROUP_SETTLE_MANUAL_GROUP")) {
                dismissWaitDialog();
            } else if (action.equals("GROUP_SETTLE_MOBILE_PAY_OWN_DEBT_CLAIM")) {
                dismissWaitDialog();
            }
        }

        super.onStoreError(action, groupId, exception, data);
    }

    @Override protected void onGroupLoaded(Group group, ResponseSource responseSource) {
        // A null group is ignored, which leaves the views and currentGroup as they were.
        if (group == null) { return; }

        currentGroup = group;

        GroupTitleBinder.setGroupTitle(nameTextView, group);
        GroupTitleBinder.setSettleUpBalanceLabel(balanceTextTextView, group);
        GroupTitleBinder.setGroupBalanceText(balanceTextView, group);

        // The help text and the pay button's enabled state both come from the current user's
        // member entry in this group.
        GroupMember member = GroupMemberUtils.getCurrentUserMember(group);
        GroupTitleBinder.setMobilePayHelpText(payButtonHelpTextView, member);
        GroupTitleBinder.setPayButtonEnabled(payButton, member);

        ImageLoader.loadGroupImage(groupImageView, group);

        // Closes the wait dialog, if one is showing, once the group has been bound.
        dismissWaitDialog();
    }

    /**
     * Does nothing until a group has loaded. A MobilePay group gets a confirm dialog whose
     * continue button shows the wait dialog and sends the own-debt request. Any other group gets
     * an informational dialog only.
     */
    private void showPayWithMobilePayDialog() {
        if (currentGroup != null) {
            if (currentGroup.isMobilePayGroup()) {
                Dialogs.showResourceDialog(this,
                        R.string.settle_up_pay_with_mobile_pay_confirm_dialog_title,
                        R.string.settle_up_pay_with_mobile_pay_confirm_dialog_text,
                        (dialog, which) -> {
                            showWaitDialog();
                            groupActionCreator.settleMobilePayOwnDebtRequest(getGroupId());
                        },
                        R.string.settle_up_pay_with_mobile_pay_confirm_dialog_continue_button,
                        (dialog, which) -> dialog.dismiss(),
                        R.string.settle_up_pay_with_mobile_pay_confirm_dialog_cancel_button);
            } else {
                Dialogs.showResourceDialogDefault(this,
                        R.string.settle_up_pay_with_mobile_pay_disabled_dialog_title,
                        R.string.settle_up_pay_with_mobile_pay_disabled_dialog_text,
                        (dialog, which) -> dialog.dismiss(),
                        R.string.common_ok);
            }
        }
    }

    /**
     * getSupportActionBar returns the bound toolbar only after setSupportActionBar, so that call
     * must come before the back-button setup.
     */
    protected void setupToolbar() {
        // SAFETY: Set toolbar as activity toolbar
        setSupportActionBar(toolbar);

        // SAFETY: Setup toolbar menu
        toolbar.inflateMenu(R.menu.menu_group_overview);

        // SAFETY: Setup toolbar back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_shadow);

        ToolbarAnimator.animateToolbar(toolbar);
    }
}
