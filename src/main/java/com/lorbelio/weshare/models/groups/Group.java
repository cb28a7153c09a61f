/*
 * Holds one shared group as both a Gson-mapped JSON model and a Realm-stored record keyed by its
 * id. Each public getter and setter passes through a matching realmGet$ or realmSet$ accessor
 * instead of touching the field. A Realm proxy subclass that overrides those accessors then reads
 * and writes the database, while an unmanaged instance just uses its own fields. The group's
 * members are held as a RealmList of GroupMember records.
 */
package com.lorbelio.weshare.models.groups;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.internal.RealmObjectProxy;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Extending RealmObject makes every non-transient field a stored column, and Realm requires the
 * public no-argument constructor below.
 */
public class Group extends RealmObject {

    /**
     * As the Realm primary key, the id allows at most one stored Group per value, so writing a
     * group whose id already exists must go through an update path rather than a plain insert.
     */
    @Expose
    @SerializedName("id")
    @PrimaryKey
    private String id;

    /**
     * The JSON key and Java name differ here, since the server's "name" lands in displayName.
     * userBalance ("myBalance"), userTotal ("myTotal") and pushEnabledForDevice ("pushEnabled")
     * are renamed the same way.
     */
    @Expose
    @SerializedName("name")
    private String displayName;

    @Expose
    @SerializedName("imageId")
    private String imageId;

    @Expose
    @SerializedName("currency")
    private String currency;

    /**
     * Stored independently of lastEventTicks, and nothing in this class derives one from the
     * other, so a caller changing one must change both if they are to agree.
     */
    @Expose
    @SerializedName("lastEvent")
    private Date lastEvent;

    @Expose
    @SerializedName("lastEventTicks")
    private Long lastEventTicks;

    /**
     * Primitive flags like this read as false when the JSON omits the key, whereas the boxed Long
     * fields stay null, so totals and versions need null checks but flags do not.
     */
    @Expose
    @SerializedName("newMessages")
    private boolean newMessages;

    @Expose
    @SerializedName("version")
    private Long version;

    @Expose
    @SerializedName("isCurrentUserMember")
    private boolean isCurrentUserMember;

    @Expose
    @SerializedName("isMobilePayGroup")
    private boolean isMobilePayGroup;

    @Expose
    @SerializedName("newGroup")
    private boolean newGroup;

    /**
     * These amounts are whole Long values, and this class applies no scaling or currency handling
     * to them.
     */
    @Expose
    @SerializedName("groupTotal")
    private Long groupTotal;

    @Expose
    @SerializedName("myBalance")
    private Long userBalance;

    @Expose
    @SerializedName("myTotal")
    private Long userTotal;

    @Expose
    @SerializedName("pushEnabled")
    private boolean pushEnabledForDevice;

    /**
     * The field has no initializer, so it is null on an unmanaged group until setMembers is
     * called.
     */
    @Expose
    @SerializedName("members")
    private RealmList<GroupMember> members;

    /**
     * A group built with new is not a RealmObjectProxy, so the branch is skipped and the object
     * stays unmanaged until copied into a Realm.
     */
    public Group() {
        // Managed proxies set up their internal state on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Going through realmGet$ lets the same call work on managed and unmanaged groups, and the
     * setters below use realmSet$ the same way.
     */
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

    public RealmList<GroupMember> getMembers() {
        return realmGet$members();
    }

    /**
     * On a managed group Realm refuses a primary-key change, so the id must be set before the
     * object is stored.
     */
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

    public void setMembers(RealmList<GroupMember> members) {
        realmSet$members(members);
    }

    /**
     * These accessors are the only code that reads or writes the fields directly, which is what
     * lets a proxy override them to reach the stored row instead.
     */
    public String realmGet$id() {
        return id;
    }

    public String realmGet$displayName() {
        return displayName;
    }

    public String realmGet$imageId() {
        return imageId;
    }

    public String realmGet$currency() {
        return currency;
    }

    public Date realmGet$lastEvent() {
        return lastEvent;
    }

    public Long realmGet$lastEventTicks() {
        return lastEventTicks;
    }

    public boolean realmGet$newMessages() {
        return newMessages;
    }

    public Long realmGet$version() {
        return version;
    }

    public boolean realmGet$isCurrentUserMember() {
        return isCurrentUserMember;
    }

    public boolean realmGet$isMobilePayGroup() {
        return isMobilePayGroup;
    }

    public boolean realmGet$newGroup() {
        return newGroup;
    }

    public Long realmGet$groupTotal() {
        return groupTotal;
    }

    public Long realmGet$userBalance() {
        return userBalance;
    }

    public Long realmGet$userTotal() {
        return userTotal;
    }

    public boolean realmGet$pushEnabledForDevice() {
        return pushEnabledForDevice;
    }

    /**
     * The raw RealmList matches realmSet$members, and getMembers narrows it to
     * RealmList<GroupMember> by unchecked conversion.
     */
    public RealmList realmGet$members() {
        return members;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    public void realmSet$displayName(String displayName) {
        this.displayName = displayName;
    }

    public void realmSet$imageId(String imageId) {
        this.imageId = imageId;
    }

    public void realmSet$currency(String currency) {
        this.currency = currency;
    }

    public void realmSet$lastEvent(Date lastEvent) {
        this.lastEvent = lastEvent;
    }

    public void realmSet$lastEventTicks(Long lastEventTicks) {
        this.lastEventTicks = lastEventTicks;
    }

    public void realmSet$newMessages(boolean newMessages) {
        this.newMessages = newMessages;
    }

    public void realmSet$version(Long version) {
        this.version = version;
    }

    public void realmSet$isCurrentUserMember(boolean isCurrentUserMember) {
        this.isCurrentUserMember = isCurrentUserMember;
    }

    public void realmSet$isMobilePayGroup(boolean isMobilePayGroup) {
        this.isMobilePayGroup = isMobilePayGroup;
    }

    public void realmSet$newGroup(boolean newGroup) {
        this.newGroup = newGroup;
    }

    public void realmSet$groupTotal(Long groupTotal) {
        this.groupTotal = groupTotal;
    }

    public void realmSet$userBalance(Long userBalance) {
        this.userBalance = userBalance;
    }

    public void realmSet$userTotal(Long userTotal) {
        this.userTotal = userTotal;
    }

    public void realmSet$pushEnabledForDevice(boolean pushEnabledForDevice) {
        this.pushEnabledForDevice = pushEnabledForDevice;
    }

    public void realmSet$members(RealmList members) {
        this.members = members;
    }
}
