/*
 * Stores groups, group members, chat entries, currencies and phone countries in a local Realm and
 * merges server data into it by version. A single Realm is opened at construction and serves
 * reads. Reads return Observables that emit detached copies (copyFromRealm) once a query has
 * loaded. Most writes go through executeTransaction, which opens its own default instance per
 * call, logs any failure and swallows it. updateIfNewer is the common write gate: it stores the
 * incoming object when nothing is stored yet or when a predicate, usually a higher version, holds.
 * A locally created chat entry gets a placeholder id and a random clientId. The server's copy
 * later replaces it by clientId through updateChatEntryFromCreateAction, and onChatEntryReceived
 * skips incoming entries that match such a pending record.
 */
package app.contacts;

import android.text.TextUtils;

import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.models.Currency;
import com.lorbelio.weshare.models.PhoneCountry;
import com.lorbelio.weshare.models.chat.ChatEntry;
import com.lorbelio.weshare.models.chat.ChatEntryState;
import com.lorbelio.weshare.models.chat.ChatEntryType;
import com.lorbelio.weshare.models.chat.ChatImage;
import com.lorbelio.weshare.models.chat.ChatText;
import com.lorbelio.weshare.models.expense.Expense;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.models.groups.GroupMemberStatus;
import com.lorbelio.weshare.services.response.ChatEntriesResponse;
import com.lorbelio.weshare.services.response.ChatEntryResponse;
import com.lorbelio.weshare.services.response.GroupMemberResponse;
import com.lorbelio.weshare.services.response.GroupResponse;
import com.lorbelio.weshare.services.response.GroupsResponse;
import com.lorbelio.weshare.ui.base.WeShareApplication;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.RealmObject;

import rx.Observable;
import rx.functions.Func2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import timber.log.Timber;

public class RealmCache {
  /**
   * Added to a group's highest orderedTimestamp in createChatEntry, which places a new local entry
   * far after every entry already stored for that group.
   */
  private static final Long ONE_YEAR_MILLIS = 31556926000L;

  /**
   * The long-lived instance used by every read and by createChatEntry. Transactional writes use a
   * separate instance from executeTransaction.
   */
  private Realm realm = null;
  private static RealmCache instance = null;

  private RealmCache() {
    openRealm();
  }

  /**
   * Realm.init must run before a configuration is built. With deleteRealmIfMigrationNeeded, a
   * schema change discards the stored data instead of migrating it.
   */
  private RealmConfiguration createRealmConfiguration() {
    Realm.init(WeShareApplication.getInstance().getApplicationContext());
    RealmConfiguration.Builder config = new RealmConfiguration.Builder();
    config.deleteRealmIfMigrationNeeded();

    return config.build();
  }

  /**
   * The configuration is made the default because executeTransaction depends on
   * Realm.getDefaultInstance(). If opening fails, the file is deleted and opened once more; a
   * second failure propagates to the caller.
   */
  private void openRealm() {
    RealmConfiguration configuration = createRealmConfiguration();
    Realm.setDefaultConfiguration(configuration);

    try {
      realm = Realm.getDefaultInstance();
    } catch (Exception e) {
      Timber.e(e, "Realm instance creation failed!");
      Realm.deleteRealm(createRealmConfiguration());
      realm = Realm.getDefaultInstance();
    }
  }

  public static RealmCache getInstance() {
    if (instance == null) {
      instance = new RealmCache();
    }

    return instance;
  }

  public Realm getRealm() {
    return realm;
  }

  /**
   * Realm results are turned into an Observable that emits again when the data changes. Emissions
   * are filtered to loaded results, and each one is mapped to a detached copy so callers can hold
   * it outside Realm.
   */
  public Observable<List<Currency>> loadCurrencies() {
    return realm.where(Currency.class)
               .findAll().asObservable()
               .filter(RealmResults::isLoaded)
               .map(realm::copyFromRealm);
  }

  /**
   * Only groups flagged isCurrentUserMember are returned, ordered by lastEventTicks with the
   * newest first. The query runs asynchronously, so emissions that arrive before it finishes are
   * dropped by the isLoaded filter.
   */
  public Observable<GroupsResponse> loadGroups() {
    RealmQuery<Group> query = realm.where(Group.class);
    query.equalTo("isCurrentUserMember", true);
    return query.findAllSortedAsync("lastEventTicks",Sort.DESCENDING).asObservable()
               .filter(RealmResults::isLoaded)
               .map(realm::copyFromRealm)
               .map(GroupsResponse::new);
  }

  public Observable<List<PhoneCountry>> loadPhoneCountries() {
    return realm.where(PhoneCountry.class).findAll().asObservable()
               .filter(RealmResults::isLoaded)
               .map(realm::copyFromRealm);
  }

  /**
   * The write runs synchronously before the Observable is created. The input list is emitted even
   * if the transaction failed, because executeTransaction swallows errors.
   */
  public Observable<List<Currency>> saveCurrencies(List<Currency> currencies) {
    executeTransaction(realm -> realm.copyToRealmOrUpdate(currencies), "Currency", "saveCurrencies", "");
    return Observable.just(currencies);
  }

  public Observable<List<PhoneCountry>> savePhoneCountries(List<PhoneCountry> phoneCountries) {
    executeTransaction(realm -> realm.copyToRealmOrUpdate(phoneCountries), "PhoneCountry", "savePhoneCountry", "");
    return Observable.just(phoneCountries);
  }

  /**
   * Reconciles the whole cached group table with the server list in one transaction. Example:
   * cached {A, B} and fresh {B member, C member, D not member}: A is deleted, B is replaced if the
   * predicate holds, C is inserted, and D is skipped.
   */
  public void saveGroups(GroupsResponse groupsResponse) {
    executeTransaction(realm -> {
      Map<String, Group> freshGroups = new HashMap<>();
      for (Group group : groupsResponse.getGroups()) {
        freshGroups.put(group.getId(), group);
      }

      RealmResults<Group> cachedGroups = realm.where(Group.class).findAll();
      // Counts down from the last index, so a deletion does not shift an element that has not been
      // visited yet.
      for (int i = cachedGroups.size() - 1; i >= 0; i--) {
        Group cachedGroup = cachedGroups.get(i);
        Group freshGroup = freshGroups.get(cachedGroup.getId());
        // A cached group is removed when the server no longer lists it or the user is no longer a
        // member. Otherwise it is overwritten when the version rose or either of the new-messages
        // or new-group values changed.
        if (freshGroup == null || !freshGroup.isCurrentUserMember()) {
          cachedGroup.deleteFromRealm();
        } else {
          updateIfNewer(realm, freshGroup, cachedGroup, (cached, fresh) ->
            cached.getVersion() < fresh.getVersion() ||
              cached.getNewMessages() != fresh.getNewMessages() ||
              cached.getNewGroup() != fresh.getNewGroup());
        }

        // Removing each handled id leaves only groups that were not cached, which the next loop
        // inserts.
        if (freshGroup != null) {
          freshGroups.remove(freshGroup.getId());
        }
      }

      // The predicate always returns true here, so uncached groups are stored unconditionally, but
      // only those where the user is a member.
      for (Map.Entry<String, Group> freshGroup : freshGroups.entrySet()) {
        if (freshGroup.getValue().isCurrentUserMember()) {
          updateIfNewer(realm, freshGroup.getValue(), null, (cached, fresh) -> true);
        }
      }
    }, "Group", "saveGroups", "");
  }

  /**
   * Raises the stored group's version by one. A later server copy carrying the old version
   * therefore counts as older: stored 5 becomes 6, an incoming 5 is ignored unless its message or
   * new-group values differ. Member ids are compared case-insensitively.
   */
  public void updateGroupMemberStatus(String groupId, String memberId,
                                      GroupMemberStatus groupMemberStatus) {
    executeTransaction(realm -> {
      RealmQuery<Group> query = realm.where(Group.class);
      query.equalTo("id", groupId);
      Group group = query.findFirst();

      if (group != null) {
        group.setVersion(group.getVersion() + 1);

        for (GroupMember member : group.getMembers()) {
          if (member.getUserId().equalsIgnoreCase(memberId)) {
            member.setStatusRaw(groupMemberStatus.getIntValue());
          }
        }
      }

    }, "Group", "updateGroupMemberStatus", "memberStatus '" + groupMemberStatus +
      "' for member '" + memberId + "' on group '" + groupId + "'.");
  }

  /**
   * The size filter means an observer of a missing id receives nothing until a matching group is
   * stored. The first match is wrapped in a GroupResponse.
   */
  public Observable<GroupResponse> loadGroup(String groupId) {
    RealmQuery<Group> query = realm.where(Group.class);
    query.equalTo("id", groupId);
    return query.findAllAsync().asObservable()
               .filter(RealmResults::isLoaded)
               .filter(results -> results.size() > 0)
               .map(realm::copyFromRealm)
               .map(groups -> new GroupResponse(groups.isEmpty() ? null : groups.get(0)));
  }

  /**
   * Emits the group's entries with the highest orderedTimestamp first, so locally created entries
   * come first.
   */
  public Observable<ChatEntriesResponse> loadChatEntries(String groupId) {
    RealmQuery<ChatEntry> query = realm.where(ChatEntry.class);
    query.equalTo("groupId", groupId);

    return query.findAllSortedAsync("orderedTimestamp", Sort.DESCENDING).asObservable()
               .filter(RealmResults::isLoaded)
               .map(realm::copyFromRealm)
               .map(ChatEntriesResponse::new);
  }

  /**
   * Works like loadGroup: it emits only once an entry with this id exists.
   */
  public Observable<ChatEntryResponse> loadChatEntry(String id) {
    RealmQuery<ChatEntry> query = realm.where(ChatEntry.class);
    query.equalTo("id", id);
    return query.findAllAsync().asObservable()
               .filter(RealmResults::isLoaded)
               .filter(entries -> entries.size() > 0)
               .map(realm::copyFromRealm)
               .map(entries -> new ChatEntryResponse(entries.isEmpty() ? null : entries.get(0)));
  }

  public void updateGroupImageId(final String groupId, final String imageId) {
    executeTransaction(realm -> {
      RealmQuery<Group> query = realm.where(Group.class);
      query.equalTo("id", groupId);
      Group group = query.findFirst();
      // The stored group is looked up by id and given the new image id in place.
      group.setImageId(imageId);
    }, "Group", "updateGroupImageId", groupId);
  }

  /**
   * Sets the state on the caller's object and upserts it with no version comparison. An entry with
   * a null or empty id is not written. The same object is returned.
   */
  public Observable<ChatEntry> updateChatEntryStateNoVersionCheck(final ChatEntry chatEntry, ChatEntryState state) {
    executeTransaction(realm -> {
      if (chatEntry != null && !TextUtils.isEmpty(chatEntry.getId())) {
        chatEntry.setState(state);
        realm.copyToRealmOrUpdate(chatEntry);
      }
    }, "ChatEntry", "updateChatEntryStateNoVersionCheck", chatEntry.getId());
    return Observable.just(chatEntry);
  }

  /**
   * Uses the same predicate as saveGroups, but stores the group whatever its membership flag is
   * and never deletes anything.
   */
  public void saveGroup(GroupResponse groupResponse) {
    executeTransaction(realm -> {
      Group newVersion = groupResponse.getGroup();
      RealmQuery<Group> query = realm.where(Group.class);
      query.equalTo("id", groupResponse.getGroup().getId());
      Group oldVersion = query.findFirst();

      updateIfNewer(realm, newVersion, oldVersion, (cached, fresh) ->
        cached.getVersion() < fresh.getVersion() ||
          cached.getNewMessages() != fresh.getNewMessages() ||
          cached.getNewGroup() != fresh.getNewGroup());
    }, "Group", "saveGroups", groupResponse.getGroup().getId());
  }

  /**
   * Returns the SENT entry with the lowest orderedTimestamp that was not flagged
   * createdByWebSocket, or null if there is none. It queries the shared instance synchronously.
   */
  public String getOldestSentChatEntryId(String groupId) {
    RealmQuery<ChatEntry> query = realm.where(ChatEntry.class);
    query.equalTo("groupId", groupId);
    query.equalTo("stateRaw", ChatEntryState.SENT.getStringValue());
    query.equalTo("createdByWebSocket", false);
    final RealmResults<ChatEntry> sameStateEntries = query.findAllSorted("orderedTimestamp", Sort.ASCENDING);
    if (sameStateEntries != null && sameStateEntries.size() > 0) {
      return sameStateEntries.first().getId();
    }
    return null;
  }

  /**
   * Does the same as updateGroupMemberStatus and also clears isCurrentUserMember, so loadGroups
   * stops returning the group.
   */
  public void leaveGroup(String groupId, String memberId, GroupMemberStatus groupMemberStatus) {
    executeTransaction(realm -> {
      RealmQuery<Group> query = realm.where(Group.class);
      query.equalTo("id", groupId);
      Group group = query.findFirst();

      if (group != null) {
        group.setVersion(group.getVersion() + 1);
        group.setCurrentUserMember(false);
        for (GroupMember member : group.getMembers()) {
          if (member.getUserId().equalsIgnoreCase(memberId)) {
            member.setStatusRaw(groupMemberStatus.getIntValue());
          }
        }
      }

    }, "Group", "leaveGroup", groupId);
  }

  /**
   * Marks the entry as createdByWebSocket, then merges it by version through mergeChatEntry.
   */
  public void saveChatEntry(ChatEntry chatEntry) {
    executeTransaction(realm -> {
      chatEntry.setCreatedByWebSocket(true);
      mergeChatEntry(realm, chatEntry);
    }, "ChatEntry", "saveChatEntry", chatEntry.getId());
  }

  /**
   * Looks a member up by group id and user id together, and emits only once a match exists.
   */
  public Observable<GroupMemberResponse> loadGroupMember(String groupId, String userId) {
    RealmQuery<GroupMember> query = realm.where(GroupMember.class);
    query.equalTo("groupId", groupId);
    query.equalTo("userId", userId);
    return query.findAllAsync().asObservable()
               .filter(RealmResults::isLoaded)
               .filter(members -> members.size() > 0)
               .map(realm::copyFromRealm)
               .map(members -> new GroupMemberResponse(members.isEmpty() ? null : members.get(0)));
  }

  /**
   * The member is overwritten only when its version is strictly higher than the stored one, or
   * when no match is stored.
   */
  public void saveGroupMember(GroupMemberResponse groupMemberResponse) {
    executeTransaction(realm -> {
      GroupMember newVersion = groupMemberResponse.getMember();
      RealmQuery<GroupMember> query = realm.where(GroupMember.class);
      query.equalTo("groupId", groupMemberResponse.getMember().getGroupId());
      query.equalTo("userId", groupMemberResponse.getMember().getUserId());
      GroupMember oldVersion = query.findFirst();

      updateIfNewer(realm, newVersion, oldVersion, (cached, fresh) ->
        cached.getVersion() < fresh.getVersion());
    }, "Group", "saveGroupmember", groupMemberResponse.getMember().getId());
  }

  /**
   * Example: createChatEntry stored id "DUMMY_ID…" with clientId X. An incoming entry with a
   * server id and clientId X finds nothing by id and finds a record by clientId under a different
   * id, so it is skipped. That pending record is replaced only through
   * updateChatEntryFromCreateAction.
   */
  public Observable<ChatEntry> onChatEntryReceived(final ChatEntry chatEntry) {
    executeTransaction(realm -> {
      RealmQuery<ChatEntry> queryById = realm.where(ChatEntry.class);
      queryById.equalTo("id", chatEntry.getId());
      ChatEntry entryById = queryById.findFirst();

      //check against records created by createEntry
      RealmQuery<ChatEntry> queryByClientId = realm.where(ChatEntry.class);
      queryByClientId.equalTo("clientId", chatEntry.getClientId());
      ChatEntry entryByClientId = queryByClientId.findFirst();

      //an entry stored only under its client id with a different id is left to the create action
      if (entryById == null && entryByClientId != null && entryByClientId.getClientId() != null &&  !chatEntry.getId().equals(entryByClientId.getId())) {
        if (AppConfiguration.isNetworkLoggingEnabled()) {
          Timber.d("onChatEntryReceived IGNORE entry. It should be saved by OnCreateEntry");
        }
      } else {
        // Reached when the id is already stored or no pending record shares the clientId. The
        // entry is then merged by version.
        chatEntry.setCreatedByWebSocket(true);
        mergeChatEntry(realm, chatEntry);
      }
    }, "ChatEntry", "onChatEntryReceived", chatEntry.getClientId());
    return Observable.just(chatEntry);
  }

  /**
   * Builds a pending local entry and writes it immediately. Its orderedTimestamp is the group's
   * highest stored orderedTimestamp, or 0 when the group has none, plus ONE_YEAR_MILLIS. Example:
   * a maximum of 1000 gives 31556927000. The entry gets a placeholder id, a random clientId and
   * the SENDING state.
   */
  public ChatEntry createChatEntry(String currentUserId, String groupId, ChatText chatText, Expense expense,
                                   ChatImage chatImage) {
    RealmQuery<ChatEntry> query = realm.where(ChatEntry.class);
    query.equalTo("groupId", groupId);
    Number maxOrderedTimestamp = query.max("orderedTimestamp");
    long newTimeStamp = maxOrderedTimestamp != null ? maxOrderedTimestamp.longValue() : 0;

    ChatEntry entry = new ChatEntry();
    entry.setId("DUMMY_ID" + UUID.randomUUID().toString());
    entry.setClientId(UUID.randomUUID().toString());
    //ordered after every stored entry of the group
    entry.setOrderedTimestamp(newTimeStamp + ONE_YEAR_MILLIS);
    entry.setState(ChatEntryState.SENDING);
    entry.setSenderUserId(currentUserId);
    entry.setCreatedByCurrentUser(true);
    entry.setGroupId(groupId);

    // An expense takes precedence over an image. Text is used only when both are null.
    if (expense != null) {
      entry.setType(ChatEntryType.EXPENSE);
      entry.setExpense(expense);
    } else if (chatImage != null) {
      entry.setType(ChatEntryType.IMAGE);
      entry.setImage(chatImage);
    } else {
      entry.setType(ChatEntryType.TEXT);
      entry.setMessage(chatText);
    }

    // The transaction is run directly on the shared instance, not through executeTransaction, so
    // errors here reach the caller. The detached copy is what gets returned.
    realm.beginTransaction();
    ChatEntry newEntry = realm.copyToRealmOrUpdate(entry);
    realm.commitTransaction();

    return realm.copyFromRealm(newEntry);
  }

  /**
   * Finds the pending record by clientId and replaces it with the server's data in the given
   * state. If no record has that clientId, nothing is written. The input object is returned.
   */
  public Observable<ChatEntry> updateChatEntryFromCreateAction(final ChatEntry chatEntry, ChatEntryState state) {
    executeTransaction(realm -> {
      if (chatEntry != null && !TextUtils.isEmpty(chatEntry.getClientId())) {
        RealmQuery<ChatEntry> query = realm.where(ChatEntry.class);
        query.equalTo("clientId", chatEntry.getClientId());
        ChatEntry oldEntry = query.findFirst();

        replaceChatEntry(oldEntry, chatEntry, state, realm);
      }
    }, "ChatEntry", "updateChatEntryFromCreateActionByClientId", chatEntry != null ? chatEntry.getClientId() : "");
    return Observable.just(chatEntry);
  }

  /**
   * Realm does not cascade deletes, so the linked expense is deleted separately before the entry.
   * A detached copy of the old record then receives the server's fields and is stored again.
   * Fields not set here, such as clientId, keep their local values.
   */
  private void replaceChatEntry(ChatEntry oldEntry, ChatEntry newEntry, ChatEntryState newState, Realm realm) {
    if (oldEntry != null) {
      ChatEntry persistedOld = realm.copyFromRealm(oldEntry);
      if (oldEntry.getExpense() != null) {
        oldEntry.getExpense().deleteFromRealm();
      }

      oldEntry.deleteFromRealm();

      //note that the "oldEntry" is not managed anymore at this point so we cannot use it
      persistedOld.setId(newEntry.getId());
      persistedOld.setVersion(newEntry.getVersion());
      persistedOld.setState(newState);
      persistedOld.setOrderedTimestamp(newEntry.getOrderedTimestamp());
      persistedOld.setTimestamp(newEntry.getTimestamp());
      persistedOld.setSenderUserId(newEntry.getSenderUserId());
      persistedOld.setCreatedByCurrentUser(newEntry.isCreatedByCurrentUser());
      persistedOld.setCreatedByWebSocket(newEntry.isCreatedByWebSocket());
      persistedOld.setGroupId(newEntry.getGroupId());
      persistedOld.setExpense(newEntry.getExpense());
      persistedOld.setImage(newEntry.getImage());
      persistedOld.setMessage(newEntry.getMessage());
      realm.copyToRealmOrUpdate(persistedOld);
    }
  }

  /**
   * Mirrors getOldestSentChatEntryId with descending order, so it returns the SENT entry with the
   * highest orderedTimestamp.
   */
  public String getLatestSentChatEntryId(String groupId) {
    RealmQuery<ChatEntry> query = realm.where(ChatEntry.class);
    query.equalTo("groupId", groupId);
    query.equalTo("stateRaw", ChatEntryState.SENT.getStringValue());
    query.equalTo("createdByWebSocket", false);
    final RealmResults<ChatEntry> sameStateEntries = query.findAllSorted("orderedTimestamp", Sort.DESCENDING);
    if (sameStateEntries != null && sameStateEntries.size() > 0) {
      return sameStateEntries.first().getId();
    }
    return null;
  }

  /**
   * All entries are merged in one transaction. Unlike saveChatEntry, their createdByWebSocket flag
   * is left as received.
   */
  public void saveChatEntries(ChatEntriesResponse response) {
    executeTransaction(realm -> {
      for (ChatEntry chatEntry : response.getEntries()) {
        mergeChatEntry(realm, chatEntry);
      }
    }, "ChatEntry", "saveChatEntries", "");
  }

  /**
   * Delegates to saveChatEntry, so the entry is marked createdByWebSocket.
   */
  public void saveChatEntryFromResponse(ChatEntryResponse response) {
    saveChatEntry(response.getEntry());
  }

  /**
   * An upsert also writes the objects nested inside an entry. So before the parent is written,
   * each nested member or chat entry is checked against the stored copy with the same id, and a
   * stored copy with a higher version replaces it. Example: stored member version 4, incoming
   * version 3: the stored copy is kept inside the entry.
   */
  private void mergeChatEntry(Realm realm, ChatEntry chatEntry) {
    RealmQuery<ChatEntry> query = realm.where(ChatEntry.class);
    query.equalTo("id", chatEntry.getId());
    ChatEntry oldVersion = query.findFirst();

    //Special handling for nested objects
    if (chatEntry.getType() == ChatEntryType.MEMBER_CHANGE) {
      //check object on client
      GroupMember member = chatEntry.getMemberChange().getMember();
      RealmQuery<GroupMember> memberQuery = realm.where(GroupMember.class);
      memberQuery.equalTo("id", member.getId());
      GroupMember persisted = memberQuery.findFirst();

      //switch with OLD nested object which has newest version
      if (persisted != null && persisted.getVersion() > member.getVersion()) {
        member = realm.copyFromRealm(persisted);
        chatEntry.getMemberChange().setMember(member);
      }

      //ChatEntry EXPENSE_DELETE | EXPENSE_UPDATED
    } else if (chatEntry.getType() == ChatEntryType.EXPENSE_DELETE ||
      chatEntry.getType() == ChatEntryType.EXPENSE_UPDATED) {
      // The same swap is repeated below for each settlement and payment type, each through its own
      // accessor.
      ChatEntry chatEntryModification = chatEntry.getChatEntryModification().getChatEntry();
      if (chatEntryModification != null) {
        RealmQuery<ChatEntry> modQuery = realm.where(ChatEntry.class);
        modQuery.equalTo("id", chatEntryModification.getId());
        ChatEntry temporaryChatEntry = modQuery.findFirst();

        //switch with OLD nested object which has newest version
        if (temporaryChatEntry != null && temporaryChatEntry.getVersion() > chatEntryModification.getVersion()) {
          chatEntry.getChatEntryModification().setChatEntry(realm.copyFromRealm(temporaryChatEntry));
        } else {
          // The flag is set only when the incoming nested entry is the one kept.
          chatEntryModification.setCreatedByWebSocket(true);
        }
      }
      //SETTLEMENT_COMPLETED
    } else if (chatEntry.getType() == ChatEntryType.SETTLEMENT_COMPLETED) {
      ChatEntry chatEntryModification = chatEntry.getSettlementCompleted().getChatEntry();
      if (chatEntryModification != null) {
        RealmQuery<ChatEntry> modQuery = realm.where(ChatEntry.class);
        modQuery.equalTo("id", chatEntryModification.getId());
        ChatEntry temporaryChatEntry = modQuery.findFirst();

        //switch with OLD nested object which has newest version
        if (temporaryChatEntry != null && temporaryChatEntry.getVersion() > chatEntryModification.getVersion()) {
          chatEntry.getSettlementCompleted().setChatEntry(realm.copyFromRealm(temporaryChatEntry));
        } else {
          chatEntryModification.setCreatedByWebSocket(true);
        }
      }
      //SETTLEMENT_CANCELLATION
    } else if (chatEntry.getType() == ChatEntryType.SETTLEMENT_CANCELLATION) {
      ChatEntry chatEntryModification = chatEntry.getSettlementCancelled().getChatEntry();
      if (chatEntryModification != null) {
        RealmQuery<ChatEntry> modQuery = realm.where(ChatEntry.class);
        modQuery.equalTo("id", chatEntryModification.getId());
        ChatEntry temporaryChatEntry = modQuery.findFirst();

        //switch with OLD nested object which has newest version
        if (temporaryChatEntry != null && temporaryChatEntry.getVersion() > chatEntryModification.getVersion()) {
          chatEntry.getSettlementCancelled().setChatEntry(realm.copyFromRealm(temporaryChatEntry));
        } else {
          chatEntryModification.setCreatedByWebSocket(true);
        }
      }
      //SETTLEMENT_MP_FAILURE
    } else if (chatEntry.getType() == ChatEntryType.SETTLEMENT_MP_FAILURE) {
      ChatEntry chatEntryModification = chatEntry.getSettlementMobilePayFailure().getChatEntry();
      if (chatEntryModification != null) {
        RealmQuery<ChatEntry> modQuery = realm.where(ChatEntry.class);
        modQuery.equalTo("id", chatEntryModification.getId());
        ChatEntry temporaryChatEntry = modQuery.findFirst();

        //switch with OLD nested object which has newest version
        if (temporaryChatEntry != null && temporaryChatEntry.getVersion() > chatEntryModification.getVersion()) {
          chatEntry.getSettlementMobilePayFailure().setChatEntry(realm.copyFromRealm(temporaryChatEntry));
        } else {
          chatEntryModification.setCreatedByWebSocket(true);
        }
      }
      //SETTLEMENT_MP_USER_PAYMENT
    } else if (chatEntry.getType() == ChatEntryType.SETTLEMENT_MP_USER_PAYMENT) {
      ChatEntry chatEntryModification = chatEntry.getSettlementMobilePayUserPayment().getChatEntry();
      if (chatEntryModification != null) {
        RealmQuery<ChatEntry> modQuery = realm.where(ChatEntry.class);
        modQuery.equalTo("id", chatEntryModification.getId());
        ChatEntry temporaryChatEntry = modQuery.findFirst();

        //switch with OLD nested object which has newest version
        if (temporaryChatEntry != null && temporaryChatEntry.getVersion() > chatEntryModification.getVersion()) {
          chatEntry.getSettlementMobilePayUserPayment().setChatEntry(realm.copyFromRealm(temporaryChatEntry));
        } else {
          chatEntryModification.setCreatedByWebSocket(true);
        }
      }
      //SETTLEMENT_MP_USER_REJECTION
    } else if (chatEntry.getType() == ChatEntryType.SETTLEMENT_MP_USER_REJECTION) {
      ChatEntry chatEntryModification = chatEntry.getSettlementMobilePayUserRejection().getChatEntry();
      if (chatEntryModification != null) {
        RealmQuery<ChatEntry> modQuery = realm.where(ChatEntry.class);
        modQuery.equalTo("id", chatEntryModification.getId());
        ChatEntry temporaryChatEntry = modQuery.findFirst();

        //switch with OLD nested object which has newest version
        if (temporaryChatEntry != null && temporaryChatEntry.getVersion() > chatEntryModification.getVersion()) {
          chatEntry.getSettlementMobilePayUserRejection().setChatEntry(realm.copyFromRealm(temporaryChatEntry));
        } else {
          chatEntryModification.setCreatedByWebSocket(true);
        }
      }
      //SETTLEMENT_MP_USER_EXPIRATION
    } else if (chatEntry.getType() == ChatEntryType.SETTLEMENT_MP_USER_EXPIRATION) {
      ChatEntry chatEntryModification = chatEntry.getSettlementMobilePayUserExpiration().getChatEntry();
      if (chatEntryModification != null) {
        RealmQuery<ChatEntry> modQuery = realm.where(ChatEntry.class);
        modQuery.equalTo("id", chatEntryModification.getId());
        ChatEntry temporaryChatEntry = modQuery.findFirst();

        //switch with OLD nested object which has newest version
        if (temporaryChatEntry != null && temporaryChatEntry.getVersion() > chatEntryModification.getVersion()) {
          chatEntry.getSettlementMobilePayUserExpiration().setChatEntry(realm.copyFromRealm(temporaryChatEntry));
        } else {
          chatEntryModification.setCreatedByWebSocket(true);
        }
      }
      //SETTLEMENT_MANUAL_USER_PAYMENT
    } else if (chatEntry.getType() == ChatEntryType.SETTLEMENT_MANUAL_USER_PAYMENT) {
      ChatEntry chatEntryModification = chatEntry.getSettlementManualUserPayment().getChatEntry();
      if (chatEntryModification != null) {
        RealmQuery<ChatEntry> modQuery = realm.where(ChatEntry.class);
        modQuery.equalTo("id", chatEntryModification.getId());
        ChatEntry temporaryChatEntry = modQuery.findFirst();

        //switch with OLD nested object which has newest version
        if (temporaryChatEntry != null && temporaryChatEntry.getVersion() > chatEntryModification.getVersion()) {
          chatEntry.getSettlementManualUserPayment().setChatEntry(realm.copyFromRealm(temporaryChatEntry));
        } else {
          chatEntryModification.setCreatedByWebSocket(true);
        }
      }
      //SETTLEMENT_MANUAL_USER_REJECTION
    } else if (chatEntry.getType() == ChatEntryType.SETTLEMENT_MANUAL_USER_REJECTION) {
      ChatEntry chatEntryModification = chatEntry.getSettlementManualUserRejection().getChatEntry();
      if (chatEntryModification != null) {
        RealmQuery<ChatEntry> modQuery = realm.where(ChatEntry.class);
        modQuery.equalTo("id", chatEntryModification.getId());
        ChatEntry temporaryChatEntry = modQuery.findFirst();

        //switch with OLD nested object which has newest version
        if (temporaryChatEntry != null && temporaryChatEntry.getVersion() > chatEntryModification.getVersion()) {
          chatEntry.getSettlementManualUserRejection().setChatEntry(realm.copyFromRealm(temporaryChatEntry));
        } else {
          chatEntryModification.setCreatedByWebSocket(true);
        }
      }
      //MOBILEPAY_OWN_DEBT_FAILURE
    } else if (chatEntry.getType() == ChatEntryType.MOBILEPAY_OWN_DEBT_FAILURE) {
      ChatEntry chatEntryModification = chatEntry.getMobilePayOwnDebtFailure().getChatEntry();
      if (chatEntryModification != null) {
        RealmQuery<ChatEntry> modQuery = realm.where(ChatEntry.class);
        modQuery.equalTo("id", chatEntryModification.getId());
        ChatEntry temporaryChatEntry = modQuery.findFirst();

        //switch with OLD nested object which has newest version
        if (temporaryChatEntry != null && temporaryChatEntry.getVersion() > chatEntryModification.getVersion()) {
          chatEntry.getMobilePayOwnDebtFailure().setChatEntry(realm.copyFromRealm(temporaryChatEntry));
        } else {
          chatEntryModification.setCreatedByWebSocket(true);
        }
      }
    }

    // The nested swap above happens even when this version check then rejects the parent.
    updateIfNewer(realm, chatEntry, oldVersion, (cached, fresh) -> cached.getVersion() < fresh.getVersion());
  }

  /**
   * Closing, then deleting the file, discards every cached object before a fresh empty Realm is
   * opened with a new configuration.
   */
  public void reopenRealm() {
    if (realm != null) {
      realm.close();
      Realm.deleteRealm(realm.getConfiguration());
    }

    openRealm();
  }

  /**
   * The predicate receives (cached, fresh) and is consulted only when a stored object exists.
   * newVersion is cast to RealmObject, so T must be a Realm model class.
   */
  private <T> void updateIfNewer(Realm realm, T newVersion, T oldVersion, Func2<T, T, Boolean> isNewObjectBetter) {
    if (oldVersion == null || isNewObjectBetter.call(oldVersion, newVersion)) {
      realm.copyToRealmOrUpdate((RealmObject) newVersion);

      if (AppConfiguration.isNetworkLoggingEnabled()) {
        Timber.d("updateObject");
      }
    } else {
      if (AppConfiguration.isNetworkLoggingEnabled()) {
        Timber.d("Ignore updateObject");
      }
    }
  }

  /**
   * A separate default instance is opened for each call and closed in finally. Realm cancels the
   * transaction when the lambda throws, and the exception is only logged here, so callers cannot
   * tell a failed write from a successful one.
   */
  private void executeTransaction(Realm.Transaction transaction, String entryTypeName, String methodName, String id) {
    Realm realm = Realm.getDefaultInstance();

    try {
      realm.executeTransaction(transaction);

      if (AppConfiguration.isNetworkLoggingEnabled()) {
        Timber.d(entryTypeName + " " + methodName + "  success. Id='" + id + "'");
      }
    } catch (Exception e) {
      Timber.e(e, entryTypeName + " " + methodName + " failure! Id='" + id + "'");
    } finally {
      if (!realm.isClosed()) {
        realm.close();
      }
    }
  }
}
