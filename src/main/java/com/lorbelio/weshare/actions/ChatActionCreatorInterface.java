/*
 * Declares the chat action entry points for a group: sending text, images and expenses, editing
 * and deleting expenses, paged, sync and single-entry loads, member expense lookups, and the chat
 * socket's receive and disconnect, alongside what StringPairChecker requires.
 */
package com.lorbelio.weshare.actions;

import com.lorbelio.weshare.models.chat.ChatEntry;
import com.lorbelio.weshare.models.expense.Expense;
import com.lorbelio.weshare.services.ImageUploadProgressRequestBody;

public interface ChatActionCreatorInterface extends StringPairChecker {

    void createText2(String groupId, ChatEntry entry);
    /**
     * The callback is attached to the image upload body and receives its progress.
     */
    void createImage2(String groupId, ChatEntry entry, ImageUploadProgressRequestBody.UploadCallback callback);
    void deleteExpense2(String groupId, ChatEntry entry, boolean notifyMembersOfChanges);
    void createExpense2(String groupId, Expense expense, boolean notifyMembersOfChanges);
    void loadMemberExpenses(String groupId, String memberId, String pageToken);
    void editExpense2(String groupId, ChatEntry entry, boolean notifyMembersOfChanges);
    void syncChatEntries(String groupId);
    void disconnectWebSocket();
    void loadMoreChatEntries(String groupId, String nextPageToken);
    void receiveChatEntry(String groupId);
    void loadChatEntries2(String groupId);
    void loadChatEntry(String groupId, String chatEntryId);
}
