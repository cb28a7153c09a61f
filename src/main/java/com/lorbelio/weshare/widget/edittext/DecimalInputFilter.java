package com.lorbelio.weshare.widget.edittext;

import android.text.InputFilter;
import android.text.Spanned;

import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks the full text as it would look after each edit and rejects the edit if that text fails
 * the pattern.
 */
public class DecimalInputFilter implements InputFilter {
    private final Pattern pattern;

    /**
     * How to use:
     * // To allow 7 digits and 2 decimal places
     * DecimalInputFilter amountInputFilter = new DecimalInputFilter(7, 2)
     */
    public DecimalInputFilter(int numIntDigits, int numDecimalDigits) {
        this(numIntDigits, numDecimalDigits, Locale.getDefault());
    }

    /**
     * How to use:
     * // To allow 7 digits and 2 decimal places
     * DecimalInputFilter amountInputFilter = new DecimalInputFilter(7, 2, Locale.getDefault())
     */
    public DecimalInputFilter(int numIntDigits, int numDecimalDigits, Locale locale) {
        // The separator depends on the locale, for example ',' for Locale.GERMANY and '.' for
        // Locale.US.
        String decimalSep = String.valueOf(new DecimalFormatSymbols(locale).getDecimalSeparator());
        // numIntDigits must be at least 1. A value of 0 yields {0,-1}, which Pattern.compile
        // rejects.
        int intRepeatsFinal = numIntDigits - 1; // first character is a special case (should be 1-9)

        String regex;
        if (numDecimalDigits <= 0) { // no decimals allowed
            regex = "(0|[1-9][0-9]{0," + intRepeatsFinal + "})?";
        }
        else { // Some decimals allowed
            // With (7, 2) this accepts "", "0", "1234567", "12." and ".5". It rejects "01",
            // "12345678" and "1.234".
            regex = "(0|[1-9][0-9]{0," + intRepeatsFinal + "})?" +
                    "(" + Pattern.quote(decimalSep) + "[0-9]{0," +  numDecimalDigits + "})?";
        }

        pattern = Pattern.compile(regex);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // Splices the proposed source into dest in place of the dstart to dend range.
        String newVal =
                dest.subSequence(0, dstart)
                        + source.toString()
                        + dest.subSequence(dend, dest.length());

        Matcher matcher = pattern.matcher(newVal);
        if (matcher.matches()) {
            // Change was allowed by the pattern
            return null;
        }

        // Change was not allowed by the pattern
        // Keep the text that would have been replaced
        return dest.subSequence(dstart, dend);
    }
}
