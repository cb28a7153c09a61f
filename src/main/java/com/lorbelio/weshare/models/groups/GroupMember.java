/*
 * Holds one member of a group as a Gson-mapped JSON model and a Realm record keyed by its own id,
 * with groupId pointing at the owning group. As in Group, each public getter and setter passes
 * through a realmGet$ or realmSet$ accessor, so managed and unmanaged instances behave alike.
 * Status is kept as the raw integer from JSON and converted to and from GroupMemberStatus on each
 * call. The stored int therefore keeps codes the enum does not list, though getStatus reports them
 * as UNKNOWN.
 */
package com.lorbelio.weshare.models.groups;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class GroupMember extends RealmObject {

    @Expose
    @SerializedName("id")
    @PrimaryKey
    private String id;

    @Expose
    @SerializedName("groupId")
    private String groupId;

    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("name")
    private String displayName;

    @Expose
    @SerializedName("phonePrefix")
    private String phonePrefix;

    @Expose
    @SerializedName("phoneNumber")
    private String phoneNumber;

    /**
     * Stored and serialized as a plain int, this defaults to 0 when the JSON omits it, and
     * getStatus maps 0 to UNKNOWN.
     */
    @Expose
    @SerializedName("status")
    private int statusRaw;

    private transient GroupMemberStatus status;

    /**
     * The JSON key "profileImageId" maps onto imageId, just as "name" maps onto displayName above.
     */
    @Expose
    @SerializedName("profileImageId")
    private String imageId;

    /**
     * total and balance are boxed, so they are null when absent from the JSON, and no code here
     * relates one to the other.
     */
    @Expose
    @SerializedName("total")
    private Long total;

    @Expose
    @SerializedName("balance")
    private Long balance;

    /**
     * This primitive flag reads as false when the key is missing, unlike the nullable Long fields.
     */
    @Expose
    @SerializedName("isCurrentUser")
    private boolean isCurrentUser;

    @Expose
    @SerializedName("version")
    private Long version;

    @Expose
    @SerializedName("isMobilePayUser")
    private boolean isMobilePayUser;

    /**
     * A member built with new skips the branch and stays unmanaged.
     */
    public GroupMember() {
        // Managed proxies set up their internal state on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getId() {
        return realmGet$id();
    }

    public String getGroupId() {
        return realmGet$groupId();
    }

    public String getUserId() {
        return realmGet$userId();
    }

    public String getDisplayName() {
        return realmGet$displayName();
    }

    public String getImageId() {
        return realmGet$imageId();
    }

    public Long getTotal() {
        return realmGet$total();
    }

    public Long getBalance() {
        return realmGet$balance();
    }

    public Long getVersion() {
        return realmGet$version();
    }

    public boolean isMobilePayUser() {
        return realmGet$isMobilePayUser();
    }

    /**
     * Realm refuses a primary-key change on a managed member, so set the id before storing it.
     */
    public void setId(String id) {
        realmSet$id(id);
    }

    public void setGroupId(String groupId) {
        realmSet$groupId(groupId);
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    public void setDisplayName(String displayName) {
        realmSet$displayName(displayName);
    }

    public void setImageId(String imageId) {
        realmSet$imageId(imageId);
    }

    public void setTotal(Long total) {
        realmSet$total(total);
    }

    public void setBalance(Long balance) {
        realmSet$balance(balance);
    }

    public void setVersion(Long version) {
        realmSet$version(version);
    }

    public void setMobilePayUser(boolean mobilePayUser) {
        realmSet$isMobilePayUser(mobilePayUser);
    }

    public String getPhonePrefix() {
        return realmGet$phonePrefix();
    }

    public String getPhoneNumber() {
        return realmGet$phoneNumber();
    }

    public void setPhonePrefix(String phonePrefix) {
        realmSet$phonePrefix(phonePrefix);
    }

    public void setPhoneNumber(String phoneNumber) {
        realmSet$phoneNumber(phoneNumber);
    }

    public boolean isCurrentUser() {
        return realmGet$isCurrentUser();
    }

    public void setCurrentUser(boolean currentUser) {
        realmSet$isCurrentUser(currentUser);
    }

    /**
     * This decodes on every call instead of caching the result: a raw 3 gives ROBOT, while 0 or 42
     * give UNKNOWN.
     */
    public GroupMemberStatus getStatus() {
        return GroupMemberStatus.fromIntValue(getStatusRaw());
    }

    /**
     * The status must not be null, since getIntValue is called on it. Setting UNKNOWN stores 1000,
     * which decodes back to UNKNOWN.
     */
    public void setStatus(GroupMemberStatus status) {
        setStatusRaw(status.getIntValue());
    }

    /**
     * Raw access lets a caller read or keep a code GroupMemberStatus does not list, which
     * getStatus would collapse to UNKNOWN.
     */
    public int getStatusRaw() {
        return realmGet$statusRaw();
    }

    public void setStatusRaw(int statusRaw) {
        realmSet$statusRaw(statusRaw);
    }

    /**
     * Only these accessors touch the fields directly, so a proxy can override them to reach the
     * stored row.
     */
    public String realmGet$id() {
        return id;
    }

    public String realmGet$groupId() {
        return groupId;
    }

    public String realmGet$userId() {
        return userId;
    }

    public String realmGet$displayName() {
        return displayName;
    }

    public String realmGet$phonePrefix() {
        return phonePrefix;
    }

    public String realmGet$phoneNumber() {
        return phoneNumber;
    }

    public int realmGet$statusRaw() {
        return statusRaw;
    }

    public String realmGet$imageId() {
        return imageId;
    }

    public Long realmGet$total() {
        return total;
    }

    public Long realmGet$balance() {
        return balance;
    }

    public boolean realmGet$isCurrentUser() {
        return isCurrentUser;
    }

    public Long realmGet$version() {
        return version;
    }

    public boolean realmGet$isMobilePayUser() {
        return isMobilePayUser;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    public void realmSet$groupId(String groupId) {
        this.groupId = groupId;
    }

    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    public void realmSet$displayName(String displayName) {
        this.displayName = displayName;
    }

    public void realmSet$phonePrefix(String phonePrefix) {
        this.phonePrefix = phonePrefix;
    }

    public void realmSet$phoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void realmSet$statusRaw(int statusRaw) {
        this.statusRaw = statusRaw;
    }

    public void realmSet$imageId(String imageId) {
        this.imageId = imageId;
    }

    public void realmSet$total(Long total) {
        this.total = total;
    }

    public void realmSet$balance(Long balance) {
        this.balance = balance;
    }

    public void realmSet$isCurrentUser(boolean isCurrentUser) {
        this.isCurrentUser = isCurrentUser;
    }

    public void realmSet$version(Long version) {
        this.version = version;
    }

    public void realmSet$isMobilePayUser(boolean isMobilePayUser) {
        this.isMobilePayUser = isMobilePayUser;
    }
}
