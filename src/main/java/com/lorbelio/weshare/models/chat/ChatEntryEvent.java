/*
 * Immutable holder that carries one chat entry together with an integer position and an animation
 * flag. All three values are fixed at construction and are only read afterwards.
 */
package com.lorbelio.weshare.models.chat;

public class ChatEntryEvent {

    private final int entryPosition;
    private final boolean animateChange; // When true the UI should use a change animation
    private final ChatEntry chatEntry;

    public ChatEntryEvent(int entryPosition, boolean animateChange, ChatEntry chatEntry) {
        this.entryPosition = entryPosition;
        this.animateChange = animateChange;
        this.chatEntry = chatEntry;
    }

    public ChatEntry getChatEntry() {
        return chatEntry;
    }

    public int getEntryPosition() {
        return entryPosition;
    }

    public boolean isAnimateChange() {
        return animateChange;
    }
}
