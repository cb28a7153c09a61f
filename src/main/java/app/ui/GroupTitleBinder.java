/*
 * Static helpers that turn group, member, expense, settlement and chat models into text, colour,
 * visibility and enabled state on Android views, plus the amount formatting and parsing those
 * setters rely on. Most amount setters call down a shared chain: formatAmountInGroup and its
 * variants end in formatAmountWithCurrencyCode, while formatGroupAmount and
 * formatAmountWithCurrency end in formatAmountWithCurrencyFlag. Both convert minor units with
 * toMajorUnits, choose fraction digits from the currency's decimal places and wrap the number in a
 * pattern from getCurrencyFormat. Five static fields, filled once in the static initializer, hold
 * the locale decimal separator and the shared date formatters. Parsing reverses the chain,
 * swapping the locale separator for a dot and scaling text back into minor units.
 */
package app.ui;

import android.annotation.TargetApi;
import android.app.Application;
import android.graphics.Paint;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.DigitsKeyListener;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.models.DisplayCurrency;
import com.lorbelio.weshare.models.ExchangeCurrency;
import com.lorbelio.weshare.models.User;
import com.lorbelio.weshare.models.chat.ChatEntry;
import com.lorbelio.weshare.models.chat.ChatEntryType;
import com.lorbelio.weshare.models.chat.ChatMobilePayOwnDebtFailure;
import com.lorbelio.weshare.models.chat.ChatMobilePayOwnDebtPayment;
import com.lorbelio.weshare.models.chat.ChatMobilePayOwnDebtPaymentCreditor;
import com.lorbelio.weshare.models.chat.ChatMobilePayOwnDebtPaymentStatus;
import com.lorbelio.weshare.models.chat.ChatSettleUpSettlementManualUserPayment;
import com.lorbelio.weshare.models.chat.ChatSettleUpSettlementManualUserRejection;
import com.lorbelio.weshare.models.chat.ChatSettleUpSettlementMobilePayUserExpiration;
import com.lorbelio.weshare.models.chat.ChatSettleUpSettlementMobilePayUserPayment;
import com.lorbelio.weshare.models.chat.ChatSettleUpSettlementMobilePayUserRejection;
import com.lorbelio.weshare.models.chat.ChatSettleUpSettlementStatus;
import com.lorbelio.weshare.models.expense.Expense;
import com.lorbelio.weshare.models.expense.ExpenseDebitor;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.models.groups.GroupMemberStatus;
import com.lorbelio.weshare.models.settle.SettleUpPaymentEntry;
import com.lorbelio.weshare.models.settle.SettleUpSettlementEntry;
import com.lorbelio.weshare.models.settle.SettleUpSettlementEntryStatus;
import com.lorbelio.weshare.models.settle.SettleUpSettlementEntryType;
import com.lorbelio.weshare.models.settle.SettleUpSettlementStatus;
import com.lorbelio.weshare.services.response.GroupsValidateMembersContact;
import com.lorbelio.weshare.ui.base.WeShareApplication;
import com.lorbelio.weshare.widget.edittext.DecimalInputFilter;
import com.lorbelio.weshare.widget.edittext.SelectionCallback;

import io.realm.RealmList;

import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

public class GroupTitleBinder {

    /**
     * Locale decimal separator as a one-character string. Both parsers replace it with "." before
     * calling Double.parseDouble, which only accepts a dot, so "12,5" in a comma locale becomes
     * "12.5".
     */
    private static String decimalSeparator = null;
    /**
     * Shared formatters captured once when the class loads, so they keep the locale and 12/24-hour
     * setting in force at that moment. java.text.DateFormat instances are not thread-safe, and
     * several setters that use them are declared synchronized on this class.
     */
    private static java.text.DateFormat expenseDateFormat = null;
    private static java.text.DateFormat chatDateFormat = null;
    private static java.text.DateFormat dayOfWeekFormat = null;
    private static java.text.DateFormat timeFormat = null;

    static {
        decimalSeparator = String.valueOf(DecimalFormatSymbols.getInstance(Locale.getDefault()).getDecimalSeparator());
        expenseDateFormat = android.text.format.DateFormat.getDateFormat(WeShareApplication.getInstance());
        chatDateFormat = android.text.format.DateFormat.getDateFormat(WeShareApplication.getInstance());
        dayOfWeekFormat = new SimpleDateFormat("EEE");
        timeFormat = android.text.format.DateFormat.getTimeFormat(WeShareApplication.getInstance());
    }

    // ////////////////////////////////////////////////////////////////////////
    // ACTION: These setters take a model object and update view attributes //
    // ////////////////////////////////////////////////////////////////////////

    public static void setGroupBalanceText(TextView view, Group group) {
        // Delegates with colouring on, so the view shows the absolute balance and the sign is
        // carried only by colour (green, red or dark blue).
        setGroupUserBalance(view, group, true);
    }

    public static void setGroupBalanceLabel(TextView view, Group group) {
        // compareTo(0L) > -1 means the balance is zero or positive, so a zero balance gets the
        // "get" label here. setSettleUpBalanceLabel instead has a separate text for zero.
        if (group.getUserBalance().compareTo(0L) > -1) {
            view.setText(R.string.home_group_your_balance_get);
        } else {
            view.setText(R.string.home_group_your_balance_pay);
        }
    }

    /**
     * The name is shown only if it contains something other than whitespace; a name of "  " falls
     * through to the member list.
     */
    public static void setGroupTitle(TextView view, Group group) {
        // If the group has a valid name then use it
        String groupName = group.getDisplayName();
        if (groupName != null && !TextUtils.isEmpty(groupName.trim())) {
            view.setText(groupName);
            return;
        }

        // If not then we will build up a comma separated list of user names, leaving out ones not in group
        if (group.getMembers().size() > 0) {
            StringBuilder userDisplayNames = new StringBuilder();
            GroupMember currentUser = null;
            RealmList<GroupMember> memberList = group.getMembers();
            int groupSize = memberList.size();
            for (int index = 0; index < groupSize; index++) {
                GroupMember gm = memberList.get(index);
                if (gm.getStatus() == GroupMemberStatus.MEMBER) {
                    if (gm.isCurrentUser()) {
                        currentUser = gm;
                    } else {
                        if (userDisplayNames.length() > 0) {
                            userDisplayNames.append(", ");
                        }
                        userDisplayNames.append(gm.getDisplayName().trim());
                    }
                }
            }

            // Appending the current user after the loop puts their own name at the end, whatever
            // their position in the list. The comma is added only if another name came before it.
            if (currentUser != null) {
                if (userDisplayNames.length() > 0) {
                    userDisplayNames.append(", ");
                }
                userDisplayNames.append(currentUser.getDisplayName().trim());
            }

            view.setText(userDisplayNames.toString());
        } else {
            // We do not have any members in the group
            view.setText("");
        }
    }

    public static void setSettleUpBalanceLabel(TextView view, Group group) {
        // Three-way split on the balance sign: positive means the user gets money, zero has its
        // own text, negative means the user pays.
        if (group.getUserBalance().compareTo(0L) > 0) {
            view.setText(R.string.settle_up_your_balance_get);
        } else if (group.getUserBalance().compareTo(0L) == 0) {
            view.setText(R.string.settle_up_your_balance_zero);
        } else {
            view.setText(R.string.settle_up_your_balance_pay);
        }
    }

    public static void setGroupEventState(TextView view, Group group) {
        // We show the state of group. Order is important:
        // 1. If group has new messages and new group. Then we show "new messages"
        // 2. If group has new messages. Then we show "new messages"
        // 3. If group has new group. Then we show "new group"
        view.setVisibility(View.VISIBLE);
        if (group.getNewMessages()) {
            view.setText(R.string.home_event_state_new_messages);
        } else if (group.getNewGroup()) {
            view.setText(R.string.home_event_state_new_group);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static void setGroupTotal(TextView view, Group group) {
        view.setText(formatAmountInGroup(group.getGroupTotal(), group));
    }

    public static void setGroupUserBalance(TextView view, Group group, boolean decorateWithColor) {
        // Passes useAbsoluteAmount true, so a balance of -2500 minor units in a two-decimal
        // currency renders as 25 without a minus sign. When decorateWithColor is true, the sign is
        // shown by setBalanceColor instead.
        view.setText(formatAmountInGroupAbsolute(group.getUserBalance(), group, true));
        if (decorateWithColor) {
            setBalanceColor(view, group.getUserBalance());
        }
    }

    public static void setGroupCurrencyName(TextView view, Group group, String currencyCode) {
        // A null group clears the text and a null view is ignored. Otherwise the name comes from
        // getDisplayCurrencyName, which gives a localized name only when the code equals the
        // group's currency.
        if (view == null || group == null) {
            if (view != null) {
                view.setText("");
            }
            return;
        }
        view.setText(getDisplayCurrencyName(currencyCode, group));
    }

    public static void setExchangeCurrencyName(TextView view, ExchangeCurrency exchangeRate) {
        if (view == null || exchangeRate == null) {
            if (view != null) {
                view.setText("");
            }
            return;
        }
        view.setText(getCurrencyDisplayName(exchangeRate));
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getCurrencyDisplayName(ExchangeCurrency exchangeRate) {
        if (SdkVersion.isAtLeast(Build.VERSION_CODES.KITKAT)) {
            return Currency.getInstance(exchangeRate.getCurrencyCode()).getDisplayName(Locale.getDefault());
        } else {
            return exchangeRate.getCurrencyName();
        }
    }

    /**
     * Synchronized on the class because it uses the shared static date formatters. An expense
     * timestamped today shows only the time; any other day shows only the date.
     */
    public static synchronized void setExpenseDate(TextView view, Expense expense) {
        if (expense == null || expense.getTimestamp() == null) {
            view.setText("");
            return;
        }

        if (DateUtils.isToday(expense.getTimestamp().getTime())) {
            view.setText(timeFormat.format(expense.getTimestamp()));
        } else {
            view.setText(expenseDateFormat.format(expense.getTimestamp()));
        }
    }

    public static void setMobilePayHelpText(TextView view, GroupMember member) {
        // Default the view to hidden
        view.setVisibility(View.GONE);

        if (member == null) {
            return;
        }

        if (member.getBalance().compareTo(0L) > 0) { // "get" balance
            view.setText(R.string.settle_up_pay_with_mobile_pay_help_text);
            view.setVisibility(View.VISIBLE);
        } else if (member.getBalance().compareTo(0L) == 0) { // zero balance
            view.setText(R.string.settle_up_pay_with_mobile_pay_help_text_zero);
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void setPaidBalanceHeader(TextView view, GroupMember member) {
        // Skip if member is not set
        if (member == null) {
            return;
        }

        // Set text depending on whether it is you paying, or someone else
        if (member.isCurrentUser()) {
            view.setText(
                    view.getResources().getString(R.string.mobile_pay_own_debt_payment_status_balance_header_paid));
        } else {
            view.setText(
                    view.getResources().getString(R.string.mobile_pay_own_debt_payment_status_balance_header_paid_other,
                            member.getDisplayName()));
        }
    }

    public static void setExchangeRateDate(TextView view, ExchangeCurrency exchangeCurrency) {
        // The view is hidden when the currency or its timestamp is missing. Otherwise the
        // timestamp is formatted with the shared date format and put into the picker's date
        // template.
        if (view == null || exchangeCurrency == null) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            return;
        } else if (exchangeCurrency.getExchangeRateTimestamp() != null) {
            String stringTimestamp = expenseDateFormat.format(exchangeCurrency.getExchangeRateTimestamp());
            view.setText(view.getResources().getString(R.string.expense_currency_picker_exchange_rate_date,
                    stringTimestamp));
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static void setMemberBalance(TextView view, GroupMember member, Group group) {
        // Validate member and balance not empty
        if (member == null || member.getBalance() == null) {
            view.setText("");
        } else {
            // formatGroupCurrencyAmount passes a null group down the chain, so getCurrencyFormat
            // returns the bare "%1$s" pattern and only the number is shown, with fraction digits
            // for the group's currency.
            view.setText(formatGroupCurrencyAmount(member.getBalance(), group));
            setBalanceColor(view, member.getBalance());
        }
    }

    public static void setForeignAmount(TextView view, Expense expense, Group group) {
        // Default to hidden
        view.setVisibility(View.GONE);

        // Skip if expense is not set
        if (expense == null || expense.getAmount() == null) {
            return;
        }

        // Show data
        if (expense.isForeignCurrencySpecified()) {
            view.setText(formatAmountInGroup(expense.getAmount(), group));
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void setNumber(TextView view, Double number) {
        String numberText = "";
        if (view != null) {
            if (number != null) {
                // Uses the default-locale NumberFormat with grouping on and its default maximum of
                // three fraction digits, so 1234.5 renders as "1,234.5" in an English locale.
                numberText = NumberFormat.getInstance().format(number);
            }
            view.setText(numberText);
        }
    }

    public static void setPayButtonEnabled(Button payButton, GroupMember member) {
        if (member != null) {
            // Only a negative balance (the member owes money) enables the button. Zero and
            // positive disable it, and a null member leaves the current state unchanged.
            if (member.getBalance().compareTo(0L) < 0) { // pay state
                payButton.setEnabled(true);
            } else {
                payButton.setEnabled(false);
            }
        }
    }

    public static void setMemberName(TextView view, GroupMember member) {
        view.setText(getMemberDisplayName(member));
    }

    public static String formatMemberPhone(GroupMember member) {
        // A missing member or phone number gives "". A non-empty prefix is joined with one space,
        // so prefix "+45" and number "1234" give "+45 1234"; without a prefix only the number is
        // returned.
        String memberPhone = "";
        if (member == null || member.getPhoneNumber() == null) {
            return memberPhone;
        }

        if (!TextUtils.isEmpty(member.getPhonePrefix())) {
            memberPhone = member.getPhonePrefix() + " ";
        }
        memberPhone = memberPhone + member.getPhoneNumber();
        return memberPhone;
    }

    public static void setExpenseMessage(TextView view, Expense expense) {
        // An empty or null message shows a placeholder string instead of a blank line.
        if (!TextUtils.isEmpty(expense.getMessage())) {
            view.setText(expense.getMessage());
        } else {
            view.setText(R.string.common_expense_no_message_placeholder_text);
        }
    }

    public static void setExpenseAmount(TextView view, Expense expense, Group group) {
        if (expense == null || expense.getAmount() == null) {
            view.setText("");
            return;
        }

        // A foreign expense shows its foreign amount with the foreign code, which
        // getCurrencyFormat renders as "amount CODE". Otherwise the group amount is shown with the
        // group's currency pattern. The sign of the amount is kept in both cases.
        if (expense.isForeignCurrencySpecified()) {
            view.setText(formatAmountInGroupCurrency(expense.getForeignAmount(), group, expense.getForeignCurrencyCode()));
        } else {
            view.setText(formatAmountInGroup(expense.getAmount(), group));
        }
    }

    public static void setUserName(TextView view, User user) {
        if (user != null) {
            view.setText(user.getName());
        } else {
            view.setText("");
        }
    }

    public static void setMemberTotal(TextView view, GroupMember member, Group group) {
        if (member == null || member.getTotal() == null) {
            view.setText("");
        } else {
            // Same chain as setMemberBalance: the total is shown as a bare number with no currency
            // pattern and no colour.
            view.setText(formatGroupCurrencyAmount(member.getTotal(), group));
        }
    }

    public static void setSettlePaidStatus(TextView view, SettleUpSettlementEntry settlementEntry, Group group) {
        // Check pay entry
        if (settlementEntry.getType() == SettleUpSettlementEntryType.CREDITOR
                || settlementEntry.getType() == SettleUpSettlementEntryType.NEUTRAL) {
            view.setText(R.string.settle_up_status_payment_status_received);
        } else {
            view.setText(R.string.settle_up_status_payment_status_paid);
        }
    }

    public static void setDebitorAmounts(TextView view, TextView viewForeign, ExpenseDebitor debitor, Group group, Expense expense) {
        if (debitor == null) {
            view.setText("");
            return;
        }

        // For a foreign expense the main view shows the debitor's foreign share in the expense
        // currency and the second view shows the group-currency share. Otherwise the second view
        // is hidden. With a null debitor only the main view is cleared and the second view keeps
        // its state.
        if (expense.isForeignCurrencySpecified()) {
            // getExpenseCurrency builds the currency from the decimal places and rate stored on
            // the expense, so the foreign share is scaled by that currency's own decimal places.
            DisplayCurrency currency = getExpenseCurrency(group, expense);
            view.setText(formatAmountWithCurrency(debitor.getForeignAmount(), group, currency));
            viewForeign.setText(formatGroupAmount(debitor.getAmount(), group));
            viewForeign.setVisibility(View.VISIBLE);
        } else {
            view.setText(formatGroupAmount(debitor.getAmount(), group));
            viewForeign.setVisibility(View.GONE);
        }
    }

    public static void setMemberPhone(TextView view, GroupMember member) {
        if (member == null) {
            view.setText("");
        } else {
            view.setText(formatMemberPhone(member));
        }
    }

    public static void setSettleFullAmount(TextView view, SettleUpSettlementEntry settlementEntry, Group group, boolean decorateWithColor) {
        // useAbsoluteAmount is false here, so a negative full amount keeps its minus sign.
        // setSettleAmount passes true and drops the sign.
        view.setText(formatAmountInGroupAbsolute(settlementEntry.getFullAmount(), group, false));
        if (decorateWithColor) {
            setBalanceColor(view, settlementEntry.getFullAmount());
        }
    }

    public static void setUserPhone(TextView view, User currentUser) {
        if (currentUser == null) {
            view.setText("");
        } else {
            // The phone country and number are joined with no separator, unlike formatMemberPhone,
            // which inserts a space.
            view.setText(currentUser.getPhoneCountry() + currentUser.getPhoneNumber());
        }
    }

    public static void setMobilePayPaymentAmount(TextView view, ChatMobilePayOwnDebtPayment chatMobilePayOwnDebtPayment, Group group) {
        if (chatMobilePayOwnDebtPayment != null) {
            // The full amount is shown without sign; a null payment leaves the previous text in
            // place.
            view.setText(formatAmountInGroupAbsolute(chatMobilePayOwnDebtPayment.getFullAmount(), group, true));
        }
    }

    public static void setChatMessage(TextView view, ChatEntry chatEntry) {
        if (chatEntry != null && chatEntry.getMessage() != null && !TextUtils.isEmpty(chatEntry.getMessage().getMessage())) {
            view.setText(chatEntry.getMessage().getMessage());
        } else {
            view.setText("");
        }
    }

    public static void setSettleListHeader(TextView view, ChatSettleUpSettlementStatus chatSettlement, SettleUpSettlementEntry settlementEntry) {
        // Only creditor and debitor entries get a list header; any other type, including neutral,
        // clears the text.
        if (settlementEntry.getType() == SettleUpSettlementEntryType.CREDITOR) {
            view.setText(R.string.settle_up_status_payment_list_header_get);
        } else if (settlementEntry.getType() == SettleUpSettlementEntryType.DEBITOR) {
            view.setText(R.string.settle_up_status_payment_list_header_pay);
        } else {
            // Neutral type, we do not show anything
            view.setText("");
        }
    }

    public static void setSettlePaidAmount(TextView view, ChatSettleUpSettlementStatus chatSettlementStatus, SettleUpSettlementEntry settlementEntry, Group group) {
        // The view is reset to hidden and empty first, so early returns and unmatched cases leave
        // nothing from an earlier binding.
        view.setVisibility(View.GONE);
        view.setText("");

        if (settlementEntry == null || chatSettlementStatus == null) {
            return;
        }

        // The absolute paid amount is set before the switch, so the text is present even when the
        // switch leaves the view hidden.
        view.setText(formatAmountInGroupAbsolute(settlementEntry.getPaidAmount(), group, true));
        SettleUpSettlementStatus status = chatSettlementStatus.getStatus();

        // The creditor rule is the same for all four settlement statuses: visible when the entry
        // is PENDING or RECEIVE_PARTIAL. For debitors, PAY_PARTIAL is always visible, and
        // PAY_REJECTED is visible only when isMobilePaySettlement() is false.
        switch (status) {
            case PENDING:
                if (settlementEntry.getType() == SettleUpSettlementEntryType.CREDITOR) {
                    if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.PENDING) {
                        view.setVisibility(View.VISIBLE);
                    } else if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.RECEIVE_PARTIAL) {
                        view.setVisibility(View.VISIBLE);
                    }
                } else if (settlementEntry.getType() == SettleUpSettlementEntryType.DEBITOR) {
                    if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.PAY_PARTIAL) {
                        view.setVisibility(View.VISIBLE);
                    } else if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.PAY_REJECTED
                            && !chatSettlementStatus.isMobilePaySettlement()) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case CANCELLED:
                if (settlementEntry.getType() == SettleUpSettlementEntryType.CREDITOR) {
                    if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.PENDING) {
                        view.setVisibility(View.VISIBLE);
                    } else if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.RECEIVE_PARTIAL) {
                        view.setVisibility(View.VISIBLE);
                    }
                } else if (settlementEntry.getType() == SettleUpSettlementEntryType.DEBITOR) {
                    // CANCELLED is the only status where a debitor still PENDING also sees the
                    // paid amount.
                    if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.PENDING) {
                        // You are pending, but the settlement was cancelled
                        view.setVisibility(View.VISIBLE);
                    } else if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.PAY_PARTIAL) {
                        view.setVisibility(View.VISIBLE);
                    } else if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.PAY_REJECTED
                            && !chatSettlementStatus.isMobilePaySettlement()) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case COMPLETED:
                if (settlementEntry.getType() == SettleUpSettlementEntryType.CREDITOR) {
                    if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.PENDING) {
                        view.setVisibility(View.VISIBLE);
                    } else if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.RECEIVE_PARTIAL) {
                        view.setVisibility(View.VISIBLE);
                    }
                } else if (settlementEntry.getType() == SettleUpSettlementEntryType.DEBITOR) {
                    if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.PAY_PARTIAL) {
                        view.setVisibility(View.VISIBLE);
                    } else if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.PAY_REJECTED
                            && !chatSettlementStatus.isMobilePaySettlement()) {
                        // Same handling as COMPLETED_WITH_WARNINGS
                        view.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case COMPLETED_WITH_WARNINGS:
                if (settlementEntry.getType() == SettleUpSettlementEntryType.CREDITOR) {
                    if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.PENDING) {
                        view.setVisibility(View.VISIBLE);
                    } else if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.RECEIVE_PARTIAL) {
                        view.setVisibility(View.VISIBLE);
                    }
                } else if (settlementEntry.getType() == SettleUpSettlementEntryType.DEBITOR) {
                    if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.PAY_PARTIAL) {
                        view.setVisibility(View.VISIBLE);
                    } else if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.PAY_REJECTED
                            && !chatSettlementStatus.isMobilePaySettlement()) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    public static void setShareLabel(TextView label, GroupMember member) {
        // A missing label or member leaves the label untouched. The current user gets the "my
        // share" text; others get a template filled with their display name, which for them is
        // their display name, phone or empty string.
        if (label == null || member == null) {
            return;
        }

        if (member.isCurrentUser()) {
            label.setText(R.string.create_expense_edit_debitor_amount_my_share);
        } else {
            label.setText(label.getResources().getString(
                    R.string.create_expense_edit_debitor_amount_others_share,
                    GroupTitleBinder.getMemberDisplayName(member)));
        }
    }

    // ////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////
    // Text formatting methods
    // ////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////

    public static String formatGroupCurrencyAmount(Long amount, Group group) {
        if (group != null) {
            // Passing a null group makes getCurrencyFormat return "%1$s", so the result is the
            // number with the group currency's fraction digits and no currency text.
            // formatGroupAmount below passes the group and so gets the currency pattern.
            return formatAmountWithCurrencyFlag(amount, null, findCurrency(group.getCurrency()), false);
        } else {
            return "";
        }
    }

    public static void setDebitorAmountInput(EditText selectedView, ExpenseDebitor debitor, DisplayCurrency currency) {
        // The foreign amount is preferred when present, since that is what the user types in a
        // foreign-currency expense. A zero amount leaves the field empty, and a non-zero one is
        // written without grouping so parseAmountToMinorUnits can read it back.
        if (selectedView != null && debitor != null) {
            // Populate the text field if there is a foreign amount
            // Otherwise populate with the amount we had before
            if (debitor.getForeignAmount() != null) {
                if (debitor.getForeignAmount().longValue() == 0) {
                    selectedView.setText("");
                } else {
                    selectedView.setText(formatCurrencyAmount(debitor.getForeignAmount(), currency));
                    // The cursor is moved to the end of the new text so typing continues after the
                    // existing digits.
                    selectedView.setSelection(selectedView.getText().length());
                }
            } else {
                if (debitor.getAmount().longValue() == 0) {
                    selectedView.setText("");
                } else {
                    selectedView.setText(formatCurrencyAmount(debitor.getAmount(), currency));
                    selectedView.setSelection(selectedView.getText().length());
                }
            }
        }
    }

    public static Long parseGroupAmount(String textAmount, Group group) {
        if (group != null) {
            // resolveCurrency tries the configured currency for the group's code first and falls
            // back to an exchange currency, so the decimal places used for scaling match the group
            // currency. A null group returns null, not 0.
            return parseAmountToMinorUnits(textAmount, resolveCurrency(group, group.getCurrency()));
        }
        return null;
    }

    public static void setForeignCurrencyLabel(TextView view, Expense expense, Group group) {
        if (view == null || expense == null) {
            return;
        } else if (expense.isForeignCurrencySpecified()) {
            view.setText(getDisplayCurrencyName(group.getCurrency(), group));
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static void setCurrencyDisplay(TextView view, String currencyCode, Group group) {
        if (view != null) {
            view.setText(getDisplayCurrencyName(currencyCode, group));
        }
    }

    /**
     * Synchronized on the class because it uses the shared formatters. There are three tiers:
     * today shows only the time; under seven whole days ago shows weekday and time; older shows
     * date and time, the last two through the same template.
     */
    public static synchronized void setDateText(TextView view, Date date) {
        if (date == null) {
            view.setText("");
            return;
        }
        String stringTimestamp;

        if (DateUtils.isToday(date.getTime())) { // Today -> show time (only)
            stringTimestamp = timeFormat.format(date);
            view.setText(stringTimestamp);
        } else if (isRecent(date)) { // Within the last week -> show weekday and time
            stringTimestamp = view.getResources().getString(
                    R.string.chat_timestamp_template,
                    dayOfWeekFormat.format(date),
                    timeFormat.format(date));
            view.setText(stringTimestamp);
        } else { // Other -> show date and time
            stringTimestamp = view.getResources().getString(
                    R.string.chat_timestamp_template,
                    chatDateFormat.format(date),
                    timeFormat.format(date));
            view.setText(stringTimestamp);
        }
    }

    /**
     * Whole days are counted by integer division of the millisecond difference by 86,400,000. A
     * message 6 days and 23 hours old gives 6 and counts as recent; one exactly 7 days old gives 7
     * and does not.
     */
    private static boolean isRecent(Date date) {
        if (date == null) {
            return false;
        }

        long now = new Date().getTime();
        long timestamp = date.getTime();

        long difference = now - timestamp;
        long daysBetween = difference / (1000 * 60 * 60 * 24);
        if (daysBetween < 7) { // We are within the last 7 days
            return true;
        }

        return false;
    }

    public static void setMemberTotalAmount(TextView view, GroupMember member, Group group) {
        // Unlike setMemberTotal, this goes through formatGroupAmount, so the total carries the
        // group currency pattern. The member must not be null.
        if (member.getTotal() != null) {
            view.setText(formatGroupAmount(member.getTotal(), group));
        } else {
            view.setText("");
        }
    }

    /**
     * Synchronized because it uses the shared date format. Both the date and the member's display
     * name are required; a missing timestamp or member clears the text.
     */
    public static synchronized void setExpenseSubheader(TextView view, Expense expense, GroupMember member) {
        if (expense == null || expense.getTimestamp() == null || member == null) {
            view.setText("");
            return;
        }
        String stringTimestamp = expenseDateFormat.format(expense.getTimestamp());
        String userName = member.getDisplayName();
        view.setText(view.getResources().getString(R.string.event_overview_row_subheader, stringTimestamp, userName));
    }

    public static synchronized void setExpenseAmounts(TextView view, TextView viewForeign, Expense expense, Group group) {
        if (expense == null || expense.getAmount() == null) {
            view.setText("");
            return;
        }

        // Reverse layout of setDebitorAmounts: the main view shows the group amount and the second
        // view the foreign amount in the expense currency. With a null expense or amount only the
        // main view is cleared.
        view.setText(formatGroupAmount(expense.getAmount(), group));
        if (expense.isForeignCurrencySpecified()) {
            viewForeign.setText(formatAmountWithCurrency(expense.getForeignAmount(), group, getExpenseCurrency(group, expense)));
            viewForeign.setVisibility(View.VISIBLE);
        } else {
            viewForeign.setVisibility(View.GONE);
        }
    }

    public static void setMobilePayAmount(TextView view, ChatMobilePayOwnDebtPayment chatMobilePayPayment, Group group) {
        if (chatMobilePayPayment == null || chatMobilePayPayment.getFullAmount() == null) {
            view.setText("");
        } else {
            // The full amount is shown with the group currency pattern and keeps its sign.
            view.setText(formatGroupAmount(chatMobilePayPayment.getFullAmount(), group));
        }
    }

    public static synchronized void setChatSubheader(TextView view, ChatEntry chatEntry, GroupMember member) {
        if (chatEntry == null || chatEntry.getTimestamp() == null || member == null) {
            view.setText("");
            return;
        }
        String stringTimestamp = expenseDateFormat.format(chatEntry.getTimestamp());
        String userName = member.getDisplayName();
        view.setText(view.getResources().getString(R.string.event_overview_row_subheader, stringTimestamp, userName));
    }

    public static void setSettleChatHeader(TextView view, ChatSettleUpSettlementStatus chatSettlementStatus, SettleUpSettlementEntry settlementEntry) {
        // The view is made visible up front. When the entry or its status is missing but the
        // settlement exists, the full-settlement text is shown; when the settlement itself is
        // null, the text is left as it was.
        view.setVisibility(View.VISIBLE);
        if (chatSettlementStatus == null || settlementEntry == null || settlementEntry.getStatus() == null) {
            if (chatSettlementStatus != null) {
                // No usable entry for this settlement: show the full settlement text
                view.setText(R.string.chat_entry_settle_up_status_settlement_status_show_full_settlement);
            }
            return;
        }

        SettleUpSettlementStatus status = chatSettlementStatus.getStatus();

        // Creditors get the same rule under every status: RECEIVE_COMPLETED shows the "get" text,
        // anything else the "received" text. Debitor texts vary by status, and neutral entries set
        // no text inside the switch.
        switch (status) {
            case PENDING:
                if (settlementEntry.getType() == SettleUpSettlementEntryType.CREDITOR) {
                    if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.RECEIVE_COMPLETED) {
                        view.setText(R.string.chat_entry_settle_up_status_settlement_status_show_get);
                    } else {
                        view.setText(R.string.chat_entry_settle_up_status_settlement_status_received);
                    }
                } else if (settlementEntry.getType() == SettleUpSettlementEntryType.DEBITOR) {
                    // Under PENDING, a debitor still pending is told how to pay.
                    // isMobilePaySettlement() picks between the two payment texts, so this check
                    // must come before the plain PENDING branch.
                    if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.PENDING
                            && chatSettlementStatus.isMobilePaySettlement()) {
                        view.setVisibility(View.VISIBLE);
                        view.setText(R.string.chat_entry_settle_up_status_settlement_status_pending_pay_with_mobile_pay);
                    } else if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.PENDING) {
                        view.setVisibility(View.VISIBLE);
                        view.setText(R.string.chat_entry_settle_up_status_settlement_status_pending_pay_manually);
                    } else if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.PAY_PARTIAL) {
                        view.setText(R.string.chat_entry_settle_up_status_settlement_status_paid);
                    } else if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.PAY_REJECTED) {
                        view.setText(R.string.chat_entry_settle_up_status_settlement_status_show_pay);
                    } else if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.PAY_EXPIRED) {
                        view.setText(R.string.chat_entry_settle_up_status_settlement_status_show_pay);
                    } else {
                        view.setText(R.string.chat_entry_settle_up_status_settlement_status_show_pay);
                    }
                }
                break;
            case CANCELLED:
                if (settlementEntry.getType() == SettleUpSettlementEntryType.CREDITOR) {
                    if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.RECEIVE_COMPLETED) {
                        view.setText(R.string.chat_entry_settle_up_status_settlement_status_show_get);
                    } else {
                        view.setText(R.string.chat_entry_settle_up_status_settlement_status_received);
                    }
                } else if (settlementEntry.getType() == SettleUpSettlementEntryType.DEBITOR) {
                    // Under CANCELLED, the debitor mapping differs from the other statuses: a
                    // still-pending entry shows the "paid" text and a partly paid one shows the
                    // "pay" text.
                    if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.PENDING) {
                        view.setText(R.string.chat_entry_settle_up_status_settlement_status_paid);
                    } else if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.PAY_PARTIAL) {
                        view.setText(R.string.chat_entry_settle_up_status_settlement_status_show_pay);
                    } else if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.PAY_REJECTED) {
                        view.setText(R.string.chat_entry_settle_up_status_settlement_status_show_pay);
                    } else if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.PAY_EXPIRED) {
                        view.setText(R.string.chat_entry_settle_up_status_settlement_status_show_pay);
                    } else {
                        view.setText(R.string.chat_entry_settle_up_status_settlement_status_show_pay);
                    }
                }
                break;
            case COMPLETED:
                if (settlementEntry.getType() == SettleUpSettlementEntryType.CREDITOR) {
                    if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.RECEIVE_COMPLETED) {
                        view.setText(R.string.chat_entry_settle_up_status_settlement_status_show_get);
                    } else {
                        view.setText(R.string.chat_entry_settle_up_status_settlement_status_received);
                    }
                } else if (settlementEntry.getType() == SettleUpSettlementEntryType.DEBITOR) {
                    if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.PAY_PARTIAL) {
                        view.setText(R.string.chat_entry_settle_up_status_settlement_status_paid);
                    } else if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.PAY_REJECTED) {
                        view.setText(R.string.chat_entry_settle_up_status_settlement_status_show_pay);
                    } else if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.PAY_EXPIRED) {
                        view.setText(R.string.chat_entry_settle_up_status_settlement_status_show_pay);
                    } else {
                        view.setText(R.string.chat_entry_settle_up_status_settlement_status_show_pay);
                    }
                }
                break;
            case COMPLETED_WITH_WARNINGS:
                if (settlementEntry.getType() == SettleUpSettlementEntryType.CREDITOR) {
                    if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.RECEIVE_COMPLETED) {
                        view.setText(R.string.chat_entry_settle_up_status_settlement_status_show_get);
                    } else {
                        view.setText(R.string.chat_entry_settle_up_status_settlement_status_received);
                    }
                } else if (settlementEntry.getType() == SettleUpSettlementEntryType.DEBITOR) {
                    if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.PAY_PARTIAL) {
                        view.setText(R.string.chat_entry_settle_up_status_settlement_status_paid);
                    } else if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.PAY_REJECTED) {
                        view.setText(R.string.chat_entry_settle_up_status_settlement_status_show_pay);
                    } else if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.PAY_EXPIRED) {
                        view.setText(R.string.chat_entry_settle_up_status_settlement_status_show_pay);
                    } else {
                        view.setText(R.string.chat_entry_settle_up_status_settlement_status_show_pay);
                    }
                }
                break;
            default:
                break;
        }
    }

    public static synchronized void setMobilePayIconVisibility(ImageView iconView, ChatEntry chatEntry) {
        if (iconView != null && chatEntry != null && chatEntry.getMobilePayOwnDebtStatus() != null) {
            // The icon is hidden only when the own-debt payment status is COMPLETED; any other
            // status shows it. If the view, entry or status is missing, visibility is not changed.
            if (chatEntry.getMobilePayOwnDebtStatus().getStatus() != ChatMobilePayOwnDebtPaymentStatus.COMPLETED) {
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }
    }

    public static void setUserProfileImage(View view, User user) {
        setUserProfile(view, user, true);
    }

    public static void setUserProfile(View view, User user, boolean showMobilePayImage) {
        // Both image views are looked up inside the given container. Nothing happens if the avatar
        // view is absent or the user is null.
        ImageView imageView = view.findViewById(R.id.view_profile_image_member_image);
        ImageView mobilePayImageView = view.findViewById(R.id.view_profile_image_mobile_pay_image);
        if (imageView == null || user == null) {
            return;
        }
        // A user without an image id gets a built-in placeholder drawable; otherwise loading is
        // handed to ImageLoader.
        if (TextUtils.isEmpty(user.getImageId())) {
            imageView.setImageResource(R.drawable.selector_no_avatar_update);
        } else {
            ImageLoader.loadUserAvatar(imageView, user);
        }
        // The badge is updated only when requested and when the container has the badge view, so
        // layouts without it can share this method.
        if (showMobilePayImage && mobilePayImageView != null) {
            mobilePayImageView.setVisibility(user.isMobilePayUser() ?
                    View.VISIBLE : View.GONE);
        }
    }

    public static void setMemberProfileImage(View view, GroupMember member) {
        setMemberProfile(view, member, true);
    }

    public static void setMemberProfile(View view, GroupMember member, boolean showMobilePayImage) {
        ImageView imageView = view.findViewById(R.id.view_profile_image_member_image);
        ImageView mobilePayImageView = view.findViewById(R.id.view_profile_image_mobile_pay_image);
        if (imageView == null || member == null) {
            return;
        }
        // Unlike setUserProfile there is no placeholder branch here; the member is always passed
        // to ImageLoader.
        ImageLoader.loadMemberAvatar(imageView, member);
        if (showMobilePayImage && mobilePayImageView != null) {
            mobilePayImageView.setVisibility(member.isMobilePayUser() ?
                    View.VISIBLE : View.GONE);
        }
    }

    public static String getMemberDisplayName(GroupMember member) {
        return getMemberName(member, false);
    }

    public static String getMemberName(GroupMember member, boolean useOriginalName) {
        return getMemberLabel(member, useOriginalName, R.string.common_me);
    }

    public static String getMemberLabel(GroupMember member, boolean useOriginalName, int meResourceId) {
        // Lookup order: the "me" string when the member is the current user and original names are
        // not requested, then the display name, then the formatted phone number, then "". Passing
        // useOriginalName true, as the chat texts do, skips the "me" substitution.
        if (useOriginalName != true && member != null && member.isCurrentUser() == true) {
            return WeShareApplication.getInstance().getString(meResourceId);
        } else if (member != null && !TextUtils.isEmpty(member.getDisplayName())) {
            return member.getDisplayName();
        } else if (member != null && !TextUtils.isEmpty(member.getPhoneNumber())) {
            return formatMemberPhone(member);
        } else {
            return "";
        }
    }

    public static void setUserEmail(TextView emailView, User currentUser) {
        if (currentUser != null) {
            emailView.setText(currentUser.getEmail());
        } else {
            emailView.setText("");
        }
    }

    public static void setPaymentAmount(TextView view, SettleUpPaymentEntry paymentEntry, Group group) {
        // The payment entry must not be null; its amount is shown without sign in the group
        // currency.
        view.setText(formatAmountInGroupAbsolute(paymentEntry.getAmount(), group, true));
    }

    public static void setPaymentStatus(TextView view, SettleUpPaymentEntry paymentEntry) {
        // The text is cleared first, so a null entry, null status or a status not listed below
        // leaves the view empty.
        view.setText("");
        if (paymentEntry != null && paymentEntry.getStatus() != null) {
            switch (paymentEntry.getStatus()) {
                case NOT_SENT:
                    view.setText(R.string.settle_up_status_payment_status_not_sent);
                    break;
                case CANCELLED:
                    view.setText(R.string.settle_up_status_payment_status_cancelled);
                    break;
                case PENDING:
                    view.setText(R.string.settle_up_status_payment_status_pending);
                    break;
                case REJECTED:
                    view.setText(R.string.settle_up_status_payment_status_rejected);
                    break;
                case ACCEPTED:
                    view.setText(R.string.settle_up_status_payment_status_accepted);
                    break;
                case EXPIRED:
                    view.setText(R.string.settle_up_status_payment_status_expired);
                    break;
                case FAILED:
                    view.setText(R.string.settle_up_status_payment_status_failed);
                    break;
            }
        }
    }

    public static void setSettleBalanceHeader(TextView view, GroupMember member, ChatSettleUpSettlementStatus chatSettlementStatus,
                                              SettleUpSettlementEntry settlementEntry) {
        // Neutral entries need no action and do not read the settlement status, so
        // chatSettlementStatus may be null only in that case. The member must not be null in any
        // branch.
        if (settlementEntry.getType() == SettleUpSettlementEntryType.NEUTRAL) {
            // Neutral header
            if (member.isCurrentUser()) {
                view.setText(R.string.settle_up_status_balance_header_no_action_required_as_neutral);
            } else {
                view.setText(
                        view.getContext().getString(R.string.settle_up_status_balance_header_no_action_required_as_neutral_other,
                                member.getDisplayName()));
            }
        } else {
            SettleUpSettlementStatus status = chatSettlementStatus.getStatus();

            if (member.isCurrentUser()) {
                // For the current user: a finished entry shows the completed text. Otherwise a
                // settlement still PENDING shows the to-do text, and any other settlement status
                // shows the not-completed text. Any non-creditor type is handled as a debitor.
                if (settlementEntry.getType() == SettleUpSettlementEntryType.CREDITOR) {
                    if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.RECEIVE_COMPLETED) {
                        view.setText(R.string.settle_up_status_balance_header_got);
                    } else if (status == SettleUpSettlementStatus.PENDING) {
                        view.setText(R.string.settle_up_status_balance_header_get);
                    } else {
                        view.setText(R.string.settle_up_status_balance_header_get_not_completed);
                    }
                } else {
                    if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.PAY_COMPLETED) {
                        view.setText(R.string.settle_up_status_balance_header_paid);
                    } else if (status == SettleUpSettlementStatus.PENDING) {
                        view.setText(R.string.settle_up_status_balance_header_pay);
                    } else {
                        view.setText(R.string.settle_up_status_balance_header_pay_not_completed);
                    }
                }
            } else {
                // Same three-step choice as for the current user, but every text is a template
                // filled with the other member's display name.
                if (settlementEntry.getType() == SettleUpSettlementEntryType.CREDITOR) {
                    if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.RECEIVE_COMPLETED) {
                        view.setText(
                                view.getContext().getString(R.string.settle_up_status_balance_header_got_other, member.getDisplayName()));
                    } else if (status == SettleUpSettlementStatus.PENDING) {
                        view.setText(
                                view.getContext().getString(R.string.settle_up_status_balance_header_get_other, member.getDisplayName()));
                    } else {
                        view.setText(view.getContext().getString(R.string.settle_up_status_balance_header_get_not_completed_other,
                                member.getDisplayName()));
                    }
                } else {
                    if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.PAY_COMPLETED) {
                        view.setText(
                                view.getContext().getString(R.string.settle_up_status_balance_header_paid_other, member.getDisplayName()));
                    } else if (status == SettleUpSettlementStatus.PENDING) {
                        view.setText(
                                view.getContext().getString(R.string.settle_up_status_balance_header_pay_other, member.getDisplayName()));
                    } else {
                        view.setText(view.getContext().getString(R.string.settle_up_status_balance_header_pay_not_completed_other,
                                member.getDisplayName()));
                    }
                }
            }
        }
    }

    public static String formatAmount(Long amount) {
        // With a null group, getCurrencyFormat returns "%1$s", so only the number is returned,
        // with its sign kept.
        return formatAmountInGroupAbsolute(amount, null, false);
    }

    public static String formatGroupAmount(Long amount, Group group) {
        if (group != null) {
            // Keeps the sign and always pads to the currency's decimal places, so 12300 minor
            // units in a two-decimal group currency gives "123.00" inside that currency's pattern.
            // A null group gives "".
            return formatAmountWithCurrencyFlag(amount, group, findCurrency(group.getCurrency()), false);
        } else {
            return "";
        }
    }

    public static String formatCurrencyAmount(Long amount, DisplayCurrency currency) {
        if (amount != null) {
            // Grouping is turned off so the text can be parsed back by parseAmountToMinorUnits,
            // which removes only the decimal separator. Minimum fraction digits are not forced, so
            // 12300 minor units gives "123" and 12350 gives "123.5".
            NumberFormat nf = NumberFormat.getInstance();
            nf.setGroupingUsed(false);
            double amountAsDouble = toMajorUnits(amount, currency);
            applyFractionDigits(currency, nf, false);
            return nf.format(amountAsDouble);
        }
        return "";
    }

    public static void setSettleAmount(TextView view, SettleUpSettlementEntry settlementEntry, Group group, boolean colorized) {
        // Passes true, so the full amount is shown without sign; when colorized, the colour still
        // follows the sign of the full amount.
        view.setText(formatAmountInGroupAbsolute(settlementEntry.getFullAmount(), group, true));

        if (colorized) {
            setBalanceColor(view, settlementEntry.getFullAmount());
        }
    }

    public static Double parseAmount(String textAmount) {
        // Empty or null text gives 0.0, while text that does not parse is logged and gives null.
        // Callers can therefore tell a blank field from a bad one.
        if (!TextUtils.isEmpty(textAmount)) { // valid amount
            textAmount = textAmount.replace(decimalSeparator, ".");
            try {
                return Double.parseDouble(textAmount);
            } catch (NumberFormatException e) {
                Timber.e(e, "parseTextAmountToDouble for amount: " + textAmount);
                return null;
            }
        } else {
            return 0.0;
        }
    }

    public static void setPaidAmount(TextView view, SettleUpSettlementEntry settlementEntry, Group group) {
        view.setText(formatAmountInGroupAbsolute(settlementEntry.getPaidAmount(), group, true));
    }

    public static void setSettleOverviewStatus(TextView view, ChatSettleUpSettlementStatus chatSettlementStatus) {
        // Hidden first; only the four known settlement statuses make the view visible with their
        // text. A null settlement leaves it hidden.
        view.setVisibility(View.GONE);

        if (chatSettlementStatus == null) {
            return;
        }

        switch (chatSettlementStatus.getStatus()) {
            case PENDING:
                view.setVisibility(View.VISIBLE);
                view.setText(view.getResources().getString(R.string.settle_up_status_overview_status_pending));
                break;
            case CANCELLED:
                view.setVisibility(View.VISIBLE);
                view.setText(view.getResources().getString(R.string.settle_up_status_overview_status_cancelled));
                break;
            case COMPLETED:
                view.setVisibility(View.VISIBLE);
                view.setText(view.getResources().getString(R.string.settle_up_status_overview_status_completed));
                break;
            case COMPLETED_WITH_WARNINGS:
                view.setVisibility(View.VISIBLE);
                view.setText(view.getResources().getString(R.string.settle_up_status_overview_status_completed_with_warnings));
                break;
        }
    }

    public static String getDisplayCurrencyName(String currencyCode, Group group) {
        // Only the group's own currency is localized, and only for the three codes with string
        // resources; any other code, or a foreign code, is returned unchanged. An empty code or
        // null group returns the code as given.
        if (TextUtils.isEmpty(currencyCode) || group == null || !currencyCode.equalsIgnoreCase(group.getCurrency())) {
            return currencyCode;
        } else {
            Application application = WeShareApplication.getInstance();
            switch (currencyCode) {
                case "DKK":
                    return application.getString(R.string.currency_display_name_dkk);
                case "NOK":
                    return application.getString(R.string.currency_display_name_nok);
                case "EUR":
                    return application.getString(R.string.currency_display_name_eur);
                default:
                    return currencyCode;
            }
        }
    }

    public static void setPaymentListHeader(TextView view) {
        view.setText(view.getResources().getString(R.string.mobile_pay_own_debt_payment_status_payment_list_header_pay));
    }

    public static void setExpenseAmountNoCurrency(TextView view, Expense expense, Group group) {
        if (view == null || expense == null) {
            return;
        }
        // For foreign expenses this shows the group amount as a bare number, since formatAmount
        // passes no group and so no currency pattern is applied.
        if (expense.isForeignCurrencySpecified()) {
            view.setText(formatAmount(expense.getAmount()));
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static void setCreditorAmount(TextView view, ChatMobilePayOwnDebtPaymentCreditor creditor, Group group) {
        if (creditor == null || group == null) {
            return;
        }
        // Absolute is true, so the creditor's amount is shown without sign and padded to the group
        // currency's decimal places. A null creditor or group leaves the text unchanged.
        view.setText(formatAmountWithCurrencyFlag(creditor.getAmount(), group, findCurrency(group.getCurrency()), true));
    }

    public static void setCreditorStatus(TextView view, ChatMobilePayOwnDebtPaymentCreditor creditor) {
        // Cleared first, so a null creditor, null status or unlisted status shows nothing.
        view.setText("");
        if (creditor != null && creditor.getStatus() != null) {
            switch (creditor.getStatus()) {
                case NOT_SENT:
                    view.setText(R.string.mobile_pay_own_debt_payment_status_payment_status_not_sent);
                    break;
                case CANCELLED:
                    view.setText(R.string.mobile_pay_own_debt_payment_status_payment_status_cancelled);
                    break;
                case PENDING:
                    view.setText(R.string.mobile_pay_own_debt_payment_status_payment_status_pending);
                    break;
                case REJECTED:
                    view.setText(R.string.mobile_pay_own_debt_payment_status_payment_status_rejected);
                    break;
                case ACCEPTED:
                    view.setText(R.string.mobile_pay_own_debt_payment_status_payment_status_accepted);
                    break;
                case EXPIRED:
                    view.setText(R.string.mobile_pay_own_debt_payment_status_payment_status_expired);
                    break;
                case FAILED:
                    view.setText(R.string.mobile_pay_own_debt_payment_status_payment_status_failed);
                    break;
            }
        }
    }

    /*
     * Formatting ContactInfo
     */
    public static String formatContactNumber(GroupsValidateMembersContact contactInfo) {
        if (contactInfo == null) {
            return "";
        }
        // A validated prefix is wrapped in parentheses with no space, so prefix "45" and number
        // "1234" give "(45)1234"; an empty prefix returns the number alone.
        return TextUtils.isEmpty(contactInfo.getValidatedPrefix()) ? contactInfo.getNumber()
                : "(" + contactInfo.getValidatedPrefix() + ")" + contactInfo.getNumber();
    }

    public static void setChatExpenseAmount(TextView view, ChatEntry chatExpense, Group group) {
        if (chatExpense == null || chatExpense.getExpense() == null) {
            view.setText("");
            return;
        }
        // Amount selection is the same as setExpenseAmount: a foreign amount with the foreign
        // code, else the group amount.
        if (chatExpense.getExpense().isForeignCurrencySpecified()) {
            view.setText(formatAmountInGroupCurrency(chatExpense.getExpense().getForeignAmount(), group, chatExpense.getExpense().getForeignCurrencyCode()));
        } else {
            view.setText(formatAmountInGroup(chatExpense.getExpense().getAmount(), group));
        }
        // Deleted expenses are greyed and struck through. The else branch sets white and clears
        // the flag with a bitwise AND, so the same view showing a non-deleted expense later is
        // restored.
        if (chatExpense.getExpense().getIsDeleted()) {
            view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.textColorGrey));
            view.setPaintFlags(view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));
            view.setPaintFlags(view.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    public static void setChatExpenseMessage(TextView view, ChatEntry chatExpense) {
        // Shown only when the expense message is non-empty; otherwise the view is hidden and
        // cleared.
        if (chatExpense != null && chatExpense.getExpense() != null && !TextUtils.isEmpty(chatExpense.getExpense().getMessage())) {
            view.setVisibility(View.VISIBLE);
            view.setText(chatExpense.getExpense().getMessage());
        } else {
            view.setVisibility(View.GONE);
            view.setText("");
        }
    }

    public static void setOnBehalfOf(TextView view, Map<String, GroupMember> members, Expense expense) {
        view.setVisibility(View.GONE);
        // Shown only when the creditor differs from the creator and the creditor is in the map.
        // getMemberName with true gives the real name even if the creditor is the current user.
        // The creditor id must not be null, since equals is called on it.
        if (expense != null && !expense.getCreditorUserId().equals(expense.getCreatorUserId())) {
            GroupMember creditorMember = members.get(expense.getCreditorUserId());
            if (creditorMember != null) {
                view.setVisibility(View.VISIBLE);
                view.setText(view.getResources()
                        .getString(R.string.chat_expense_on_behalf_of, getMemberName(creditorMember, true)));
            }
        }
    }

    public static void setMyPart(TextView view, String currentUserId, Group group, Expense expense) {
        view.setVisibility(View.GONE);
        // amount starts at 0, so a user with no debitor row, or a row without an amount, is shown
        // a share of zero. For foreign expenses the foreign share and code are used; otherwise the
        // group amount.
        if (expense != null && expense.getDebitors() != null && !TextUtils.isEmpty(currentUserId)) {
            ExpenseDebitor debitor = GroupMemberUtils.findDebitorByUserId(expense, currentUserId);
            Long amount = 0l;
            if (debitor != null) {
                if (debitor.getAmount() != null) {
                    amount = expense.isForeignCurrencySpecified() ? debitor.getForeignAmount() : debitor.getAmount();
                }
            }
            String amountWithCurrency = expense.isForeignCurrencySpecified() ?
                    formatAmountInGroupCurrency(amount, group, expense.getForeignCurrencyCode()) : formatAmountInGroup(amount, group);
            view.setText(view.getResources()
                    .getString(R.string.chat_expense_my_part, amountWithCurrency));
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void setExpenseDeletedState(TextView expenseStateView, Expense expense) {
        // A null expense falls into the else branch and shows the deleted label, the same as a
        // deleted one.
        if (expense != null && !expense.getIsDeleted()) {
            // expense is not deleted
            expenseStateView.setVisibility(View.GONE);
        } else {
            expenseStateView.setVisibility(View.VISIBLE);
            expenseStateView.setText(R.string.chat_entry_expense_state_deleted);
        }
    }

    public static void setChatEntryText(TextView view, ChatEntry chatEntry, String currentUserId,
                                        Map<String, GroupMember> members, Group group) {
        // Cleared first, so an entry whose type matches no branch below, or whose referenced
        // members are missing, shows an empty line.
        view.setText("");
        if (chatEntry == null) {
            return;
        }

        // An empty current user id is only logged; the GROUP_CREATION branch then skips its text,
        // while the other branches do not use the id.
        if (TextUtils.isEmpty(currentUserId)) {
            Timber.w("currentUserId is null or empty for RobotMessage of type: " + chatEntry.getType().name());
        }

        // A plain message on the entry takes priority over the text derived from its type.
        if (chatEntry.getMessage() != null && !TextUtils.isEmpty(chatEntry.getMessage().getMessage())) {
            view.setText(chatEntry.getMessage().getMessage());
        } else if (chatEntry.getType() == ChatEntryType.GROUP_CREATION) {
            if (!TextUtils.isEmpty(currentUserId)) {
                GroupMember currentUser = members.get(currentUserId);
                view.setText(
                        view.getResources().getString(R.string.chat_group_created_welcome, getMemberName(currentUser, true)));
            }
        } else if (chatEntry.getType() == ChatEntryType.SETTLEMENT_STARTED) {
            // isMobilePaySettlement() picks the template pair and isCurrentUser() picks the "you"
            // or "other" form. The action user must be in members, since the lookup result is used
            // directly.
            if (chatEntry.getSettlementStarted().isMobilePaySettlement()) {
                GroupMember member = members.get(chatEntry.getSettlementStarted().getActionUserId());
                if (member.isCurrentUser()) {
                    view.setText(view.getResources().getString(R.string.chat_settle_up_started));
                } else {
                    view.setText(view.getResources().getString(R.string.chat_settle_up_started_other, getMemberDisplayName(member)));
                }
            } else {
                GroupMember member = members.get(chatEntry.getSettlementStarted().getActionUserId());
                if (member.isCurrentUser()) {
                    view.setText(view.getResources().getString(R.string.chat_settle_up_started_manual));
                } else {
                    view.setText(view.getResources().getString(R.string.chat_settle_up_started_other_manual, getMemberDisplayName(member)));
                }
            }
        } else if (chatEntry.getType() == ChatEntryType.SETTLEMENT_CANCELLATION) {
            // The member who cancelled must be present in members; the "other" form uses their
            // display name.
            GroupMember member = members.get(chatEntry.getSettlementCancelled().getActionUserId());
            if (member.isCurrentUser()) {
                view.setText(view.getResources().getString(R.string.chat_settle_up_cancelled));
            } else {
                view.setText(view.getResources().getString(R.string.chat_settle_up_cancelled_other, getMemberDisplayName(member)));
            }
        } else if (chatEntry.getType() == ChatEntryType.SETTLEMENT_MP_USER_REJECTION) {
            ChatSettleUpSettlementMobilePayUserRejection mobilePayUserRejection = chatEntry.getSettlementMobilePayUserRejection();

            if (mobilePayUserRejection != null) {
                GroupMember member = members.get(mobilePayUserRejection.getActionUserId());
                if (member.isCurrentUser()) {
                    view.setText(view.getResources().getString(R.string.chat_settle_up_mobilepay_user_rejection));
                } else {
                    view.setText(
                            view.getResources().getString(R.string.chat_settle_up_mobilepay_user_rejection_other, getMemberDisplayName(member)));
                }
            }
        } else if (chatEntry.getType() == ChatEntryType.SETTLEMENT_MP_USER_EXPIRATION) {
            ChatSettleUpSettlementMobilePayUserExpiration mobilePayUserExpiration = chatEntry.getSettlementMobilePayUserExpiration();

            if (mobilePayUserExpiration != null) {
                GroupMember member = members.get(mobilePayUserExpiration.getActionUserId());
                if (member.isCurrentUser()) {
                    view.setText(view.getResources().getString(R.string.chat_settle_up_mobilepay_user_expiration));
                } else {
                    view.setText(
                            view.getResources().getString(R.string.chat_settle_up_mobilepay_user_expiration_other, getMemberDisplayName(member)));
                }
            }
        } else if (chatEntry.getType() == ChatEntryType.SETTLEMENT_MANUAL_USER_PAYMENT) {
            ChatSettleUpSettlementManualUserPayment chatSettleUpSettlementManualUserPayment = chatEntry.getSettlementManualUserPayment();
            if (chatSettleUpSettlementManualUserPayment != null) {

                GroupMember creditor = members.get(chatSettleUpSettlementManualUserPayment.getCreditorUserId());
                GroupMember debitor = members.get(chatSettleUpSettlementManualUserPayment.getDebitorUserId());
                // Both parties must be in the map or nothing is shown. The template depends on the
                // current user's role: debitor gives "you paid X", creditor gives "X paid you",
                // neither gives "X paid Y". The amount is shown without sign.
                if (debitor != null && creditor != null) {
                    if (debitor.isCurrentUser()) { // Current user is the debitor
                        view.setText(view.getResources().getString(
                                R.string.chat_settle_up_manual_user_payment_you_to_other,
                                formatAmountInGroupAbsolute(chatSettleUpSettlementManualUserPayment.getAmount(), group, true),
                                getMemberDisplayName(creditor)));
                    } else {
                        // Current user is not the debitor:
                        if (creditor.isCurrentUser()) { // Current user is creditor -> manual payment by other for you
                            view.setText(view.getResources().getString(
                                    R.string.chat_settle_up_manual_user_payment_other_to_you,
                                    getMemberDisplayName(debitor),
                                    formatAmountInGroupAbsolute(chatSettleUpSettlementManualUserPayment.getAmount(), group, true)));
                        } else {
                            // Current user is neither debitor nor creditor
                            view.setText(view.getResources().getString(
                                    R.string.chat_settle_up_manual_user_payment_other_to_other,
                                    getMemberDisplayName(debitor),
                                    formatAmountInGroupAbsolute(chatSettleUpSettlementManualUserPayment.getAmount(), group, true),
                                    getMemberDisplayName(creditor)));
                        }
                    }
                }
            }
        } else if (chatEntry.getType() == ChatEntryType.SETTLEMENT_MANUAL_USER_REJECTION) {
            ChatSettleUpSettlementManualUserRejection chatSettleUpSettlementManualUserRejection = chatEntry.getSettlementManualUserRejection();
            if (chatSettleUpSettlementManualUserRejection != null) {

                GroupMember creditor = members.get(chatSettleUpSettlementManualUserRejection.getCreditorUserId());
                GroupMember debitor = members.get(chatSettleUpSettlementManualUserRejection.getDebitorUserId());
                // Same three-way role choice as the manual payment above, with rejection templates
                // and the absolute amount.
                if (debitor != null && creditor != null) {
                    if (debitor.isCurrentUser()) { // Current user is the debitor
                        view.setText(view.getResources().getString(
                                R.string.chat_settle_up_manual_user_rejection_you_to_other,
                                formatAmountInGroupAbsolute(chatSettleUpSettlementManualUserRejection.getAmount(), group, true),
                                getMemberDisplayName(creditor)));
                    } else {
                        // Current user is not the debitor:
                        if (creditor.isCurrentUser()) { // Current user is creditor -> manual rejection by other for you
                            view.setText(view.getResources().getString(
                                    R.string.chat_settle_up_manual_user_rejection_other_to_you,
                                    getMemberDisplayName(debitor),
                                    formatAmountInGroupAbsolute(chatSettleUpSettlementManualUserRejection.getAmount(), group, true)));
                        } else {
                            // Current user is neither debitor nor creditor
                            view.setText(view.getResources().getString(
                                    R.string.chat_settle_up_manual_user_rejection_other_to_other,
                                    getMemberDisplayName(debitor),
                                    formatAmountInGroupAbsolute(chatSettleUpSettlementManualUserRejection.getAmount(), group, true),
                                    getMemberDisplayName(creditor)));
                        }
                    }
                }
            }
        } else if (chatEntry.getType() == ChatEntryType.SETTLEMENT_COMPLETED) {
            // Reads the settlement status through the completion entry's nested chat entry;
            // COMPLETED_WITH_WARNINGS picks the warning text and every other status the plain
            // completed text.
            if (chatEntry.getSettlementCompleted().getChatEntry().getFullSettlement().getStatus() == SettleUpSettlementStatus.COMPLETED_WITH_WARNINGS) {
                view.setText(view.getResources().getString(R.string.chat_settle_up_completed_with_warnings));
            } else {
                view.setText(view.getResources().getString(R.string.chat_settle_up_completed));
            }
        } else if (chatEntry.getType() == ChatEntryType.SETTLEMENT_MP_FAILURE) {
            view.setText(view.getResources().getString(R.string.chat_settle_up_mobilepay_failure));
        }
    }

    public static void setSettleHeader(TextView view, ChatSettleUpSettlementStatus chatSettlementStatus, SettleUpSettlementEntry settlementEntry) {
        // A missing settlement, entry or entry type means the user is not in this settlement, and
        // a fixed header says so.
        if (chatSettlementStatus == null || settlementEntry == null || settlementEntry.getType() == null) {
            view.setText(R.string.chat_entry_settle_up_status_header_not_part_of_settlement);
            return;
        }
        SettleUpSettlementStatus status = chatSettlementStatus.getStatus();
        SettleUpSettlementEntryType type = settlementEntry.getType();

        // A creditor that is still PENDING or RECEIVE_PARTIAL gets the warning header only once
        // the settlement has left PENDING, meaning it ended before they were paid in full.
        if (type == SettleUpSettlementEntryType.CREDITOR) {
            if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.RECEIVE_COMPLETED) {
                view.setText(R.string.chat_entry_settle_up_status_header_get_completed);
            } else if ((settlementEntry.getStatus() == SettleUpSettlementEntryStatus.RECEIVE_PARTIAL
                    || settlementEntry.getStatus() == SettleUpSettlementEntryStatus.PENDING)
                    && status != SettleUpSettlementStatus.PENDING) {
                view.setText(R.string.chat_entry_settle_up_status_header_get_completed_with_warnings);
            } else {
                view.setText(R.string.chat_entry_settle_up_status_header_get);
            }
        } else if (type == SettleUpSettlementEntryType.DEBITOR) {
            // For debitors, the entry's own status is checked first. A still-pending debitor gets
            // the warning header only when the whole settlement was CANCELLED; otherwise the plain
            // "pay" header is shown.
            if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.PAY_COMPLETED) {
                view.setText(R.string.chat_entry_settle_up_status_header_pay_completed);
            } else if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.PAY_REJECTED) {
                view.setText(R.string.chat_entry_settle_up_status_header_rejected);
            } else if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.PAY_EXPIRED) {
                view.setText(R.string.chat_entry_settle_up_status_header_expired);
            } else if (settlementEntry.getStatus() == SettleUpSettlementEntryStatus.PENDING
                    && status == SettleUpSettlementStatus.CANCELLED) {
                view.setText(R.string.chat_entry_settle_up_status_header_pay_completed_with_warnings);
            } else {
                view.setText(R.string.chat_entry_settle_up_status_header_pay);
            }
        } else {
            view.setText(R.string.chat_entry_settle_up_status_header_no_action_required_as_neutral);
        }
    }

    public static void setSettleAmountVisibility(TextView view, ChatSettleUpSettlementStatus chatSettlementStatus,
                                                 SettleUpSettlementEntry settlementEntry, Group group) {
        // Visible with the absolute full amount only when both the settlement and the entry are
        // present.
        if (settlementEntry == null || chatSettlementStatus == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(formatAmountInGroupAbsolute(settlementEntry.getFullAmount(), group, true));
        }
    }

    public static void setMobilePayUserPayment(TextView view, Group group, ChatSettleUpSettlementMobilePayUserPayment chatMobilePayUserPayment,
                                               Map<String, GroupMember> members) {
        if (chatMobilePayUserPayment != null) {
            // The action user must be in members; the current user gets the "you" text, others a
            // template with their display name.
            GroupMember actionUser = members.get(chatMobilePayUserPayment.getActionUserId());
            if (actionUser.isCurrentUser()) {
                view.setText(view.getResources().getString(R.string.chat_settle_up_mobilepay_user_payment));
            } else {
                view.setText(view.getResources().getString(R.string.chat_settle_up_mobilepay_user_payment_other,
                        getMemberDisplayName(actionUser)));
            }
        } else {
            view.setText("");
        }
    }

    public static void setMobilePayOwnDebtPayment(TextView view, Group group, ChatMobilePayOwnDebtPayment chatMobilePayOwnDebtPayment,
                                                  Map<String, GroupMember> members) {
        // Cleared first, so a null payment or a debitor missing from the map leaves the view
        // empty.
        view.setText("");
        if (chatMobilePayOwnDebtPayment == null) {
            return;
        }

        GroupMember debitor = members.get(chatMobilePayOwnDebtPayment.getDebitorUserId());
        if (debitor != null) {
            boolean currentUserIsPaying = debitor.isCurrentUser();
            // The payment counts as partial when the full and paid amounts differ; Long.equals
            // compares values. For example full 10000 and paid 6000 minor units pick the "partly"
            // template, and in both cases the text shows the paid amount.
            boolean isPartiallyPaid = !chatMobilePayOwnDebtPayment.getFullAmount().equals(chatMobilePayOwnDebtPayment.getPaidAmount());
            String entryText = null;
            if (currentUserIsPaying) {
                if (isPartiallyPaid) {
                    entryText = view.getResources().getString(
                            R.string.chat_mobilepay_own_debt_payment_partly,
                            formatAmountInGroup(chatMobilePayOwnDebtPayment.getPaidAmount(), group));
                } else {
                    entryText = view.getResources().getString(
                            R.string.chat_mobilepay_own_debt_payment,
                            formatAmountInGroup(chatMobilePayOwnDebtPayment.getPaidAmount(), group));
                }
            } else {
                if (isPartiallyPaid) {
                    entryText = view.getResources().getString(
                            R.string.chat_mobilepay_own_debt_payment_other_partly,
                            getMemberDisplayName(debitor),
                            formatAmountInGroup(chatMobilePayOwnDebtPayment.getPaidAmount(), group));
                } else {
                    entryText = view.getResources().getString(
                            R.string.chat_mobilepay_own_debt_payment_other,
                            getMemberDisplayName(debitor),
                            formatAmountInGroup(chatMobilePayOwnDebtPayment.getPaidAmount(), group));
                }
            }

            // The link part gets an underline and the link colour over its whole length;
            // TextUtils.concat keeps both spans and joins the message and link with one space.
            SpannableString successMessageText = new SpannableString(entryText);
            SpannableString successLinkText = new SpannableString(view.getResources().getString(R.string.chat_mobilepay_own_debt_payment_link_text));

            successLinkText.setSpan(new UnderlineSpan(), 0, successLinkText.length(), 0);
            successLinkText.setSpan(
                    new ForegroundColorSpan(view.getResources().getColor(R.color.textColorLink)), 0,
                    successLinkText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(TextUtils.concat(successMessageText, " ", successLinkText));
        }
    }

    public static void setMobilePayOwnDebtFailure(TextView view, Group group, ChatMobilePayOwnDebtFailure mobilePayFailure,
                                                  Map<String, GroupMember> members) {
        view.setText("");
        if (mobilePayFailure == null) {
            return;
        }

        // Both parties must be in the map. getMemberName with true gives real names, so a creditor
        // who is the current user still appears by name rather than as "me".
        GroupMember debitor = members.get(mobilePayFailure.getDebitorUserId());
        GroupMember creditor = members.get(mobilePayFailure.getCreditorUserId());
        if (debitor == null || creditor == null) {
            return;
        }

        if (debitor.isCurrentUser()) {
            view.setText(view.getResources().getString(
                    R.string.chat_mobilepay_own_debt_payment_failure,
                    getMemberName(creditor, true),
                    formatAmountInGroup(mobilePayFailure.getAmount(), group)));
        } else {
            view.setText(view.getResources().getString(
                    R.string.chat_mobilepay_own_debt_payment_failure_other,
                    getMemberName(debitor, true),
                    getMemberName(creditor, true),
                    formatAmountInGroup(mobilePayFailure.getAmount(), group)));
        }
    }

    public static String formatAmountInGroup(Long amount, Group group) {
        // Keeps the sign; the absolute variant below drops it. Both pass a null currency code, so
        // the group currency is used.
        return formatAmountInGroupAbsolute(amount, group, false);
    }

    public static String formatAmountInGroupAbsolute(Long amount, Group group, boolean useAbsoluteAmount) {
        return formatAmountWithCurrencyCode(amount, group, null, useAbsoluteAmount);
    }

    public static String formatAmountInGroupCurrency(Long amount, Group group, String currency) {
        return formatAmountWithCurrencyCode(amount, group, currency, false);
    }

    /**
     * A null amount gives "". A non-empty currency code selects the exchange currency between the
     * group currency and that code; otherwise the group's configured currency is used. The code
     * chosen also decides the pattern from getCurrencyFormat.
     */
    public static String formatAmountWithCurrencyCode(Long amount, Group group, String currency, boolean useAbsoluteAmount) {
        if (amount == null) {
            return "";
        }
        Long displayAmount = useAbsoluteAmount ? Math.abs(amount) : amount;
        NumberFormat nf = NumberFormat.getInstance();
        String groupCurrencyCode = "";
        if (group != null) {
            groupCurrencyCode = group.getCurrency();
        }
        String currencyCode = !TextUtils.isEmpty(currency) ? currency : groupCurrencyCode;
        DisplayCurrency currencyObject = !TextUtils.isEmpty(currency) ? findExchangeCurrency(groupCurrencyCode, currency) :
                findCurrency(groupCurrencyCode);

        // If no currency object is found, toMajorUnits falls back to two decimal places, so the
        // value is still divided by 100.
        double displayAmountAsDouble = toMajorUnits(displayAmount, currencyObject);

        // Show fraction digits only when the amount is not a whole number
        if (displayAmountAsDouble - (long) displayAmountAsDouble != 0) {
            applyFractionDigits(currencyObject, nf, true);
        } else {
            nf.setMaximumFractionDigits(0);
            nf.setMinimumFractionDigits(0);
        }

        String amountString = nf.format(displayAmountAsDouble);

        // The formatted number is substituted into the pattern. A foreign code in a DKK group uses
        // "%1$s CODE", so 12350 USD minor units gives "123.50 USD".
        return new Formatter().format(getCurrencyFormat(currencyCode, group), amountString).toString();
    }

    public static String formatAmountWithCurrency(Long amount, Group group, DisplayCurrency currency) {
        return formatAmountWithCurrencyFlag(amount, group, currency, false);
    }

    /**
     * Unlike formatAmountWithCurrencyCode, the minimum fraction digits are always applied, so
     * whole values are padded: 12300 minor units gives "123.00". The pattern is chosen from the
     * currency object's code, and a null currency gives the bare "%1$s" pattern.
     */
    public static String formatAmountWithCurrencyFlag(Long minorUnit, Group group, DisplayCurrency currencyObject, boolean absolute) {
        if (minorUnit == null) {
            return "";
        }
        Long amount = minorUnit;
        if (absolute) {
            amount = Math.abs(minorUnit);
        }
        NumberFormat nf = NumberFormat.getInstance();
        double amountAsDouble = toMajorUnits(amount, currencyObject);

        applyFractionDigits(currencyObject, nf, true);
        String currencyCode = currencyObject != null ? currencyObject.getCurrencyCode() : "";
        String amountString = nf.format(amountAsDouble);
        return new Formatter().format(GroupTitleBinder.getCurrencyFormat(currencyCode, group), amountString).toString();
    }

    public static void setAmountInputConfig(EditText amountEdit, DisplayCurrency currency) {
        // Amount EditText
        amountEdit.setLongClickable(false);
        amountEdit.setCustomSelectionActionModeCallback(new SelectionCallback());
        // Only digits and the locale decimal separator can be typed, matching what
        // parseAmountToMinorUnits accepts after it replaces the separator. The currency must not
        // be null, because its decimal places are passed to the input filter.
        amountEdit.setKeyListener(
                DigitsKeyListener.getInstance("0123456789" + DecimalFormatSymbols.getInstance(Locale.getDefault()).getDecimalSeparator()));
        amountEdit.setFilters(new InputFilter[]{new DecimalInputFilter(6, currency.getDecimalPlaces())});
    }

    public static Long parseAmountToMinorUnits(String textAmount, DisplayCurrency currency) {
        // Empty text gives 0, while a null currency or unparseable text gives null, the latter
        // after logging.
        if (!TextUtils.isEmpty(textAmount)) { // valid amount
            textAmount = textAmount.replace(decimalSeparator, ".");
            if (currency != null) {
                try {
                    // Scaling uses the currency's decimal places, or 2 when they are missing or
                    // negative, so "12.5" gives 1250 and a zero-decimal currency turns "7" into 7.
                    // Math.round absorbs binary rounding: 0.29 * 100 is 28.999999999999996 as a
                    // double but rounds to 29.
                    double decimals = 2;
                    if (hasDecimalPlaces(currency)) {
                        decimals = currency.getDecimalPlaces();
                    }
                    return Math.round((Double.parseDouble(textAmount) * Math.pow(10, decimals)));
                } catch (NumberFormatException e) {
                    Timber.e(e, "parseTextAmountToLongFromCurrency for amount: " + textAmount + " and currencyCode: " + currency.getCurrencyCode());
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return 0L;
        }
    }

    /**
     * Converts an amount in minor units of the source currency into minor units of the target currency
     * by shifting it by the difference in decimal places.
     *
     * @return the amount in the target currency
     */
    public static Long convertAmount(Long sourceAmountInMinorUnits, DisplayCurrency sourceCurrency, DisplayCurrency targetCurrency) {
        // The amount is multiplied by ten to the difference in decimal places and rounded. For
        // example 1250 from a two-decimal to a zero-decimal currency gives 12.5, which Math.round
        // turns into 13. Both currencies must have non-null decimal places, which are unboxed
        // here.
        return Math.round(sourceAmountInMinorUnits * Math.pow(10, targetCurrency.getDecimalPlaces() - sourceCurrency.getDecimalPlaces()));
    }

    public static double toMajorUnits(Long minorUnits, DisplayCurrency currency) {
        // Zero decimal places count as valid, so a zero-decimal currency divides by 10^0 = 1; for
        // example 1250 with two places gives 12.5. Without usable decimal places the value is
        // divided by 100.
        if (hasDecimalPlaces(currency)) {
            return minorUnits / Math.pow(10, currency.getDecimalPlaces());
        }
        return minorUnits / 100.0; //  Assume two decimal points and translate into a major unit float
    }

    public static boolean hasDecimalPlaces(DisplayCurrency currency) {
        // Used by every scaling and formatting helper to decide whether to trust the currency or
        // to use the two-decimal default.
        return currency != null && currency.getDecimalPlaces() != null && currency.getDecimalPlaces() >= 0;
    }

    /**
     * The maximum is always set. The minimum is set only when the caller wants padding, so passing
     * false lets 123.5 print as "123.5" and not "123.50".
     */
    private static void applyFractionDigits(DisplayCurrency currency, NumberFormat nf, boolean shouldApplyMinimumFractionDigits) {
        if (hasDecimalPlaces(currency)) {
            nf.setMaximumFractionDigits(currency.getDecimalPlaces());

            if (shouldApplyMinimumFractionDigits) {
                nf.setMinimumFractionDigits(currency.getDecimalPlaces());
            }
        } else {
            nf.setMaximumFractionDigits(2);

            if (shouldApplyMinimumFractionDigits) {
                nf.setMinimumFractionDigits(2);
            }
        }
    }

    /**
     * Treats the factor as a percentage of a minor-unit amount without rounding; percentOf(25.0,
     * 1000.0) gives 250.0. Both arguments are unboxed and must not be null.
     */
    public static double percentOf(Double divisionFactor, Double amountInMinorUnits) {
        double calculatedAmountInMinorUnits = amountInMinorUnits;
        calculatedAmountInMinorUnits = calculatedAmountInMinorUnits * (divisionFactor / 100);

        return calculatedAmountInMinorUnits;
    }

    public static DisplayCurrency getExpenseCurrency(Group group, Expense expense) {
        if (group == null || expense == null) {
            return null;
        }
        if (expense.isForeignCurrencySpecified()) {
            // For a foreign expense the currency is built from the code, decimal places, rate and
            // rate timestamp stored on the expense, with no name. A change in the configured
            // exchange data therefore does not affect how a saved expense is scaled.
            return new ExchangeCurrency(
                    expense.getForeignCurrencyCode(),
                    null,
                    expense.getForeignCurrencyDecimalPlaces(),
                    expense.getForeignExchangeRate(),
                    expense.getForeignExchangeRateTimestamp());
        } else {
            return resolveCurrency(group, group.getCurrency());
        }
    }

    public static DisplayCurrency resolveCurrency(Group group, String currencyCode) {
        // The app configuration's currency for the code is tried first. Without one, and with a
        // group, the exchange currency between the group currency and the code is used; with
        // neither, null is returned.
        com.lorbelio.weshare.models.Currency currencyObj = findCurrency(currencyCode);
        if (currencyObj != null) {
            return currencyObj;
        } else if (group != null) {
            return findExchangeCurrency(group.getCurrency(), currencyCode);
        } else {
            return null;
        }
    }

    public static com.lorbelio.weshare.models.Currency findCurrency(String currencyCode) {
        return AppConfiguration.getInstance().getCurrency(currencyCode);
    }

    public static ExchangeCurrency findExchangeCurrency(String groupCurrency, String exchangeCurrency) {
        return AppConfiguration.getInstance().getExchangeCurrency(groupCurrency, exchangeCurrency);
    }

    private static String getCurrencyFormat(String currencyCode, Group group) {
        // Three cases. With no code or no group, only the number is used. A code different from
        // the group currency is appended after a space. The group's own currency uses a localized
        // pattern for the three codes with resources and falls back to "%1$s CODE" for the rest.
        if (TextUtils.isEmpty(currencyCode) || group == null) {
            return "%1$s";
        } else if (!currencyCode.equalsIgnoreCase(group.getCurrency())) {
            return "%1$s" + " " + currencyCode;
        } else {
            Application application = WeShareApplication.getInstance();
            switch (currencyCode) {
                case "DKK":
                    return application.getString(R.string.currency_amount_format_dkk);
                case "NOK":
                    return application.getString(R.string.currency_amount_format_nok);
                case "EUR":
                    return application.getString(R.string.currency_amount_format_eur);
                default:
                    return "%1$s" + " " + currencyCode;
            }
        }
    }

    public static void setBalanceColor(TextView view, Long balance) {
        // Zero is checked first, so the following > -1 test only matches positive balances. The
        // balance must not be null.
        if (balance.compareTo(0L) == 0) { // Zero -> dark blue
            view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.dark_blue));
        } else if (balance.compareTo(0L) > -1) { // Positive value -> green
            view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.ws_green));
        } else { // Negative value -> red
            view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.red));
        }
    }

    public static Long absoluteValue(Long amount) {
        // A null amount gives 0 rather than null, so callers can do arithmetic on the result
        // directly.
        if (amount != null) {
            return Math.abs(amount);
        } else {
            return 0L;
        }
    }
}
