package app.ui;

/**
 * Utility class for phone number operations.
 */
public class PhoneUtils {

    /**
     * Normalizes a phone number by removing spaces, dashes, parentheses, etc.
     * Keeps only digits and the + sign.
     * 
     * @param phoneNumber The phone number to normalize
     * @return Normalized phone number or an empty string if null
     */
    public static String normalizePhoneNumber(String phoneNumber) {
        // Every character except ASCII digits and '+' is removed, so "+45 (12) 34-56" becomes
        // "+45123456". A '+' is kept wherever it appears, not only in front.
        if (phoneNumber != null) {
            // keep only digits and +
            return phoneNumber.replaceAll("[^0-9+]", "");
        }
        // Null input gives an empty string, never null.
        return "";
    }

    /**
     * Checks if a phone number is in international format (starts with +).
     * 
     * @param number The phone number to check
     * @return true if the number starts with +, false otherwise
     */
    public static boolean isInternational(String number) {
        // Leading whitespace is trimmed first, so " +1 555" counts as international.
        return number.trim().startsWith("+");
    }

    /**
     * Validates a phone number (placeholder - always returns true).
     * 
     * @param cleanedNumber The phone number to validate
     * @return always true
     */
    public static boolean isValid(String cleanedNumber) {
        return true;
    }
}
