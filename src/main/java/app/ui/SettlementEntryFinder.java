package app.ui;

import com.lorbelio.weshare.models.chat.ChatSettleUpSettlementStatus;
import com.lorbelio.weshare.models.settle.SettleUpSettlementEntry;

/**
 * Utility class for finding settlement entries in chat settle-up status.
 */
public class SettlementEntryFinder {
    
    /**
     * Finds a settlement entry for the specified user ID in the given settlement status.
     * 
     * @param status The chat settlement status containing settlement entries
     * @param userId The user ID to find settlement entry for
     * @return The settlement entry for the user, or null if not found
     */
    public static SettleUpSettlementEntry findSettlementEntry(ChatSettleUpSettlementStatus status, String userId) {
        // Any null input, including a null entry list, returns null instead of throwing.
        if (status == null || status.getSettlementEntries() == null || userId == null) {
            return null;
        }
        // The first entry with an exactly matching user ID wins. Later entries with the same ID
        // are never reached.
        for (SettleUpSettlementEntry entry : status.getSettlementEntries()) {
            if (entry.getUserId().equals(userId)) {
                return entry;
            }
        }
        return null;
    }
}
