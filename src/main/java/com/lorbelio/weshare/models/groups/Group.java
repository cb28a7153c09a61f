package com.lorbelio.weshare.models.groups;

import d.d.c.x.a;
import d.d.c.x.c_2;

import io.realm.d1;
import io.realm.internal.n;
import io.realm.s1;
import io.realm.v1;

import java.util.Date;

/**
 * Each public getter and setter delegates to its realmGet$ or realmSet$ method instead of touching
 * the field. A Realm managed subclass overrides those methods, so code that reads or writes the
 * fields directly would miss stored values on managed objects.
 */
public class Group extends v1 implements d1 {

    @a
    @c_2("id")
    private String id;

    /**
     * The annotation key here is "name", not the field name. The two are independent, so renaming
     * the field leaves the key unchanged.
     */
    @a
    @c_2("name")
    private String displayName;

    @a
    @c_2("imageId")
    private String imageId;

    @a
    @c_2("currency")
    private String currency;

    @a
    @c_2("lastEvent")
    private Date lastEvent;

    /**
     * This is stored separately from lastEvent. Nothing in this class keeps the two values
     * consistent when either one is set.
     */
    @a
    @c_2("lastEventTicks")
    private Long lastEventTicks;

    @a
    @c_2("newMessages")
    private boolean newMessages;

    @a
    @c_2("version")
    private Long version;

    @a
    @c_2("isCurrentUserMember")
    private boolean isCurrentUserMember;

    @a
    @c_2("isMobilePayGroup")
    private boolean isMobilePayGroup;

    @a
    @c_2("newGroup")
    private boolean newGroup;

    /**
     * The amount fields are boxed Long and may hold null. Unboxing one into a long throws
     * NullPointerException, so check for null first.
     */
    @a
    @c_2("groupTotal")
    private Long groupTotal;

    /**
     * The key is "myBalance" and the field is userBalance. userTotal below likewise uses
     * "myTotal".
     */
    @a
    @c_2("myBalance")
    private Long userBalance;

    @a
    @c_2("myTotal")
    private Long userTotal;

    /**
     * The key is "pushEnabled". Unlike the Long fields, this primitive boolean cannot be null and
     * starts as false.
     */
    @a
    @c_2("pushEnabled")
    private boolean pushEnabledForDevice;

    /**
     * This is never initialised here. On an instance built with the constructor and not
     * overridden, getMembers returns null until setMembers is called.
     */
    @a
    @c_2("members")
    private s1<GroupMember> members;

    public Group() {
        // Managed proxies set up their internal state on construction
        if (this instanceof n) {
            ((n) this).b();
        }
    }

    public String getId() {
        return realmGet$id();
    }

    public String getDisplayName() {
        return realmGet$displayName();
    }

    public String getImageId() {
        return realmGet$imageId();
    }

    public String getCurrency() {
        return realmGet$currency();
    }

    public Date getLastEvent() {
        return realmGet$lastEvent();
    }

    public Long getLastEventTicks() {
        return realmGet$lastEventTicks();
    }

    public boolean getNewMessages() {
        return realmGet$newMessages();
    }

    public Long getVersion() {
        return realmGet$version();
    }

    public boolean getNewGroup() {
        return realmGet$newGroup();
    }

    public Long getGroupTotal() {
        return realmGet$groupTotal();
    }

    public Long getUserBalance() {
        return realmGet$userBalance();
    }

    public Long getUserTotal() {
        return realmGet$userTotal();
    }

    public boolean getPushEnabledForDevice() {
        return realmGet$pushEnabledForDevice();
    }

    public s1<GroupMember> getMembers() {
        return realmGet$members();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setDisplayName(String displayName) {
        realmSet$displayName(displayName);
    }

    public void setImageId(String imageId) {
        realmSet$imageId(imageId);
    }

    public void setCurrency(String currency) {
        realmSet$currency(currency);
    }

    public void setLastEvent(Date lastEvent) {
        realmSet$lastEvent(lastEvent);
    }

    public void setLastEventTicks(Long lastEventTicks) {
        realmSet$lastEventTicks(lastEventTicks);
    }

    public void setNewMessages(boolean newMessages) {
        realmSet$newMessages(newMessages);
    }

    public void setVersion(Long version) {
        realmSet$version(version);
    }

    public boolean isCurrentUserMember() {
        return realmGet$isCurrentUserMember();
    }

    public void setCurrentUserMember(boolean currentUserMember) {
        realmSet$isCurrentUserMember(currentUserMember);
    }

    public boolean isMobilePayGroup() {
        return realmGet$isMobilePayGroup();
    }

    public void setMobilePayGroup(boolean mobilePayGroup) {
        realmSet$isMobilePayGroup(mobilePayGroup);
    }

    public void setNewGroup(boolean newGroup) {
        realmSet$newGroup(newGroup);
    }

    public void setGroupTotal(Long groupTotal) {
        realmSet$groupTotal(groupTotal);
    }

    public void setUserBalance(Long userBalance) {
        realmSet$userBalance(userBalance);
    }

    public void setUserTotal(Long userTotal) {
        realmSet$userTotal(userTotal);
    }

    public void setPushEnabledForDevice(boolean pushEnabledForDevice) {
        realmSet$pushEnabledForDevice(pushEnabledForDevice);
    }

    /**
     * The list is stored as passed, replacing the previous one. Passing null clears it.
     */
    public void setMembers(s1<GroupMember> members) {
        realmSet$members(members);
    }

    /**
     * These accessors only read or assign the field. Keep them that way: a managed subclass
     * replaces them, so any extra logic added here would run on unmanaged objects only.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$displayName() {
        return displayName;
    }

    @Override
    public String realmGet$imageId() {
        return imageId;
    }

    @Override
    public String realmGet$currency() {
        return currency;
    }

    @Override
    public Date realmGet$lastEvent() {
        return lastEvent;
    }

    @Override
    public Long realmGet$lastEventTicks() {
        return lastEventTicks;
    }

    @Override
    public boolean realmGet$newMessages() {
        return newMessages;
    }

    @Override
    public Long realmGet$version() {
        return version;
    }

    @Override
    public boolean realmGet$isCurrentUserMember() {
        return isCurrentUserMember;
    }

    @Override
    public boolean realmGet$isMobilePayGroup() {
        return isMobilePayGroup;
    }

    @Override
    public boolean realmGet$newGroup() {
        return newGroup;
    }

    @Override
    public Long realmGet$groupTotal() {
        return groupTotal;
    }

    @Override
    public Long realmGet$userBalance() {
        return userBalance;
    }

    @Override
    public Long realmGet$userTotal() {
        return userTotal;
    }

    @Override
    public boolean realmGet$pushEnabledForDevice() {
        return pushEnabledForDevice;
    }

    @Override
    public s1 realmGet$members() {
        return members;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$displayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public void realmSet$imageId(String imageId) {
        this.imageId = imageId;
    }

    @Override
    public void realmSet$currency(String currency) {
        this.currency = currency;
    }

    @Override
    public void realmSet$lastEvent(Date lastEvent) {
        this.lastEvent = lastEvent;
    }

    @Override
    public void realmSet$lastEventTicks(Long lastEventTicks) {
        this.lastEventTicks = lastEventTicks;
    }

    @Override
    public void realmSet$newMessages(boolean newMessages) {
        this.newMessages = newMessages;
    }

    @Override
    public void realmSet$version(Long version) {
        this.version = version;
    }

    @Override
    public void realmSet$isCurrentUserMember(boolean isCurrentUserMember) {
        this.isCurrentUserMember = isCurrentUserMember;
    }

    @Override
    public void realmSet$isMobilePayGroup(boolean isMobilePayGroup) {
        this.isMobilePayGroup = isMobilePayGroup;
    }

    @Override
    public void realmSet$newGroup(boolean newGroup) {
        this.newGroup = newGroup;
    }

    @Override
    public void realmSet$groupTotal(Long groupTotal) {
        this.groupTotal = groupTotal;
    }

    @Override
    public void realmSet$userBalance(Long userBalance) {
        this.userBalance = userBalance;
    }

    @Override
    public void realmSet$userTotal(Long userTotal) {
        this.userTotal = userTotal;
    }

    @Override
    public void realmSet$pushEnabledForDevice(boolean pushEnabledForDevice) {
        this.pushEnabledForDevice = pushEnabledForDevice;
    }

    @Override
    public void realmSet$members(s1 members) {
        this.members = members;
    }
}
