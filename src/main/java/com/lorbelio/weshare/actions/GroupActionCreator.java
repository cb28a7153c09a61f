/*
 * Sends group actions: group and member changes, expense, payment and settlement requests, push
 * subscriptions, and the local steps of the create-group form. Network operations pass execute or
 * executeCacheAndNetwork(Full) an action name, a key built from ids (null when none applies), a
 * response name, the ApiClient request, and an optional function that writes the response to
 * RealmCache. Local form steps go through executeDefault, which takes an action name, a response
 * name and an Observable. That Observable is either one value or what ContactRepository returns.
 * Several actions share a response name, such as RESPONSE_GROUP_GROUP for create, update and load.
 */
package com.lorbelio.weshare.actions;

import android.net.Uri;

import com.lorbelio.weshare.models.groups.GroupMemberStatus;
import com.lorbelio.weshare.services.ImageUploadProgressRequestBody;
import com.lorbelio.weshare.services.input.GroupAddMembersInput;
import com.lorbelio.weshare.services.input.GroupCreateInput;
import com.lorbelio.weshare.services.input.GroupUpdateInput;
import com.lorbelio.weshare.services.input.GroupValidateMembersInput;
import com.lorbelio.weshare.services.input.SettleManualPaymentInput;
import com.lorbelio.weshare.services.response.GroupsValidateMembersContact;

import app.contacts.ApiClient;
import app.contacts.ContactRepository;
import app.contacts.RealmCache;
import app.ui.SplitStrings;
import lib.flux.core.dispatcher.Dispatcher;
import lib.flux.core.registry.ActionRegistry;

import rx.Observable;

public class GroupActionCreator extends BaseActionCreator implements GroupActionCreatorInterface {

    public GroupActionCreator(Dispatcher dispatcher, ActionRegistry actionRegistry) {
        super(dispatcher, actionRegistry);
    }

    @Override
    public void createGroup(GroupCreateInput groupCreateInput) {
        // A new group has no id yet, so the key is null and every call shares it. The returned
        // group is saved to RealmCache.
        execute(
                "GROUP_CREATE_GROUP",
                null,
                "RESPONSE_GROUP_GROUP",
                ApiClient.getInstance().getNetworkService().createGroup(groupCreateInput),
                groupResponse -> RealmCache.getInstance().saveGroup(groupResponse)
        );
    }

    @Override
    public void leaveGroup2(String groupId, String userId) {
        // The cache update ignores the response. It marks the member given by userId as DELETED
        // in groupId through RealmCache.leaveGroup.
        execute(
                "GROUP_LEAVE_GROUP",
                SplitStrings.joinNonEmpty(new String[]{groupId}),
                "RESPONSE_GROUP_LEAVE",
                ApiClient.getInstance().getNetworkService().leaveGroup(groupId),
                response -> RealmCache.getInstance().leaveGroup(groupId, userId, GroupMemberStatus.DELETED)
        );
    }

    @Override
    public void addMembersToGroup(GroupAddMembersInput groupAddMembersInput, String groupId) {
        // The input comes before groupId in both this signature and the request. The response is
        // saved as a whole group through saveGroup.
        execute(
                "GROUP_ADD_MEMBERS",
                SplitStrings.joinNonEmpty(new String[]{groupId}),
                "RESPONSE_GROUP_ADD_MEMBERS",
                ApiClient.getInstance().getNetworkService().addMembersToGroup(groupAddMembersInput, groupId),
                response -> RealmCache.getInstance().saveGroup(response)
        );
    }

    @Override
    public void removeMemberFromGroup(String groupId, String memberUserId) {
        // The cache update sets the member's status to DELETED by groupId and memberUserId. It
        // does not read the response.
        execute(
                "GROUP_REMOVE_MEMBER",
                SplitStrings.joinNonEmpty(new String[]{groupId}),
                "RESPONSE_GROUP_REMOVE_MEMBER",
                ApiClient.getInstance().getNetworkService().removeMemberFromGroup(groupId, memberUserId),
                response -> RealmCache.getInstance().updateGroupMemberStatus(groupId, memberUserId, GroupMemberStatus.DELETED)
        );
    }

    @Override
    public void loadGroups2(String query) {
        // The cache read and the network request both cover all groups, with a null key. The
        // network result replaces the cache through saveGroups.
        executeCacheAndNetwork(
                "GROUP_LOAD_GROUPS",
                null,
                "RESPONSE_GROUP_GROUPS",
                RealmCache.getInstance().loadGroups(),
                ApiClient.getInstance().getNetworkService().loadGroups(),
                groupsResponse -> RealmCache.getInstance().saveGroups(groupsResponse)
        );
    }

    @Override
    public void loadGroupPayments(String groupId, String text) {
        // A null text becomes "" before the request; for example, loadGroupPayments("g1", null)
        // requests with an empty string. The response is not cached.
        execute(
                "GROUP_LOAD_PAYMENTS",
                SplitStrings.joinNonEmpty(new String[]{groupId}),
                "RESPONSE_GROUP_PAYMENTS",
                ApiClient.getInstance().getNetworkService().loadGroupPaymentsChatEntries(groupId, text != null ? text : ""),
                null
        );
    }

    @Override
    public void loadGroupExpenses(String groupId, String text) {
        // Uses the same null-to-"" rule as loadGroupPayments. The expense chat entries are also
        // not written to RealmCache.
        execute(
                "GROUP_LOAD_EXPENSES",
                SplitStrings.joinNonEmpty(new String[]{groupId}),
                "RESPONSE_GROUP_EXPENSES",
                ApiClient.getInstance().getNetworkService().loadGroupExpensesChatEntries(groupId, text != null ? text : ""),
                null
        );
    }

    @Override
    public void updateGroup(String groupId, GroupUpdateInput groupUpdateInput) {
        // Shares RESPONSE_GROUP_GROUP with createGroup and loadGroup, and saves the result the
        // same way through saveGroup.
        execute(
                "GROUP_UPDATE_GROUP",
                SplitStrings.joinNonEmpty(new String[]{groupId}),
                "RESPONSE_GROUP_GROUP",
                ApiClient.getInstance().getNetworkService().updateGroup(groupId, groupUpdateInput),
                response -> RealmCache.getInstance().saveGroup(response)
        );
    }

    @Override
    public void loadMember(String groupId, String memberUserId) {
        // The key joins groupId and memberUserId, so different members of the same group get
        // different keys.
        executeCacheAndNetwork(
                "GROUP_LOAD_MEMBER",
                SplitStrings.joinNonEmpty(new String[]{groupId, memberUserId}),
                "RESPONSE_GROUP_LOAD_MEMBER",
                RealmCache.getInstance().loadGroupMember(groupId, memberUserId),
                ApiClient.getInstance().getNetworkService().loadMember(groupId, memberUserId),
                groupMemberResponse -> RealmCache.getInstance().saveGroupMember(groupMemberResponse)
        );
    }

    @Override
    public void loadGroup(String groupId) {
        // Unlike loadMember and loadGroups2, this uses the Full variant and passes null and true
        // as its last two arguments, as ExpenseActionCreator.loadChatEntryToEdit does.
        executeCacheAndNetworkFull(
                "GROUP_LOAD_GROUP",
                SplitStrings.joinNonEmpty(new String[]{groupId}),
                "RESPONSE_GROUP_GROUP",
                RealmCache.getInstance().loadGroup(groupId),
                ApiClient.getInstance().getNetworkService().loadGroup(groupId),
                groupResponse -> RealmCache.getInstance().saveGroup(groupResponse),
                null,
                true
        );
    }

    @Override
    public void settleManualGroup(String groupId) {
        // Both whole-group settlement calls store their response as a chat entry through
        // saveChatEntryFromResponse.
        execute(
                "GROUP_SETTLE_MANUAL_GROUP",
                SplitStrings.joinNonEmpty(new String[]{groupId}),
                "RESPONSE_GROUP_SETTLE_MANUAL_GROUP",
                ApiClient.getInstance().getNetworkService().settleManualGroup(groupId),
                response -> RealmCache.getInstance().saveChatEntryFromResponse(response)
        );
    }

    @Override
    public void settleMobilePayGroup(String groupId) {
        execute(
                "GROUP_SETTLE_MOBILE_PAY_GROUP",
                SplitStrings.joinNonEmpty(new String[]{groupId}),
                "RESPONSE_GROUP_SETTLE_MOBILE_PAY_GROUP",
                ApiClient.getInstance().getNetworkService().settleMobilePayGroup(groupId),
                response -> RealmCache.getInstance().saveChatEntryFromResponse(response)
        );
    }

    @Override
    public void settleManualPaymentClaim2(String groupId, String debtorId, String paymentId, SettleManualPaymentInput input) {
        // debtorId only shapes the key, from groupId and debtorId. The request is sent with
        // groupId, paymentId and input. The response is saved as a chat entry.
        execute(
                "GROUP_SETTLE_MANUAL_PAYMENT_CLAIM",
                SplitStrings.joinNonEmpty(new String[]{groupId, debtorId}),
                "RESPONSE_GROUP_SETTLE_MANUAL_PAYMENT_CLAIM",
                ApiClient.getInstance().getNetworkService().settleManualPaymentClaim(groupId, paymentId, input),
                response -> RealmCache.getInstance().saveChatEntryFromResponse(response)
        );
    }

    @Override
    public void rejectManualPayment(String groupId, String debtorId, String paymentId) {
        // Uses the same key rule as settleManualPaymentClaim2. paymentId goes only into the
        // request, and debtorId only into the key.
        execute(
                "GROUP_SETTLE_MANUAL_PAYMENT_REJECT",
                SplitStrings.joinNonEmpty(new String[]{groupId, debtorId}),
                "RESPONSE_GROUP_SETTLE_MANUAL_PAYMENT_REJECT",
                ApiClient.getInstance().getNetworkService().settleManualPaymentReject(groupId, paymentId),
                response -> RealmCache.getInstance().saveChatEntryFromResponse(response)
        );
    }

    @Override
    public void settleMobilePayGroupRequest(String groupId, String paymentId) {
        // Here paymentId is left out of the key, unlike settleMobilePayGroupClaim, and nothing is
        // written to the cache.
        execute(
                "GROUP_SETTLE_MOBILE_PAY_GROUP_REQUEST",
                SplitStrings.joinNonEmpty(new String[]{groupId}),
                "RESPONSE_GROUP_SETTLE_MOBILE_PAY_GROUP_REQUEST",
                ApiClient.getInstance().getNetworkService().settleMobilePayGroupRequest(groupId, paymentId),
                null
        );
    }

    @Override
    public void settleMobilePayGroupClaim(String groupId, String paymentId) {
        // The key covers groupId and paymentId, so claims for different payments in one group get
        // different keys.
        execute(
                "GROUP_SETTLE_MOBILE_PAY_GROUP_CLAIM",
                SplitStrings.joinNonEmpty(new String[]{groupId, paymentId}),
                "RESPONSE_GROUP_SETTLE_MOBILE_PAY_GROUP_CLAIM",
                ApiClient.getInstance().getNetworkService().settleMobilePayGroupClaim(groupId, paymentId),
                response -> RealmCache.getInstance().saveChatEntryFromResponse(response)
        );
    }

    @Override
    public void settleMobilePayDbgFailure(String groupId, String paymentIdentifier) {
        // Calls the two-argument settleMobilePayDBGPaymentClaim with paymentIdentifier.
        // settleMobilePayDbgPaymentClaim below calls the three-argument form with
        // paymentIdentifier and status.
        execute(
                "GROUP_SETTLE_MOBILE_PAY_DBG_FAILURE",
                SplitStrings.joinNonEmpty(new String[]{groupId, paymentIdentifier}),
                "RESPONSE_GROUP_SETTLE_MOBILE_PAY_DBG_FAILURE",
                ApiClient.getInstance().getNetworkService().settleMobilePayDBGPaymentClaim(groupId, paymentIdentifier),
                null
        );
    }

    @Override
    public void settleMobilePayDbgPaymentClaim(String groupId, String chatEntryId, String paymentIdentifier, String status) {
        // chatEntryId only shapes the key; the request is sent with paymentIdentifier and status.
        execute(
                "GROUP_SETTLE_MOBILE_PAY_DBG_PAYMENT_CLAIM",
                SplitStrings.joinNonEmpty(new String[]{groupId, chatEntryId}),
                "RESPONSE_GROUP_SETTLE_MOBILE_PAY_DBG_PAYMENT_CLAIM",
                ApiClient.getInstance().getNetworkService().settleMobilePayDBGPaymentClaim(groupId, paymentIdentifier, status),
                null
        );
    }

    @Override
    public void settleMobilePayOwnDebtClaim(String groupId, String paymentIdentifier) {
        // Like settleMobilePayGroupClaim, the key includes the payment value and the reply is
        // cached as a chat entry. The matching request method below caches nothing.
        execute(
                "GROUP_SETTLE_MOBILE_PAY_OWN_DEBT_CLAIM",
                SplitStrings.joinNonEmpty(new String[]{groupId, paymentIdentifier}),
                "RESPONSE_GROUP_SETTLE_MOBILE_PAY_OWN_DEBT_CLAIM",
                ApiClient.getInstance().getNetworkService().settleMobilePayOwnDebtClaim(groupId, paymentIdentifier),
                response -> RealmCache.getInstance().saveChatEntryFromResponse(response)
        );
    }

    @Override
    public void settleMobilePayOwnDebtRequest(String groupId) {
        // The key holds only groupId, and the response is passed on without a cache write.
        execute(
                "GROUP_SETTLE_MOBILE_PAY_OWN_DEBT_REQUEST",
                SplitStrings.joinNonEmpty(new String[]{groupId}),
                "RESPONSE_GROUP_SETTLE_MOBILE_PAY_OWN_DEBT_REQUEST",
                ApiClient.getInstance().getNetworkService().settleMobilePayOwnDebtRequest(groupId),
                null
        );
    }

    @Override
    public void subscribeToGroupPush(String groupId) {
        // Push subscribe and unsubscribe use action names with a PUSH_ prefix instead of GROUP_.
        // Neither touches RealmCache.
        execute(
                "PUSH_GROUP_SUBSCRIBE",
                SplitStrings.joinNonEmpty(new String[]{groupId}),
                "RESPONSE_PUSH_GROUP_SUBSCRIBE",
                ApiClient.getInstance().getNetworkService().subscribeToGroupPush(groupId),
                null
        );
    }

    @Override
    public void unsubscribeFromGroupPush(String groupId) {
        execute(
                "PUSH_GROUP_UNSUBSCRIBE",
                SplitStrings.joinNonEmpty(new String[]{groupId}),
                "RESPONSE_PUSH_GROUP_UNSUBSCRIBE",
                ApiClient.getInstance().getNetworkService().unsubscribeFromGroupPush(groupId),
                null
        );
    }

    @Override
    public void setGroupTitle(String groupTitle) {
        // For executeDefault in this class, the second argument is a RESPONSE_ name.
        // ExpenseActionCreator passes DATA_GROUP_ names in that position.
        executeDefault("GROUP_CREATE_SET_GROUP_TITLE", "RESPONSE_GROUP_SET_TITLE", Observable.just(groupTitle));
    }

    @Override
    public void validateGroupMembers(GroupValidateMembersInput groupValidateMembersInput, String groupId) {
        // This overload and the one-argument validateGroupMembers share both the action name and
        // the response name. Only the key differs: groupId here, null there.
        execute(
                "GROUP_CREATE_VALIDATE_MEMBERS",
                SplitStrings.joinNonEmpty(new String[]{groupId}),
                "RESPONSE_GROUP_VALIDATE_MEMBERS",
                ApiClient.getInstance().getNetworkService().validateGroupMembers(groupValidateMembersInput, groupId),
                null
        );
    }

    @Override
    public void loadContacts() {
        // The repository result is passed as the third argument directly, where other
        // executeDefault calls pass Observable.just(...).
        executeDefault(
                "GROUP_CREATE_LOAD_CONTACTS",
                "RESPONSE_GROUP_LOAD_CONTACTS",
                ContactRepository.getInstance().loadContacts()
        );
    }

    @Override
    public void filterContacts(String searchText) {
        // The search result from ContactRepository is handed over as it is, as in loadContacts.
        // searchText goes to the repository unchanged.
        executeDefault(
                "GROUP_CREATE_FILTER_CONTACTS",
                "RESPONSE_GROUP_FILTER_CONTACTS",
                ContactRepository.getInstance().search(searchText)
        );
    }

    @Override
    public void addSelectedContact(GroupsValidateMembersContact contact) {
        executeDefault("GROUP_CREATE_ADD_SELECTED_CONTACT", "RESPONSE_GROUP_ADD_SELECTED_CONTACT", Observable.just(contact));
    }

    @Override
    public void addSelectedContactFromPhoneNumber(String phoneNumber) {
        executeDefault("GROUP_CREATE_ADD_SELECTED_CONTACT_FROM_PHONE_NUMBER", "RESPONSE_GROUP_ADD_SELECTED_CONTACT_FROM_PHONE_NUMBER", Observable.just(phoneNumber));
    }

    @Override
    public void removeSelectedContact(GroupsValidateMembersContact contact) {
        executeDefault("GROUP_CREATE_REMOVE_SELECTED_CONTACT", "RESPONSE_GROUP_REMOVE_SELECTED_CONTACT", Observable.just(contact));
    }

    @Override
    public void removeLastSelectedContact() {
        // Carries no data. The (Object) cast gives the Observable a single null item typed as
        // Object.
        executeDefault("GROUP_CREATE_REMOVE_LAST_SELECTED_CONTACT", "RESPONSE_GROUP_REMOVE_LAST_SELECTED_CONTACT", Observable.just((Object) null));
    }

    @Override
    public void selectGroupImage(Uri groupImage) {
        executeDefault("GROUP_CREATE_SELECT_GROUP_IMAGE", "RESPONSE_GROUP_SELECTED_IMAGE", Observable.just(groupImage));
    }

    @Override
    public void resetCreateState() {
        // Resetting the create form has a null second argument, like
        // ExpenseActionCreator.initializeCreateExpense.
        executeDefault("GROUP_CREATE_RESET_STATE", null, Observable.just((Object) null));
    }

    @Override
    public void validateGroupMembers(GroupValidateMembersInput groupValidateMembersInput) {
        // Used when there is no group id yet. It calls the one-argument network method and sends a
        // null key.
        execute(
                "GROUP_CREATE_VALIDATE_MEMBERS",
                null,
                "RESPONSE_GROUP_VALIDATE_MEMBERS",
                ApiClient.getInstance().getNetworkService().validateGroupMembers(groupValidateMembersInput),
                null
        );
    }

    @Override
    public void uploadGroupImage2(String groupId, Uri groupImage, ImageUploadProgressRequestBody.UploadCallback uploadCallback) {
        // The image is first turned into a cropped request body, and uploadCallback is passed into
        // that body. After the upload, only the id from getImageUpload() is stored as the group's
        // image id; the rest of the response is not cached.
        execute(
                "GROUP_UPLOAD_GROUP_IMAGE",
                SplitStrings.joinNonEmpty(new String[]{groupId}),
                "RESPONSE_GROUP_IMAGE",
                ApiClient.getInstance().getNetworkService().uploadGroupImage(groupId, ApiClient.buildCroppedImageBody(groupImage, uploadCallback)),
                groupUploadImageResponse -> RealmCache.getInstance().updateGroupImageId(groupId, groupUploadImageResponse.getImageUpload().getId())
        );
    }
}
