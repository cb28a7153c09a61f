/*
 * Uses a plain Application through @Config, so the app's own application class is not started for
 * these tests. Keys are built with joinWithSplitMarker from a type and id parts, then read back
 * with parseSplitParts from an Action built on that key.
 */
package app.ui;

import lib.flux.core.action.Action;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * Action keys: an action type with an optional id part after the split marker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SplitStringsTest {

    @Test
    public void keyWithIdPartsSplitsBackIntoTypeAndId() {
        String key = SplitStrings.joinWithSplitMarker("CHAT_SEND", "g1", null, "e2");
        // Id parts are concatenated with no separator and the null part is skipped, so "g1", null,
        // "e2" become the id "g1e2".
        assertArrayEquals(new String[]{"CHAT_SEND", "g1e2"}, SplitStrings.parseSplitParts(Action.create(key).build()));
    }

    @Test
    public void keyWithoutIdPartsIsTheTypeAlone() {
        // When no id part has text, no marker is added and the key is just the type; parsing such
        // a key gives a null id, not an empty one.
        assertEquals("CHAT_SEND", SplitStrings.joinWithSplitMarker("CHAT_SEND", "", null));
        assertArrayEquals(new String[]{"CHAT_SEND", null}, SplitStrings.parseSplitParts(Action.create("CHAT_SEND").build()));
    }
}
