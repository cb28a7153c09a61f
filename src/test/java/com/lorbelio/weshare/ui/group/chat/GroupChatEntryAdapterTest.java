/*
 * Tests two rules of the chat rows without any server: when a row shows its timestamp, and how a
 * robot entry is drawn. The entries are built in memory, and the robot holder is inflated into a
 * bare FrameLayout.
 */
package com.lorbelio.weshare.ui.group.chat;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.models.chat.ChatEntry;
import com.lorbelio.weshare.models.chat.ChatEntryType;
import com.lorbelio.weshare.models.chat.ChatRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The chat rows' own rules: when a row shows its time, and what a robot row says.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatEntryAdapterTest {

    /**
     * Every entry comes from the same sender u1, so only time separates them. Minutes are counted
     * from the epoch, so 200 means a timestamp of 12,000,000 ms.
     */
    private static ChatEntry entry(ChatEntryType type, long minutes) {
        ChatEntry entry = new ChatEntry();
        entry.setType(type);
        entry.setSenderUserId("u1");
        entry.setTimestamp(new Date(minutes * 60 * 1000));
        return entry;
    }

    @Test
    public void aRowShowsItsTimeAfterMoreThanFiveMinutesHoweverLong() {
        GroupChatEntryAdapter adapter = new GroupChatEntryAdapter(RuntimeEnvironment.getApplication());
        // Newest first, as the adapter holds them: 200, 135, 130 and 127 minutes.
        adapter.setItems(Arrays.asList(entry(ChatEntryType.TEXT, 200), entry(ChatEntryType.TEXT, 135),
                entry(ChatEntryType.TEXT, 130), entry(ChatEntryType.TEXT, 127)));

        // Each row is compared with the older row after it. 200 − 135 = 65 minutes, which is over
        // five, so row 0 shows its time.
        assertTrue(adapter.isTimeGapExceeded(adapter.getItem(0), 0));
        // 135 − 130 is exactly 5 minutes, so a gap of exactly five does not count.
        assertFalse(adapter.isTimeGapExceeded(adapter.getItem(1), 1));
        // 130 − 127 = 3 minutes, so no time is shown.
        assertFalse(adapter.isTimeGapExceeded(adapter.getItem(2), 2));
        // Row 3 is the oldest and has no row after it, so its time is shown.
        assertTrue(adapter.isTimeGapExceeded(adapter.getItem(3), 3));
    }

    @Test
    public void aRobotRowShowsTheRobotsMessage() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The holder is built without its listener arguments, which bind does not need to write
        // the message.
        GroupChatEntryRobotTextViewHolder holder = new GroupChatEntryRobotTextViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_robot_text, parent, false), null, null);
        ChatEntry entry = entry(ChatEntryType.ROBOT, 0);
        entry.setRobot(new ChatRobot("The group's currency is now EUR"));

        // Bind receives an empty map, nulls and false for everything except the entry, so the text
        // set on the row comes from the entry's robot alone.
        holder.bind(new HashMap<>(), entry, null, null, false, false, false, null);

        assertEquals("The group's currency is now EUR", holder.messageTextView.getText().toString());
    }
}
