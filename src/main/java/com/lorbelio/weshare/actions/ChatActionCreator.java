/*
 * Turns a group's chat requests into flux actions. Outgoing text, image and expense calls go to
 * the network and write results into RealmCache, marking locally created messages SENT or ERROR.
 * Entry loads dispatch cached data, and loadChatEntry also refreshes the entry from the network.
 * Entries arriving over the chat socket are passed into the cache as they come. Action ids join
 * the group id with an entry or member id where one exists, so requests for different groups or
 * entries are registered under separate keys.
 */
package com.lorbelio.weshare.actions;

import com.lorbelio.weshare.models.chat.ChatEntry;
import com.lorbelio.weshare.models.chat.ChatEntryState;
import com.lorbelio.weshare.models.expense.Expense;
import com.lorbelio.weshare.services.ImageUploadProgressRequestBody;
import com.lorbelio.weshare.services.response.ChatEntryResponse;
import com.lorbelio.weshare.services.response.ChatUploadImageResponse;
import com.lorbelio.weshare.ui.base.WeShareApplication;

import app.contacts.ApiClient;
import app.contacts.ChatSocket;
import app.contacts.RealmCache;
import app.ui.CameraImagePicker;
import app.ui.ChatInputs;
import app.ui.SplitStrings;
import lib.flux.core.dispatcher.Dispatcher;
import lib.flux.core.registry.ActionRegistry;

import rx.Observable;
import timber.log.Timber;

public class ChatActionCreator extends BaseActionCreator
        implements ChatActionCreatorInterface {

    public ChatActionCreator(Dispatcher dispatcher, ActionRegistry actionRegistry) {
        super(dispatcher, actionRegistry);
    }

    @Override
    public void createText2(String groupId, ChatEntry entry) {
        // Joining the group id with the entry's client id keeps two unsent messages in the same
        // group under separate keys.
        String actionId = SplitStrings.joinNonEmpty(groupId, entry.getClientId());

        Observable<ChatEntryResponse> networkObservable
                = ApiClient.getInstance().getNetworkService()
                .createText(groupId, ChatInputs.createTextInput(entry));
        executeWithErrorHandler("CHAT_CREATE_TEXT", actionId, "RESPONSE_CHAT_CREATE_TEXT",
                networkObservable,
                (response -> {
                    // The server's copy of the entry is stored as SENT.
                    RealmCache.getInstance().updateChatEntryFromCreateAction(response.getEntry(), ChatEntryState.SENT);
                }),
                (e -> {
                    // Runs for both a failed stream and a response with a non-zero status, so the
                    // local entry is stored as ERROR in either case.
                    RealmCache.getInstance().updateChatEntryFromCreateAction(entry, ChatEntryState.ERROR);
                }));
    }

    @Override
    public void createImage2(String groupId, ChatEntry entry, ImageUploadProgressRequestBody.UploadCallback callback) {
        String actionId = SplitStrings.joinNonEmpty(groupId, entry.getClientId());

        // Two-step send: first upload the cached image file, reporting progress to the callback,
        // then create the chat entry that refers to the returned image id.
        Observable<ChatUploadImageResponse> uploadObservable =
                ApiClient.getInstance().getNetworkService().uploadChatImage(
                        groupId, ApiClient.buildImageBody(entry.getImage().getLocalImageId(), CameraImagePicker.getCachedImageUri(WeShareApplication.getInstance(), entry.getImage().getLocalImageId()), callback));

        Observable<ChatEntryResponse> networkObservable
                = uploadObservable
                .flatMap(uploadResponse -> {
                    // Changes the caller's entry so createImageInput includes the server image id.
                    // If the create call then fails, this same entry, now holding that id, is
                    // saved as ERROR.
                    entry.getImage().setImageId(uploadResponse.getImageUpload().getId());
                    return ApiClient.getInstance().getNetworkService().createImage(groupId, ChatInputs.createImageInput(entry));
                });

        executeWithErrorHandler("CHAT_CREATE_IMAGE", actionId, "RESPONSE_CHAT_CREATE_IMAGE",
                networkObservable,
                (response -> {
                    RealmCache.getInstance().updateChatEntryFromCreateAction(response.getEntry(), ChatEntryState.SENT);
                }),
                (e -> {
                    RealmCache.getInstance().updateChatEntryFromCreateAction(entry, ChatEntryState.ERROR);
                }));
    }

    @Override
    public void createExpense2(String groupId, Expense expense, boolean notifyMembersOfChanges) {
        // Keyed by group only, so matches can tell only whether some expense creation is running
        // in the group.
        execute("CHAT_CREATE_EXPENSE", SplitStrings.joinNonEmpty(groupId),
                "RESPONSE_CHAT_CREATE_EXPENSE",
                ApiClient.getInstance().getNetworkService().createExpense(groupId, notifyMembersOfChanges, ChatInputs.createExpenseInput(expense)),
                (response) -> {
                    RealmCache.getInstance().saveChatEntry(response.getEntry());
                });
    }

    @Override
    public void deleteExpense2(String groupId, ChatEntry entry, boolean notifyMembersOfChanges) {
        // Uses the entry's server id in the key and the expense id in the request. The server's
        // returned entry replaces the cached one.
        execute("CHAT_DELETE_EXPENSE", SplitStrings.joinNonEmpty(groupId, entry.getId()),
                "RESPONSE_CHAT_DELETE_EXPENSE",
                ApiClient.getInstance().getNetworkService().deleteExpense(
                        groupId, entry.getExpense().getId(), notifyMembersOfChanges),
                (response) -> {
                    RealmCache.getInstance().saveChatEntry(response.getChatEntry());
                });
    }

    @Override
    public void editExpense2(String groupId, ChatEntry entry, boolean notifyMembersOfChanges) {
        execute("CHAT_EDIT_EXPENSE", SplitStrings.joinNonEmpty(groupId, entry.getId()),
                "RESPONSE_CHAT_EDIT_EXPENSE",
                ApiClient.getInstance().getNetworkService().editExpense(
                        groupId, entry.getExpense().getId(), notifyMembersOfChanges, ChatInputs.editExpenseInput(entry)),
                (response) -> {
                    RealmCache.getInstance().saveChatEntry(response.getChatEntry());
                });
    }

    @Override
    public void loadChatEntries2(String groupId) {
        // Cache-only load with no network stream. cancelPrevious drops the earlier subscription of
        // this action type, whatever group it was for.
        executeCacheAndNetworkFull("CHAT_LOAD_ENTRIES", SplitStrings.joinNonEmpty(groupId),
                "RESPONSE_CHAT_LOAD_ENTRIES",
                RealmCache.getInstance().loadChatEntries(groupId), null, null, null, true);
    }

    @Override
    public void loadChatEntry(String groupId, String chatEntryId) {
        // The network result is saved to the cache but not dispatched. It reaches listeners only
        // through what the cache stream for this entry emits.
        executeCacheAndNetworkFull("CHAT_LOAD_ENTRY", SplitStrings.joinNonEmpty(groupId, chatEntryId),
                "RESPONSE_CHAT_LOAD_ENTRY",
                RealmCache.getInstance().loadChatEntry(chatEntryId),
                ApiClient.getInstance().getNetworkService().loadChatEntry(groupId, chatEntryId),
                (entryResponse -> {
                    RealmCache.getInstance().saveChatEntryFromResponse(entryResponse);
                }),
                null, true);
    }

    @Override
    public void loadMoreChatEntries(String groupId, String nextPageToken) {
        // A null page token is sent as an empty string, the same value syncChatEntries uses for a
        // first load.
        execute("CHAT_LOAD_MORE_PAGED_ENTRIES_FROM_NETWORK", SplitStrings.joinNonEmpty(groupId),
                "RESPONSE_CHAT_LOAD_MORE_PAGED_ENTRIES_FROM_NETWORK",
                ApiClient.getInstance().getNetworkService().loadChatEntries(groupId, (nextPageToken == null ? "" : nextPageToken)),
                (chatEntriesResponse) -> {
                    RealmCache.getInstance().saveChatEntries(chatEntriesResponse);
                });
    }

    @Override
    public void receiveChatEntry(String groupId) {
        // Long-lived stream run through executeSimple on the io scheduler. Each entry is passed to
        // onChatEntryReceived and then dispatched as a raw ChatEntry without any status check.
        Observable<ChatEntry> receivedObservable = ChatSocket.getInstance().observeChatEntries(groupId);

        executeSimple("CHAT_ENTRY_RECEIVED", SplitStrings.joinNonEmpty(groupId),
                "RESPONSE_CHAT_ENTRY_RECEIVED",
                receivedObservable,
                (entry -> {
                    RealmCache.getInstance().onChatEntryReceived(entry);
                }),
                null, false);
    }

    @Override
    public void disconnectWebSocket() {
        // Whatever disconnect emits is dispatched with a null response type.
        executeDefault("CHAT_DISCONNECT_WEBSOCKET", null, ChatSocket.getInstance().disconnect());
    }

    @Override
    public void syncChatEntries(String groupId) {
        // The newest sent entry decides the request. If one exists, only entries after it are
        // fetched; if not, the first page is loaded. Both branches use the same action type and
        // save into the cache in the same way.
        String latestChatEntryId = RealmCache.getInstance().getLatestSentChatEntryId(groupId);

        if (latestChatEntryId != null) {
            Timber.d("**** syncChatEntries **** DATA FOUND, CALLING NEW SYNC METHOD. latestChatEntryId: " + latestChatEntryId);
            execute("CHAT_LOAD_SYNC_ENTRIES_FROM_NETWORK", SplitStrings.joinNonEmpty(groupId),
                    "RESPONSE_CHAT_LOAD_SYNC_ENTRIES_FROM_NETWORK",
                    ApiClient.getInstance().getNetworkService().loadLatestChatEntriesForSync(groupId, latestChatEntryId),
                    (entriesResponse -> {
                        RealmCache.getInstance().saveChatEntries(entriesResponse);
                    }));
        } else {
            Timber.d("**** syncChatEntries **** NO DATA, Calling old loadChatEntries(null).");
            execute("CHAT_LOAD_SYNC_ENTRIES_FROM_NETWORK", SplitStrings.joinNonEmpty(groupId),
                    "RESPONSE_CHAT_LOAD_SYNC_ENTRIES_FROM_NETWORK",
                    ApiClient.getInstance().getNetworkService().loadChatEntries(groupId, ""),
                    (entriesResponse -> {
                        RealmCache.getInstance().saveChatEntries(entriesResponse);
                    }));
        }
    }

    @Override
    public void loadMemberExpenses(String groupId, String memberId, String pageToken) {
        // No callback, so the returned expenses are dispatched but not written to the cache.
        execute("GROUP_LOAD_MEMBER_EXPENSES", SplitStrings.joinNonEmpty(groupId, memberId),
                "RESPONSE_GROUP_MEMBER_EXPENSES",
                ApiClient.getInstance().getNetworkService().loadMemberExpensesChatEntries(groupId, memberId, (pageToken == null ? "" : pageToken)),
                null);
    }

}
