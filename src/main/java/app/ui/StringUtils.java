/*
 * isEmpty treats null and "" alike but not spaces, while isBlank also treats "  " as blank.
 * isValidEmail rejects empty text before matching the whole text against Android's email pattern.
 */
package app.ui;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Checks of typed text.
 */
public class StringUtils {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Null, empty and whitespace-only text is blank.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
