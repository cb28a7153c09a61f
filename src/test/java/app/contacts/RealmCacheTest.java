/*
 * Runs against the RealmCache singleton, which is reopened before each test. The tests rely on it
 * holding no groups or entries from earlier tests. Fixtures are written as single-quoted JSON,
 * which Gson's fromJson(String) reads leniently, and are turned into response objects before being
 * saved. The tests cover three behaviours: replacing the group list with a new reply, including
 * dropping groups the user has left; keeping a saved group or entry only when its version is
 * strictly newer; and applying the entry carried inside a robot chat entry.
 */
package app.contacts;

import com.google.gson.Gson;
import com.lorbelio.weshare.models.chat.ChatEntry;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.groups.GroupMemberStatus;
import com.lorbelio.weshare.services.response.ChatEntriesResponse;
import com.lorbelio.weshare.services.response.ChatEntryResponse;
import com.lorbelio.weshare.services.response.GroupResponse;
import com.lorbelio.weshare.services.response.GroupsResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RealmCacheTest {

    private final Gson gson = new Gson();
    private RealmCache cache;

    @Before
    public void emptyCache() {
        cache = RealmCache.getInstance();
        cache.reopenRealm();
    }

    /**
     * Values are pasted in without escaping, so ids and names must not contain quotes or braces.
     * The group JSON has exactly one closing brace, at its end.
     */
    private static String group(String id, long version, boolean member, long lastEventTicks, String name) {
        return "{'id':'" + id + "','version':" + version + ",'isCurrentUserMember':" + member
                + ",'lastEventTicks':" + lastEventTicks + ",'name':'" + name + "'}";
    }

    private static List<String> ids(GroupsResponse response) {
        List<String> ids = new ArrayList<>();
        for (Group group : response.getGroups()) {
            ids.add(group.getId());
        }
        return ids;
    }

    /**
     * All groups passed in become one reply's data array and are saved in a single call, as a full
     * list from the server would be.
     */
    private void saveGroups(String... groups) {
        cache.saveGroups(gson.fromJson("{'data':[" + String.join(",", groups) + "]}", GroupsResponse.class));
    }

    /**
     * Reads one value synchronously through toBlocking().first() rather than subscribing.
     */
    private String cachedGroupName(String id) {
        return cache.loadGroup(id).toBlocking().first().getGroup().getDisplayName();
    }

    @Test
    public void saveGroupsKeepsTheReplysGroupsOfWhichTheUserIsAMember() {
        saveGroups(group("a", 1, true, 1, "A"), group("b", 1, true, 2, "B"));
        // Subscribing before the second save lets the test see both the list as first saved and
        // the list emitted after the change.
        TestSubscriber<GroupsResponse> list = new TestSubscriber<>();
        cache.loadGroups().subscribe(list);

        // a: the user left; b: gone from the reply; c: new; d: new, but the user is not a member
        saveGroups(group("a", 1, false, 1, "A"), group("c", 1, true, 3, "C"), group("d", 1, false, 4, "D"));

        List<GroupsResponse> seen = list.getOnNextEvents();
        // The first emission has b before a because lists are newest first by lastEventTicks (2
        // before 1). The last holds only c: a is dropped because the user is no longer a member, b
        // because the reply no longer contains it, and d is never added.
        assertEquals(Arrays.asList("b", "a"), ids(seen.get(0)));
        assertEquals(Arrays.asList("c"), ids(seen.get(seen.size() - 1)));
        // A fresh query gives the same result, so the change was stored and not only emitted to
        // the open subscriber.
        assertEquals(Arrays.asList("c"), ids(cache.loadGroups().toBlocking().first()));
    }

    @Test
    public void saveGroupKeepsAnUpdateOnlyWhenItsVersionIsNewer() {
        cache.saveGroup(new GroupResponse(gson.fromJson(group("g", 3, true, 1, "Old"), Group.class)));

        // An older version (2) and an equal one (3) are both ignored, so a save needs a strictly
        // greater version to replace the cached group.
        cache.saveGroup(new GroupResponse(gson.fromJson(group("g", 2, true, 1, "Older"), Group.class)));
        cache.saveGroup(new GroupResponse(gson.fromJson(group("g", 3, true, 1, "Same"), Group.class)));
        assertEquals("Old", cachedGroupName("g"));

        String member = ",'members':[{'id':'m','groupId':'g','userId':'U','status':1}]}";
        // Replacing the only closing brace appends a members array, so the version 4 save also
        // brings the member that the local status change then updates.
        cache.saveGroup(new GroupResponse(gson.fromJson(group("g", 4, true, 1, "New").replace("}", member), Group.class)));
        assertEquals("New", cachedGroupName("g"));

        // a local status change raises the version to 5, so the server's copy at 5 loses
        cache.updateGroupMemberStatus("g", "u", GroupMemberStatus.DELETED);
        saveGroups(group("g", 5, true, 1, "Server"));
        // The list save path applies the same version rule as saveGroup: version 5 is not above
        // the locally raised 5, so the name and the member status both stay.
        assertEquals("New", cachedGroupName("g"));
        assertEquals(GroupMemberStatus.DELETED,
                cache.loadGroup("g").toBlocking().first().getGroup().getMembers().get(0).getStatus());
    }

    /**
     * Every expense entry is type 2 in group 'g' and wraps the same inner expense id 'x', so
     * entries differ only by entry id, version, order stamp and message.
     */
    private static String expense(String id, long version, long orderedTimestamp, String message) {
        return "{'id':'" + id + "','groupId':'g','type':2,'version':" + version + ",'orderedTimestamp':"
                + orderedTimestamp + ",'expense':{'id':'x','message':'" + message + "'}}";
    }

    /**
     * Robot entries are always version 1 and embed the modified entry as the chatEntry of their
     * chatModification.
     */
    private static String robot(String id, int type, long orderedTimestamp, String modifiedEntry) {
        return "{'id':'" + id + "','groupId':'g','type':" + type + ",'version':1,'orderedTimestamp':" + orderedTimestamp + ","
                + "'chatModification':{'actionUserId':'u','chatEntry':" + modifiedEntry + "}}";
    }

    private ChatEntry cachedEntry(String id) {
        return cache.loadChatEntry(id).toBlocking().first().getEntry();
    }

    @Test
    public void robotEntriesUpdateTheEntryTheyCarryUnlessTheCachedOneIsNewer() {
        cache.saveChatEntries(gson.fromJson("{'data':[" + expense("e", 1, 1, "Lunch") + "]}", ChatEntriesResponse.class));
        // Same id and same version 1, so the second save leaves "Lunch" in place.
        cache.saveChatEntries(gson.fromJson("{'data':[" + expense("e", 1, 1, "Same version") + "]}", ChatEntriesResponse.class));
        assertEquals("Lunch", cachedEntry("e").getExpense().getMessage());

        // 9 = expense updated, carrying the entry at version 2
        cache.saveChatEntryFromResponse(gson.fromJson("{'data':" + robot("r1", 9, 5, expense("e", 2, 1, "Dinner")) + "}",
                ChatEntryResponse.class));
        assertEquals("Dinner", cachedEntry("e").getExpense().getMessage());
        // The cached entry takes the carried copy's version 2, not the robot entry's own version
        // 1.
        assertEquals(2L, (long) cachedEntry("e").getVersion());

        // 8 = expense deleted, carrying an older copy: the cached entry is kept
        cache.saveChatEntryFromResponse(gson.fromJson("{'data':" + robot("r2", 8, 6, expense("e", 1, 1, "Lunch")) + "}",
                ChatEntryResponse.class));
        assertEquals("Dinner", cachedEntry("e").getExpense().getMessage());
        // The older copy carried by r2 is not only ignored; r2's own embedded entry now reads back
        // as the newer cached "Dinner".
        assertEquals("Dinner", cachedEntry("r2").getChatEntryModification().getChatEntry().getExpense().getMessage());

        List<String> ids = new ArrayList<>();
        for (ChatEntry entry : cache.loadChatEntries("g").toBlocking().first().getEntries()) {
            ids.add(entry.getId());
        }
        // Entries of group g come newest first by orderedTimestamp: r2 (6), r1 (5), then e (1).
        assertEquals(Arrays.asList("r2", "r1", "e"), ids);
    }
}
