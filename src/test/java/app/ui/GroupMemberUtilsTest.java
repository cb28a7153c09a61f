/*
 * Plain JUnit with no Robolectric runner, building unmanaged Group and GroupMember objects in a
 * RealmList. The fixture group has three confirmed members, including the current user u1, and a
 * DELETED u4, inserted out of name order. This lets each test show whether the helper sorts,
 * filters or keeps list order. userIds reads ids from either GroupMember or ExpenseDebitor; any
 * other item type fails its cast.
 */
package app.ui;

import com.lorbelio.weshare.models.expense.Expense;
import com.lorbelio.weshare.models.expense.ExpenseDebitor;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.models.groups.GroupMemberStatus;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmList;

import static org.junit.Assert.assertEquals;

public class GroupMemberUtilsTest {

    private static GroupMember member(String userId, String name, GroupMemberStatus status, boolean currentUser) {
        GroupMember member = new GroupMember();
        member.setUserId(userId);
        member.setDisplayName(name);
        member.setStatus(status);
        member.setCurrentUser(currentUser);
        return member;
    }

    /**
     * Insertion order is u3, u1, u2, u4 while name order is Al, Bo, Cy, Me, so sorted and unsorted
     * results differ.
     */
    private static Group group() {
        Group group = new Group();
        RealmList<GroupMember> members = new RealmList<>();
        members.add(member("u3", "Cy", GroupMemberStatus.MEMBER, false));
        members.add(member("u1", "Me", GroupMemberStatus.MEMBER, true));
        members.add(member("u2", "Bo", GroupMemberStatus.MEMBER, false));
        members.add(member("u4", "Al", GroupMemberStatus.DELETED, false));
        group.setMembers(members);
        return group;
    }

    private static List<String> userIds(List<?> items) {
        List<String> ids = new ArrayList<>();
        for (Object item : items) {
            ids.add(item instanceof GroupMember ? ((GroupMember) item).getUserId() : ((ExpenseDebitor) item).getUserId());
        }
        return ids;
    }

    @Test
    public void currentUserFirstThenConfirmedMembersByName() {
        // u1 leads as the current user, then Bo (u2) and Cy (u3) by name; Al (u4) would sort first
        // but is DELETED and so absent.
        assertEquals(java.util.Arrays.asList("u1", "u2", "u3"), userIds(GroupMemberUtils.getMembersWithCurrentUserFirst(group())));
    }

    @Test
    public void debitorsCurrentUserFirstThenByNameAndUnknownUsersLast() {
        Expense expense = new Expense();
        RealmList<ExpenseDebitor> debitors = new RealmList<>();
        // x9 and x8 have no member in the group; they are placed between known users so that
        // moving them to the end is visible.
        for (String userId : new String[]{"x9", "u3", "x8", "u1", "u2"}) {
            debitors.add(new ExpenseDebitor(userId, 0L));
        }
        expense.setDebitors(debitors);

        List<String> ordered = userIds(GroupMemberUtils.getDebitorsOrdered(group(), expense));

        // Only the first three are checked because the order of the two unknown users among
        // themselves is not asserted; size 5 shows that unknown debitors are kept, not dropped.
        assertEquals(java.util.Arrays.asList("u1", "u2", "u3"), ordered.subList(0, 3));
        assertEquals(5, ordered.size());
    }

    @Test
    public void debitorsAreCreatedForConfirmedMembersOnly() {
        // Unlike the two helpers above, this keeps the group's member order (u3, u1, u2) and only
        // leaves out the DELETED u4.
        assertEquals(java.util.Arrays.asList("u3", "u1", "u2"), userIds(GroupMemberUtils.createDebitorsForConfirmedMembers(group())));
    }
}
