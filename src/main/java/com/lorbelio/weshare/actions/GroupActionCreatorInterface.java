/*
 * Declares every group operation that GroupActionCreator implements, from member and settlement
 * requests to push subscriptions and the create-group form steps. validateGroupMembers is
 * overloaded, with and without a groupId.
 */
package com.lorbelio.weshare.actions;

import android.net.Uri;

import com.lorbelio.weshare.services.ImageUploadProgressRequestBody;
import com.lorbelio.weshare.services.input.GroupAddMembersInput;
import com.lorbelio.weshare.services.input.GroupCreateInput;
import com.lorbelio.weshare.services.input.GroupUpdateInput;
import com.lorbelio.weshare.services.input.GroupValidateMembersInput;
import com.lorbelio.weshare.services.input.SettleManualPaymentInput;
import com.lorbelio.weshare.services.response.GroupsValidateMembersContact;

public interface GroupActionCreatorInterface extends StringPairChecker {

    void createGroup(GroupCreateInput groupCreateInput);

    void addMembersToGroup(GroupAddMembersInput groupAddMembersInput, String groupId);

    void removeMemberFromGroup(String groupId, String memberUserId);

    /**
     * Returns nothing; any result comes back through the dispatched actions.
     */
    void loadGroups2(String query);

    /**
     * query may be null; the implementation sends an empty string in that case.
     */
    void loadGroupExpenses(String groupId, String query);

    void loadGroupPayments(String groupId, String query);

    void updateGroup(String groupId, GroupUpdateInput groupUpdateInput);

    void loadMember(String groupId, String memberUserId);

    void loadGroup(String groupId);

    void settleManualGroup(String groupId);

    void settleMobilePayGroup(String groupId);

    /**
     * The implementation puts debtorId only into the key. groupId, paymentId and input make up the
     * request.
     */
    void settleManualPaymentClaim2(String groupId, String debtorId, String paymentId, SettleManualPaymentInput input);

    /**
     * As with settleManualPaymentClaim2, debtorId shapes only the key and paymentId only the
     * request.
     */
    void rejectManualPayment(String groupId, String debtorId, String paymentId);

    void settleMobilePayGroupRequest(String groupId, String paymentId);

    void settleMobilePayGroupClaim(String groupId, String paymentId);

    void settleMobilePayDbgFailure(String groupId, String paymentIdentifier);

    /**
     * chatEntryId only shapes the key; paymentIdentifier and status make up the request.
     */
    void settleMobilePayDbgPaymentClaim(String groupId, String chatEntryId, String paymentIdentifier, String status);

    void settleMobilePayOwnDebtClaim(String groupId, String paymentIdentifier);

    void settleMobilePayOwnDebtRequest(String groupId);

    void subscribeToGroupPush(String groupId);

    void unsubscribeFromGroupPush(String groupId);

    void setGroupTitle(String groupTitle);

    /**
     * Overload for an existing group; the groupId-free overload below serves groups that have no
     * id yet.
     */
    void validateGroupMembers(GroupValidateMembersInput groupValidateMembersInput, String groupId);

    void loadContacts();

    void filterContacts(String searchText);

    void addSelectedContact(GroupsValidateMembersContact contact);

    void addSelectedContactFromPhoneNumber(String phoneNumber);

    void removeSelectedContact(GroupsValidateMembersContact contact);

    void removeLastSelectedContact();

    void selectGroupImage(Uri groupImage);

    void resetCreateState();

    void validateGroupMembers(GroupValidateMembersInput groupValidateMembersInput);

    /**
     * After the request, userId is used to mark that member DELETED in the cache.
     */
    void leaveGroup2(String groupId, String userId);

    /**
     * uploadCallback is built into the image upload body, and the returned image id is stored on
     * the group in the cache.
     */
    void uploadGroupImage2(String groupId, Uri groupImage, ImageUploadProgressRequestBody.UploadCallback uploadCallback);
}
