/*
 * Gson model for one group's pushed messages, with fields marked @Expose. The constructor starts
 * the message list empty and the count at zero, and callers fill both through the setters. The
 * count is a separate field, so nothing here keeps it equal to messages.size().
 */
package com.lorbelio.weshare.models.push;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class PushGroupData {
    @Expose private String groupId;
    @Expose private String groupImageId;

    @Expose private int numberOfMessages;
    @Expose private ArrayList<PushMessageData> messages;


    /**
     * The list is created here, so getMessages never returns null unless setMessages is passed
     * null.
     */
    public PushGroupData(String groupId, String groupImageId) {
        this.groupId = groupId;
        this.groupImageId = groupImageId;
        this.numberOfMessages = 0;
        this.messages = new ArrayList<>();
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupImageId() { return groupImageId; }

    public ArrayList<PushMessageData> getMessages() {
        return messages;
    }

    public int getNumberOfMessages() {
        return numberOfMessages;
    }

    public void setMessages(ArrayList<PushMessageData> messages) {
        this.messages = messages;
    }

    public void setNumberOfMessages(int numberOfMessages) {
        this.numberOfMessages = numberOfMessages;
    }
}
