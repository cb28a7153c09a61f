/*
 * Acts as a fake contacts provider: install fills a static list of people, registers this provider
 * under the contacts authority and grants READ_CONTACTS. After that, every contacts query from the
 * app returns the whole list. The same list serves rows for both contacts and phone numbers, so a
 * person's contact row and number row share one id. install must run before the screen under test
 * reads contacts.
 */
package com.lorbelio.weshare.ui.group;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's contacts for the tests: a contacts provider that answers as a phone's does, one row
 * per person under Contacts and one per number under Phone, with READ_CONTACTS granted.
 */
public class PhoneBook extends ContentProvider {

    /**
     * Static so that the list filled by install is the one seen by the provider instance
     * Robolectric creates; it stays set between tests until the next install clears it.
     */
    private static final List<String[]> people = new ArrayList<>();

    /**
     * Pairs of name and number, e.g. ("Bo", "+45 20 00 00 01").
     */
    public static void install(String... namesAndNumbers) {
        // A second install replaces the people rather than adding to them.
        people.clear();
        for (int i = 0; i < namesAndNumbers.length; i += 2) {
            people.add(new String[]{namesAndNumbers[i], namesAndNumbers[i + 1]});
        }
        // Registration replaces whatever provider answers for the contacts authority, so queries
        // from the app come here.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    /**
     * The name the phone lists first.
     */
    public static String first() {
        // Throws IndexOutOfBoundsException if install was given no people.
        return people.get(0)[0];
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The uri, selection, arguments and sort order are all ignored: every query gets every
        // person in install order, and the projection must not be null.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = 0; i < people.size(); i++) {
            Object[] row = new Object[projection.length];
            for (int column = 0; column < projection.length; column++) {
                switch (projection[column]) {
                    // A person's id is their list position plus one (1, 2, …), and the same value
                    // is used for the contact id of their number row, so the two kinds of row
                    // match up.
                    case ContactsContract.Contacts._ID:
                    case ContactsContract.CommonDataKinds.Phone.CONTACT_ID:
                        row[column] = String.valueOf(i + 1);
                        break;
                    case ContactsContract.Contacts.DISPLAY_NAME:
                        row[column] = people.get(i)[0];
                        break;
                    // Every person is reported as having a number, and every number is marked as
                    // mobile.
                    case ContactsContract.Contacts.HAS_PHONE_NUMBER:
                        row[column] = "1";
                        break;
                    case ContactsContract.CommonDataKinds.Phone.NUMBER:
                        row[column] = people.get(i)[1];
                        break;
                    case ContactsContract.CommonDataKinds.Phone.TYPE:
                        row[column] = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
                        break;
                    // Columns not handled here come back as null instead of raising an error.
                    default:
                        row[column] = null;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        // Nothing to set up, since all data is in the static list.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes are accepted and ignored; the people change only through install.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
