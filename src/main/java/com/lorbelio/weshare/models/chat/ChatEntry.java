/*
 * Represents one chat entry as both a Realm-stored object and a Gson-mapped JSON object, with each
 * @Expose field paired to the API key in its @SerializedName. Beside the common header fields
 * (ids, timestamps, sender, group, version), each kind of content has its own payload field: text,
 * expense, image, member change, robot, and the settlement and payment messages. The entry kind
 * and delivery state are held in raw form (int typeRaw, String stateRaw), and getType and getState
 * turn them back into ChatEntryType and ChatEntryState on each call. The full constructor builds
 * an entry composed on this device, while the no-argument one starts an entry in the SENT state.
 */
package com.lorbelio.weshare.models.chat;

import com.lorbelio.weshare.models.expense.Expense;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class ChatEntry extends RealmObject {

    /**
     * Realm primary key, so a Realm holds at most one entry per id; copying in a second entry with
     * an existing id either fails or updates the stored one, depending on the Realm call used.
     */
    @Expose
    @SerializedName("id")
    @PrimaryKey
    private
    String id;
    @Expose
    @SerializedName("timestamp")
    private
    Date timestamp;
    @Expose
    @SerializedName("orderedTimestamp")
    private
    Long orderedTimestamp;
    @Expose
    @SerializedName("senderUserId")
    private
    String senderUserId;
    @Expose
    @SerializedName("groupId")
    private
    String groupId;
    @Expose
    @SerializedName("isCreatedByCurrentUser")
    private boolean isCreatedByCurrentUser;
    /**
     * Integer code of the entry kind, matching ChatEntryType's codes. getType() reads only this
     * field, so a code with no matching constant, such as 5, comes back as UNKNOWN.
     */
    @Expose
    @SerializedName("type")
    private
    int typeRaw;
    private transient ChatEntryType type;
    /**
     * Mapped to the JSON key clientMessageId rather than a key named after the field.
     */
    @Expose
    @SerializedName("clientMessageId")
    private
    String clientId;
    @Expose
    @SerializedName("textMessage")
    private
    ChatText message;
    @Expose
    @SerializedName("expense")
    private
    Expense expense;
    /**
     * The full constructor sets this to -1. An entry built by Gson through the no-argument
     * constructor keeps null here when the JSON has no version key.
     */
    @Expose
    @SerializedName("version")
    private
    Long version;
    @Expose
    @SerializedName("imageMessage")
    private
    ChatImage image;
    /**
     * Mapped to the JSON key chatModification; the nested ChatEntryModification can itself hold a
     * further ChatEntry.
     */
    @Expose
    @SerializedName("chatModification")
    private
    ChatEntryModification chatEntryModification;
    @Expose
    @SerializedName("memberChangeMessage")
    private
    ChatMemberChange memberChange;
    @Expose
    @SerializedName("robotMessage")
    private
    ChatRobot robot;
    @Expose
    @SerializedName("settlementStartedMessage")
    private
    ChatSettleUpSettlementStarted settlementStarted;
    @Expose
    @SerializedName("settlementStatusMessage")
    private
    ChatSettleUpSettlementStatus fullSettlement;
    @Expose
    @SerializedName("settlementCompletedMessage")
    private
    ChatSettleUpSettlementCompleted settlementCompleted;
    @Expose
    @SerializedName("settlementMobilePayUserPaymentMessage")
    private
    ChatSettleUpSettlementMobilePayUserPayment settlementMobilePayUserPayment;
    @Expose
    @SerializedName("settlementMobilePayUserPaymentRejectionMessage")
    private
    ChatSettleUpSettlementMobilePayUserRejection settlementMobilePayUserRejection;
    @Expose
    @SerializedName("settlementMobilePayUserPaymentExpirationMessage")
    private
    ChatSettleUpSettlementMobilePayUserExpiration settlementMobilePayUserExpiration;
    @Expose
    @SerializedName("settlementCancellationMessage")
    private
    ChatSettleUpSettlementCancelled settlementCancelled;
    @Expose
    @SerializedName("settlementManualUserPaymentMessage")
    private
    ChatSettleUpSettlementManualUserPayment settlementManualUserPayment;
    @Expose
    @SerializedName("settlementManualUserRejectionMessage")
    private
    ChatSettleUpSettlementManualUserRejection settlementManualUserRejection;
    @Expose
    @SerializedName("mobilePayOwnDebtStatusMessage")
    private
    ChatMobilePayOwnDebtPayment mobilePayOwnDebtStatus;
    @Expose
    @SerializedName("settlementMobilePayFailureMessage")
    private
    ChatSettleUpSettlementMobilePayFailure settlementMobilePayFailure;
    @Expose
    @SerializedName("mobilePayOwnDebtFailureMessage")
    private
    ChatMobilePayOwnDebtFailure mobilePayOwnDebtFailure;
    //Not sent or received from API
    private boolean createdByWebSocket;
    /**
     * Delivery state kept as a ChatEntryState string such as "Sending", a form Realm can store
     * where it cannot store the enum; getState() parses it on each call.
     */
    private String stateRaw;
    private transient ChatEntryState state;

    /**
     * Builds an entry composed on this device: it is marked as created by the current user, given
     * version -1, and has its type and state stored in raw form. Neither type nor state may be
     * null, since both are dereferenced here; a TEXT entry, for example, gets typeRaw 1.
     */
    public ChatEntry(
            String id,
            Date timestamp,
            Long orderedTimestamp,
            String senderUserId,
            String groupId,
            ChatEntryType type,
            String clientId,
            ChatText message,
            Expense expense,
            ChatImage image,
            ChatEntryState state) {
        this.id = id;
        this.timestamp = timestamp;
        this.orderedTimestamp = orderedTimestamp;
        this.senderUserId = senderUserId;
        this.groupId = groupId;
        this.type = type;
        this.typeRaw = type.getIntValue();
        this.clientId = clientId;
        this.message = message;
        this.expense = expense;
        this.image = image;
        // Entries built with this constructor always count as the current user's own; entries
        // built by Gson take this flag from the API.
        this.isCreatedByCurrentUser = true;
        this.version = -1l;
        // Goes through setState so that stateRaw receives the string form, so that SENDING, for
        // example, becomes "Sending".
        setState(state);
    }

    /**
     * Realm and Gson need a no-argument constructor. Entries made this way start as SENT, because
     * a null stateRaw would otherwise read back as UNKNOWN.
     */
    public ChatEntry() {
        setStateRaw(ChatEntryState.SENT.getStringValue());
    }

    public ChatEntryModification getChatEntryModification() {
        return chatEntryModification;
    }

    public String getClientId() {
        return clientId;
    }

    public Expense getExpense() {
        return expense;
    }

    public ChatSettleUpSettlementStatus getFullSettlement() {
        return fullSettlement;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getId() {
        return id;
    }

    public ChatImage getImage() {
        return image;
    }

    public ChatMemberChange getMemberChange() {
        return memberChange;
    }

    public ChatText getMessage() {
        return message;
    }

    public ChatMobilePayOwnDebtFailure getMobilePayOwnDebtFailure() {
        return mobilePayOwnDebtFailure;
    }

    public ChatMobilePayOwnDebtPayment getMobilePayOwnDebtStatus() {
        return mobilePayOwnDebtStatus;
    }

    public Long getOrderedTimestamp() {
        return orderedTimestamp;
    }

    public ChatRobot getRobot() {
        return robot;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public ChatSettleUpSettlementCancelled getSettlementCancelled() {
        return settlementCancelled;
    }

    public ChatSettleUpSettlementCompleted getSettlementCompleted() {
        return settlementCompleted;
    }

    public ChatSettleUpSettlementManualUserPayment getSettlementManualUserPayment() {
        return settlementManualUserPayment;
    }

    public ChatSettleUpSettlementManualUserRejection getSettlementManualUserRejection() {
        return settlementManualUserRejection;
    }

    public ChatSettleUpSettlementMobilePayFailure getSettlementMobilePayFailure() {
        return settlementMobilePayFailure;
    }

    public ChatSettleUpSettlementMobilePayUserExpiration getSettlementMobilePayUserExpiration() {
        return settlementMobilePayUserExpiration;
    }

    public ChatSettleUpSettlementMobilePayUserPayment getSettlementMobilePayUserPayment() {
        return settlementMobilePayUserPayment;
    }

    public ChatSettleUpSettlementMobilePayUserRejection getSettlementMobilePayUserRejection() {
        return settlementMobilePayUserRejection;
    }

    public ChatSettleUpSettlementStarted getSettlementStarted() {
        return settlementStarted;
    }

    /**
     * Parses stateRaw on every call, ignoring case. A null, empty or unrecognized value yields
     * UNKNOWN, while "sent", for example, gives SENT.
     */
    public ChatEntryState getState() {
        return ChatEntryState.fromStringValue(getStateRaw());
    }

    public String getStateRaw() {
        return stateRaw;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    /**
     * Converts typeRaw on every call: typeRaw 21 yields SETTLEMENT_STATUS, while an unlisted code
     * such as 0, the int default, yields UNKNOWN.
     */
    public ChatEntryType getType() {
        return ChatEntryType.fromIntValue(getTypeRaw());
    }

    public int getTypeRaw() {
        return typeRaw;
    }

    public Long getVersion() {
        return version;
    }

    public boolean isCreatedByCurrentUser() {
        return isCreatedByCurrentUser;
    }

    public boolean isCreatedByWebSocket() {
        return createdByWebSocket;
    }

    public void setChatEntryModification(ChatEntryModification chatEntryModification) {
        this.chatEntryModification = chatEntryModification;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setCreatedByCurrentUser(boolean createdByCurrentUser) {
        isCreatedByCurrentUser = createdByCurrentUser;
    }

    public void setCreatedByWebSocket(boolean createdByWebSocket) {
        this.createdByWebSocket = createdByWebSocket;
    }

    public void setExpense(Expense expense) {
        this.expense = expense;
    }

    public void setFullSettlement(ChatSettleUpSettlementStatus fullSettlement) {
        this.fullSettlement = fullSettlement;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(ChatImage image) {
        this.image = image;
    }

    public void setMemberChange(ChatMemberChange memberChange) {
        this.memberChange = memberChange;
    }

    public void setMessage(ChatText message) {
        this.message = message;
    }

    public void setMobilePayOwnDebtFailure(ChatMobilePayOwnDebtFailure mobilePayOwnDebtFailure) {
        this.mobilePayOwnDebtFailure = mobilePayOwnDebtFailure;
    }

    public void setMobilePayOwnDebtStatus(ChatMobilePayOwnDebtPayment mobilePayOwnDebtStatus) {
        this.mobilePayOwnDebtStatus = mobilePayOwnDebtStatus;
    }

    public void setOrderedTimestamp(Long orderedTimestamp) {
        this.orderedTimestamp = orderedTimestamp;
    }

    public void setRobot(ChatRobot robot) {
        this.robot = robot;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public void setSettlementCancelled(ChatSettleUpSettlementCancelled settlementCancelled) {
        this.settlementCancelled = settlementCancelled;
    }

    public void setSettlementCompleted(ChatSettleUpSettlementCompleted settlementCompleted) {
        this.settlementCompleted = settlementCompleted;
    }

    public void setSettlementManualUserPayment(ChatSettleUpSettlementManualUserPayment settlementManualUserPayment) {
        this.settlementManualUserPayment = settlementManualUserPayment;
    }

    public void setSettlementManualUserRejection(ChatSettleUpSettlementManualUserRejection settlementManualUserRejection) {
        this.settlementManualUserRejection = settlementManualUserRejection;
    }

    public void setSettlementMobilePayFailure(ChatSettleUpSettlementMobilePayFailure settlementMobilePayFailure) {
        this.settlementMobilePayFailure = settlementMobilePayFailure;
    }

    public void setSettlementMobilePayUserExpiration(ChatSettleUpSettlementMobilePayUserExpiration settlementMobilePayUserExpiration) {
        this.settlementMobilePayUserExpiration = settlementMobilePayUserExpiration;
    }

    public void setSettlementMobilePayUserPayment(ChatSettleUpSettlementMobilePayUserPayment settlementMobilePayUserPayment) {
        this.settlementMobilePayUserPayment = settlementMobilePayUserPayment;
    }

    public void setSettlementMobilePayUserRejection(ChatSettleUpSettlementMobilePayUserRejection settlementMobilePayUserRejection) {
        this.settlementMobilePayUserRejection = settlementMobilePayUserRejection;
    }

    public void setSettlementStarted(ChatSettleUpSettlementStarted settlementStarted) {
        this.settlementStarted = settlementStarted;
    }

    /**
     * Stores only the string form; a null state throws NullPointerException.
     */
    public void setState(ChatEntryState state) {
        setStateRaw(state.getStringValue());
    }

    public void setStateRaw(String stateRaw) {
        this.stateRaw = stateRaw;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Stores only the integer code, so ROBOT, for example, becomes 7; passing null throws
     * NullPointerException.
     */
    public void setType(ChatEntryType type) {
        setTypeRaw(type.getIntValue());
    }

    /**
     * Accepts any int, including codes with no ChatEntryType constant, which getType() then
     * reports as UNKNOWN.
     */
    public void setTypeRaw(int typeRaw) {
        this.typeRaw = typeRaw;
    }

    public void setVersion(Long version) {
        this.version = version;
    }
}
