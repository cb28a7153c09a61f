package com.lorbelio.weshare.models.groups;

import d.d.c.x.a;
import d.d.c.x.c_2;

import io.realm.b1;
import io.realm.internal.n;
import io.realm.v1;

/**
 * This class follows the same delegation pattern as Group. The member status is held as a raw int
 * and converted to GroupMemberStatus on every access.
 */
public class GroupMember extends v1 implements b1 {

    @a
    @c_2("id")
    private String id;

    @a
    @c_2("groupId")
    private String groupId;

    @a
    @c_2("userId")
    private String userId;

    /**
     * The key is "name", matching Group.displayName, while imageId below uses the key
     * "profileImageId".
     */
    @a
    @c_2("name")
    private String displayName;

    @a
    @c_2("phonePrefix")
    private String phonePrefix;

    @a
    @c_2("phoneNumber")
    private String phoneNumber;

    /**
     * This int starts at 0, and no GroupMemberStatus has that value. A freshly constructed member
     * therefore reports UNKNOWN until a status is set.
     */
    @a
    @c_2("status")
    private int statusRaw;

    private transient GroupMemberStatus status;

    @a
    @c_2("profileImageId")
    private String imageId;

    /**
     * total and balance are boxed Long and may be null, so check before unboxing.
     */
    @a
    @c_2("total")
    private Long total;

    @a
    @c_2("balance")
    private Long balance;

    @a
    @c_2("isCurrentUser")
    private boolean isCurrentUser;

    @a
    @c_2("version")
    private Long version;

    @a
    @c_2("isMobilePayUser")
    private boolean isMobilePayUser;

    public GroupMember() {
        // Managed proxies set up their internal state on construction
        if (this instanceof n) {
            ((n) this).b();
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
     * This never returns null. A raw value of 2 gives DELETED, while 0 or 7 give UNKNOWN.
     */
    public GroupMemberStatus getStatus() {
        return GroupMemberStatus.fromIntValue(getStatusRaw());
    }

    /**
     * A null status throws NullPointerException. Converting back is lossy: raw 7 reads as UNKNOWN,
     * and passing that here stores 1000.
     */
    public void setStatus(GroupMemberStatus status) {
        setStatusRaw(status.getIntValue());
    }

    public int getStatusRaw() {
        return realmGet$statusRaw();
    }

    public void setStatusRaw(int statusRaw) {
        realmSet$statusRaw(statusRaw);
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$groupId() {
        return groupId;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public String realmGet$displayName() {
        return displayName;
    }

    @Override
    public String realmGet$phonePrefix() {
        return phonePrefix;
    }

    @Override
    public String realmGet$phoneNumber() {
        return phoneNumber;
    }

    @Override
    public int realmGet$statusRaw() {
        return statusRaw;
    }

    @Override
    public String realmGet$imageId() {
        return imageId;
    }

    @Override
    public Long realmGet$total() {
        return total;
    }

    @Override
    public Long realmGet$balance() {
        return balance;
    }

    @Override
    public boolean realmGet$isCurrentUser() {
        return isCurrentUser;
    }

    @Override
    public Long realmGet$version() {
        return version;
    }

    @Override
    public boolean realmGet$isMobilePayUser() {
        return isMobilePayUser;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$groupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    @Override
    public void realmSet$displayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public void realmSet$phonePrefix(String phonePrefix) {
        this.phonePrefix = phonePrefix;
    }

    @Override
    public void realmSet$phoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void realmSet$statusRaw(int statusRaw) {
        this.statusRaw = statusRaw;
    }

    @Override
    public void realmSet$imageId(String imageId) {
        this.imageId = imageId;
    }

    @Override
    public void realmSet$total(Long total) {
        this.total = total;
    }

    @Override
    public void realmSet$balance(Long balance) {
        this.balance = balance;
    }

    @Override
    public void realmSet$isCurrentUser(boolean isCurrentUser) {
        this.isCurrentUser = isCurrentUser;
    }

    @Override
    public void realmSet$version(Long version) {
        this.version = version;
    }

    @Override
    public void realmSet$isMobilePayUser(boolean isMobilePayUser) {
        this.isMobilePayUser = isMobilePayUser;
    }
}
