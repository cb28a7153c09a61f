/*
 * Robolectric is needed because setGroupTitle writes to a real TextView. The money tests use two
 * anonymous DisplayCurrency values, DKK with two decimals and JPY with none. They call the static
 * GroupTitleBinder helpers directly and check exact results. Each expected value follows from
 * scaling by 10 to the power of the decimal count.
 */
package app.ui;

import android.widget.TextView;

import com.lorbelio.weshare.models.DisplayCurrency;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.models.groups.GroupMemberStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.RealmList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The money rules the expense and settle-up screens rest on: typed text to minor units by the
 * currency's decimals, text for input fields and labels, and conversion between currencies.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupTitleBinderTest {

    /**
     * The name is simply the code, and decimals may be null to test the fallback.
     */
    private static DisplayCurrency currency(String code, Integer decimals) {
        return new DisplayCurrency() {
            @Override public String getCurrencyCode() { return code; }
            @Override public String getCurrencyName() { return code; }
            @Override public Integer getDecimalPlaces() { return decimals; }
        };
    }

    private final DisplayCurrency dkk = currency("DKK", 2);
    private final DisplayCurrency jpy = currency("JPY", 0);

    @Test
    public void typedAmountsBecomeMinorUnitsByDecimals() {
        // 12.5 at two decimals is 12.5 × 100 = 1250 minor units.
        assertEquals(Long.valueOf(1250), GroupTitleBinder.parseAmountToMinorUnits("12.5", dkk));
        // 0.29 * 100 is 28.999..., which rounds to 29 rather than truncating to 28.
        assertEquals(Long.valueOf(29), GroupTitleBinder.parseAmountToMinorUnits("0.29", dkk));
        // At zero decimals the factor is 1, so 1050 stays 1050.
        assertEquals(Long.valueOf(1050), GroupTitleBinder.parseAmountToMinorUnits("1050", jpy));
        // Without usable decimals two are assumed.
        assertEquals(Long.valueOf(1250), GroupTitleBinder.parseAmountToMinorUnits("12.5", currency("XXX", null)));
    }

    @Test
    public void emptyTextIsZeroButBadTextOrNoCurrencyIsNull() {
        // Empty text is 0, not null. Unparseable text or a null currency gives null, even when the
        // text itself is fine.
        assertEquals(Long.valueOf(0), GroupTitleBinder.parseAmountToMinorUnits("", dkk));
        assertNull(GroupTitleBinder.parseAmountToMinorUnits("12,5x", dkk));
        assertNull(GroupTitleBinder.parseAmountToMinorUnits("12.5", null));
        assertEquals(0.0, GroupTitleBinder.parseAmount(""), 0.0);
    }

    @Test
    public void formatsInputTextAndLabels() {
        // Input text drops trailing zeros: 1234500 / 100 = 12345.00, shown as "12345", and 12350
        // is 123.50, shown as "123.5"; null gives an empty string.
        assertEquals("12345", GroupTitleBinder.formatCurrencyAmount(1234500L, dkk));
        assertEquals("123.5", GroupTitleBinder.formatCurrencyAmount(12350L, dkk));
        assertEquals("", GroupTitleBinder.formatCurrencyAmount(null, dkk));
        // Labels keep both decimals (12300 → "123.00"). With the last argument true, -500 shows as
        // "5.00" without its sign.
        assertEquals("123.00", GroupTitleBinder.formatAmountWithCurrencyFlag(12300L, null, dkk, false));
        assertEquals("5.00", GroupTitleBinder.formatAmountWithCurrencyFlag(-500L, null, dkk, true));
        // Without a currency, -500 gives "-5", keeping the sign.
        assertEquals("-5", GroupTitleBinder.formatAmount(-500L));
    }

    @Test
    public void convertsBetweenCurrencies() {
        // 1050 minor units at two decimals is 10.50, which rounds half up to 11 whole units.
        assertEquals(Long.valueOf(11), GroupTitleBinder.convertAmount(1050L, dkk, jpy));
        // The reverse direction scales up: 11 whole units at zero decimals is 11 × 100 = 1100
        // minor units at two.
        assertEquals(Long.valueOf(1100), GroupTitleBinder.convertAmount(11L, jpy, dkk));
        // An exchange rate in percent: 25.0 of 2000 minor units is 500.
        assertEquals(500.0, GroupTitleBinder.percentOf(25.0, 2000.0), 0.0);
        // 12345 minor units at two decimals is 12345 / 100 = 123.45.
        assertEquals(123.45, GroupTitleBinder.toMajorUnits(12345L, dkk), 0.0);
    }

    private static GroupMember member(String name, GroupMemberStatus status, boolean currentUser) {
        GroupMember member = new GroupMember();
        member.setDisplayName(name);
        member.setStatus(status);
        member.setCurrentUser(currentUser);
        return member;
    }

    @Test
    public void titleListsMembersWithTheCurrentUserLastAndNoStrayComma() {
        Group group = new Group();
        RealmList<GroupMember> members = new RealmList<>();
        members.add(member("Bo ", GroupMemberStatus.MEMBER, false));
        members.add(member("Me", GroupMemberStatus.MEMBER, true));
        members.add(member("Cy", GroupMemberStatus.MEMBER, false));
        members.add(member("Gone", GroupMemberStatus.DELETED, false));
        group.setMembers(members);
        TextView view = new TextView(RuntimeEnvironment.getApplication());

        GroupTitleBinder.setGroupTitle(view, group);
        // "Bo " is trimmed, the DELETED "Gone" is left out, and the current user "Me" comes last
        // even though added second.
        assertEquals("Bo, Cy, Me", view.getText().toString());

        group.setDisplayName("Trip");
        GroupTitleBinder.setGroupTitle(view, group);
        // The same view is reused, so a set display name replaces the member list in the title.
        assertEquals("Trip", view.getText().toString());
    }
}
