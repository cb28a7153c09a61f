package app.ui;

import android.text.TextUtils;

import lib.flux.core.action.Action;

/**
 * Utility class for handling split strings with title and description.
 */
public class SplitStrings {
    
    /**
     * Separator used to split title and description in split strings.
     */
    private static final String SEPARATOR = "###SPLIT###";
    
    /**
     * Parses an action string into a 2-element array containing title and description.
     * 
     * @param action The action to parse
     * @return String array with [0] = title, [1] = description (null if no description)
     */
    public static String[] parseSplitParts(Action action) {
        // The action's text must be non-null, or contains throws.
        String text = action.getType();
        String[] splitPart = new String[2];
        
        if (text.contains(SEPARATOR)) {
            // split reads SEPARATOR as a regex, but it has no metacharacters and so matches
            // literally. Text past a second marker is dropped: "A###SPLIT###B###SPLIT###C" gives
            // ["A", "B"]. "A###SPLIT###" gives a null description.
            String[] parts = text.split(SEPARATOR);
            if (parts.length > 0) splitPart[0] = parts[0];
            if (parts.length > 1) splitPart[1] = parts[1];
        } else {
            splitPart[0] = text;
        }
        
        return splitPart;
    }
    
    /**
     * Concatenates multiple string parts, skipping null or empty strings.
     * 
     * @param parts The string parts to join
     * @return The concatenated string, or empty string if there are no parts
     */
    public static String joinNonEmpty(String... parts) {
        // Null or zero-length varargs give "", which is the same result as when all parts are
        // empty.
        if (parts == null || parts.length <= 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i];
            // Null and empty parts are skipped and nothing is placed between the kept parts, so
            // ("a", null, "b") gives "ab".
            if (!TextUtils.isEmpty(part)) {
                sb.append(part);
            }
        }
        
        return sb.toString();
    }
    
    /**
     * Joins title with optional description parts using the split separator.
     * 
     * @param title The title
     * @param descriptionParts Optional description parts
     * @return The joined string with split separator if description exists, otherwise just title
     */
    public static String joinWithSplitMarker(String title, String... descriptionParts) {
        String actionDesc = joinNonEmpty(descriptionParts);
        // The marker is added only when a description part is non-empty, so ("T", "", null)
        // returns "T". A null title with a description becomes "null" plus the marker.
        if (!TextUtils.isEmpty(actionDesc)) {
            return title + SEPARATOR + actionDesc;
        }
        return title;
    }
}
