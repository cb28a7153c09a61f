/*
 * Helpers over a Group's members and an Expense's debitors: keeping members whose status is
 * MEMBER, finding the current user, and ordering people by display name with the current user
 * first. getMembersWithCurrentUserFirst and getDebitorsOrdered share a pattern: take the current
 * user out, sort the rest, then insert the current user at index 0. Debitors are matched to
 * members by user id.
 */
package app.ui;

import android.text.TextUtils;

import com.lorbelio.weshare.models.expense.Expense;
import com.lorbelio.weshare.models.expense.ExpenseDebitor;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.models.groups.GroupMemberStatus;
import com.lorbelio.weshare.services.input.GroupValidatedContactInput;
import com.lorbelio.weshare.services.response.GroupsValidateMembersContact;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupMemberUtils {

    /**
     * contacts must not be null; the result holds one input per contact, in the same order.
     */
    public static List<GroupValidatedContactInput> toValidatedContacts(List<GroupsValidateMembersContact> contacts) {
        List<GroupValidatedContactInput> inputContacts = new ArrayList<>(contacts.size());
        addValidatedContacts(contacts, inputContacts);

        return inputContacts;
    }

    /**
     * Has no null guard, so the group and its member list must be non-null.
     */
    public static List<GroupMember> getConfirmedMembers(Group group) {
        return filterConfirmedMembers(group.getMembers());
    }

    public static GroupMember getCurrentUserMember(Group group) {
        if (group == null || group.getMembers() == null) {
            return null;
        }

        for (GroupMember member : group.getMembers()) {
            if (member.isCurrentUser()) {
                return member;
            }
        }

        return null;
    }

    /**
     * Builds a new list and leaves the group's members untouched. A current user whose status is
     * not MEMBER is not removed by remove, yet is still inserted first below.
     */
    public static List<GroupMember> getMembersWithCurrentUserFirst(Group group) {
        if (group == null || group.getMembers() == null) {
            return null;
        }

        GroupMember currentUserMember = getCurrentUserMember(group);
        List<GroupMember> members = filterConfirmedMembers(group.getMembers());

        members.remove(currentUserMember);
        // Display names must be non-null, and compareTo is case-sensitive, so "Zoe" sorts before
        // "anna".
        Collections.sort(members, (GroupMember member1, GroupMember member2) -> member1.getDisplayName().compareTo(member2.getDisplayName()));
        if (currentUserMember != null) {
            members.add(0, currentUserMember);
        }

        return members;
    }

    public static List<GroupMember> filterConfirmedMembers(List<GroupMember> members) {
        List<GroupMember> confirmedMembers = new ArrayList<>();
        for (GroupMember member : members) {
            if (member.getStatus() == GroupMemberStatus.MEMBER) {
                confirmedMembers.add(member);
            }
        }
        return confirmedMembers;
    }

    /**
     * Appends to toContacts rather than replacing its contents.
     */
    public static void addValidatedContacts(List<GroupsValidateMembersContact> fromContacts, List<GroupValidatedContactInput> toContacts) {
        for (GroupsValidateMembersContact fromContact : fromContacts) {
            toContacts.add(new GroupValidatedContactInput(fromContact));
        }
    }

    /**
     * Matches with equalsContact, not equals, and returns the first match or -1.
     */
    public static int indexOfContact(List<GroupsValidateMembersContact> contacts, GroupsValidateMembersContact contact) {
        for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i).equalsContact(contact)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A null result from getDebitorsOrdered gives an empty RealmList rather than null.
     */
    public static RealmList<ExpenseDebitor> getDebitorRealmList(Group group, Expense expense) {

        List<ExpenseDebitor> debitors = getDebitorsOrdered(group, expense);
        RealmList<ExpenseDebitor> realmDebitors = new RealmList<>();

        if (debitors != null) {
            for (ExpenseDebitor debitor : debitors) {
                realmDebitors.add(debitor);
            }
        }

        return realmDebitors;
    }

    /**
     * Create an ExpenseDebitor for each confirmed member of group
     *
     * @return RealmList<ExpenseDebitor>
     */
    public static RealmList<ExpenseDebitor> createDebitorsForConfirmedMembers(Group group) {

        RealmList<ExpenseDebitor> debitors = new RealmList<>();

        if (group != null && group.getMembers() != null) {
            for (GroupMember member : group.getMembers()) {
                if (member.getStatus() == GroupMemberStatus.MEMBER) {
                    // Each new debitor starts at amount 0 and is marked as part of the expense.
                    ExpenseDebitor debitor = new ExpenseDebitor(member.getUserId(), Long.valueOf(0L));
                    debitor.setPartOfExpense(true);
                    debitors.add(debitor);
                }
            }
        }

        return debitors;
    }

    /**
     * Debitor user ids must be non-null, because equals is called on them.
     */
    public static ExpenseDebitor findDebitorByUserId(Expense expense, String userId) {
        if (expense == null || expense.getDebitors() == null || userId == null) {
            return null;
        }

        for (ExpenseDebitor debitor : expense.getDebitors()) {
            if (debitor.getUserId().equals(userId)) {
                return debitor;
            }
        }

        return null;
    }

    /**
     * A null userId finds nothing while member ids are non-null, since equals(null) is false.
     */
    public static GroupMember findMemberByUserId(Group group, String userId) {

        if (group == null || group.getMembers() == null) {
            return null;
        }

        for (GroupMember member : group.getMembers()) {
            if (member.getUserId().equals(userId)) {
                return member;
            }
        }

        return null;
    }

    /**
     * Unlike TextUtils.equals, this returns false for (null, null) as well as for a single null.
     */
    public static boolean equalsNullSafe(String s1, String s2) {
        if (s1 == null || s2 == null) {
            return false;
        }

        return TextUtils.equals(s1, s2);
    }

    /**
     * Reorders the list that expense.getDebitors() returns, not a copy, and returns that same
     * list.
     */
    public static List<ExpenseDebitor> getDebitorsOrdered(final Group group, Expense expense) {
        if (group == null || group.getMembers() == null || expense == null || expense.getDebitors() == null) {
            return null;
        }

        ExpenseDebitor currentUserDebitor = null;
        GroupMember currentUserMember = GroupMemberUtils.getCurrentUserMember(group);
        List<ExpenseDebitor> debitors = expense.getDebitors();

        // Take the current user's debitor out of the list; it is added first after sorting
        if (currentUserMember != null) {
            for (ExpenseDebitor debitor : debitors) {
                if (debitor.getUserId().equals(currentUserMember.getUserId())) {
                    // The break right after remove ends the loop before its iterator is used again
                    // on the changed list.
                    debitors.remove(debitor);
                    currentUserDebitor = debitor;
                    break;
                }
            }
        }

        // Sort debitors alphabetically (using display name from the group member)
        Collections.sort(debitors, (ExpenseDebitor debitor1, ExpenseDebitor debitor2) -> {
            GroupMember member1 = findMemberByUserId(group, debitor1.getUserId());
            GroupMember member2 = findMemberByUserId(group, debitor2.getUserId());

            if (member1 == null || member2 == null) {
                // Debitors without a member go last, so the order stays consistent for the sort.
                return Boolean.compare(member1 == null, member2 == null);
            } else {
                return member1.getDisplayName().compareTo(member2.getDisplayName());
            }
        });

        // Add current user debitor
        if (currentUserDebitor != null) {
            debitors.add(0, currentUserDebitor);
        }

        return debitors;
    }
}
