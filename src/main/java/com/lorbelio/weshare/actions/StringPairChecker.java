/*
 * Contract for a single check of one string against another.
 */
package com.lorbelio.weshare.actions;

public interface StringPairChecker {
    boolean matches(String input, String checkAgainst);
}
