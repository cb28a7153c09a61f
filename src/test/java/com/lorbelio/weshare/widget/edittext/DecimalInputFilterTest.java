/*
 * Checks DecimalInputFilter, built from a digit limit, a decimal limit and a Locale. Following
 * Android's InputFilter contract, null keeps the typed text and an empty result refuses it. Each
 * case types onto existing text through the type helper.
 */
package com.lorbelio.weshare.widget.edittext;

import android.app.Application;
import android.text.SpannedString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DecimalInputFilterTest {

    /**
     * Simulates typing at the end of the field: dest is the current text, and the replaced range
     * is the empty span after its last character. The filter therefore sees a pure insertion.
     */
    private CharSequence type(DecimalInputFilter filter, String before, String typed) {
        SpannedString dest = new SpannedString(before);
        return filter.filter(typed, 0, typed.length(), dest, before.length(), before.length());
    }

    @Test
    public void acceptsAmountsWithinDigitsAndDecimals() {
        DecimalInputFilter filter = new DecimalInputFilter(7, 2, Locale.US);
        assertNull(type(filter, "12", "."));
        assertNull(type(filter, "12.", "5"));
        assertNull(type(filter, "", "0"));
    }

    @Test
    public void rejectsLeadingZeroTooManyDigitsAndDecimals() {
        DecimalInputFilter filter = new DecimalInputFilter(7, 2, Locale.US);
        // With limits 7 and 2: "0" then "1" is refused as a leading zero, "1234567" then "8" would
        // be an eighth digit, and "1.23" then "4" a third decimal.
        assertEquals("", type(filter, "0", "1").toString());
        assertEquals("", type(filter, "1234567", "8").toString());
        assertEquals("", type(filter, "1.23", "4").toString());
    }

    @Test
    public void usesTheLocaleSeparator() {
        DecimalInputFilter filter = new DecimalInputFilter(7, 2, Locale.GERMANY);
        // Locale.GERMANY uses a comma as the decimal separator, so the comma is taken and "." is
        // refused.
        assertNull(type(filter, "12", ","));
        assertEquals("", type(filter, "12", ".").toString());
    }

    @Test
    public void noDecimalsWhenNoneAllowed() {
        DecimalInputFilter filter = new DecimalInputFilter(3, 0, Locale.US);
        // With zero decimals allowed, even the separator itself is refused.
        assertEquals("", type(filter, "12", ".").toString());
    }
}
