/*
 * Loads phone contacts from the Android contacts provider and joins each phone row to its contact
 * by contact id. The result is cached in one shared instance so that searches can filter it in
 * memory. loadContacts opens two cursors and passes them to buildContacts, which reads contacts
 * into a map, collects the valid phone rows, and emits one Contact per phone number, sorted by
 * name. search only sees what the last non-empty load stored, so loadContacts must run first or
 * every search returns an empty group.
 */
package app.contacts;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.lorbelio.weshare.actions.contacts.ContactGroup;
import com.lorbelio.weshare.models.Contact;
import com.lorbelio.weshare.ui.base.WeShareApplication;

import app.ui.PhoneUtils;

import rx.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class ContactRepository {

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static ContactRepository instance;

    /**
     * Holds the last non-empty load; it starts as an empty list, so a search on a fresh instance
     * returns an empty group.
     */
    private List<Contact> contacts;

    private ContactRepository() {
        contacts = new ArrayList<>();
    }

    public static ContactRepository getInstance() {
        if (instance == null) {
            instance = new ContactRepository();
        }

        return instance;
    }

    /**
     * Both cursors are closed in the finally block on every path. A load that finds nothing keeps
     * and emits the previous cache. Any exception is logged and turned into an error observable
     * instead of being thrown.
     */
    public Observable<List<Contact>> loadContacts() {
        Cursor contactsCursor = null;
        Cursor phoneCursor = null;

        try {
            contactsCursor = queryContacts();
            phoneCursor = queryPhones();

            // Check if we have contacts before parsing the cursor
            if (contactsCursor != null && phoneCursor != null) {
                // Convert the cursor to a list of contacts
                List<Contact> contacts = buildContacts(contactsCursor, phoneCursor);

                // Replace the cached contacts only when something was found
                if (!contacts.isEmpty()) {
                    // Clearing before the swap also empties the list object that earlier
                    // subscribers received.
                    this.contacts.clear();
                    this.contacts = contacts;
                }

                return Observable.just(this.contacts);
            } else {
                // A non-null contacts cursor means the phone cursor is the null one, so the
                // message names "Phone"; otherwise it names "Contacts".
                return Observable.error(new IllegalStateException("Error when loading contacts: " + ((contactsCursor != null) ? "Phone" : "Contacts") + "Cursor was null"));
            }
        } catch (Exception e) {
            Timber.e(e, "Exception occurred when trying to load contacts...");
        } finally {
            if (contactsCursor != null) {
                contactsCursor.close();
            }

            if (phoneCursor != null) {
                phoneCursor.close();
            }
        }

        // Reached only after an exception was caught; the message is built from whichever cursor
        // had been obtained before the failure.
        return Observable.error(new IllegalStateException("Error when loading contacts: " + ((contactsCursor != null) ? "Phone" : "Contacts") + "Cursor was null"));
    }

    /**
     * A contact is kept when either its name or its number matches. A null or empty query, or an
     * empty cache, yields a group with no contacts that still carries the query.
     */
    public Observable<ContactGroup> search(String query) {
        if (contacts == null || contacts.isEmpty() || TextUtils.isEmpty(query)) {
            // If the contacts list is not yet initialised or the query is empty, return an empty result.
            return Observable.just(new ContactGroup(query, new ArrayList<>()));
        }

        ArrayList<Contact> foundContacts = new ArrayList<>();

        for (Contact contact : contacts) {
            if (matchesContact(contact, query)) {
                foundContacts.add(contact);
            }
        }

        return Observable.just(new ContactGroup(query, foundContacts));
    }

    /**
     * The name is checked first, and the number is checked only when the name does not match.
     */
    private boolean matchesContact(Contact contact, String query) {
        // Match name
        if (containsIgnoreCase(contact.getDisplayName(), query)) {
            return true;
        }

        // Match number
        if (containsIgnoringSpaces(contact.getNumber(), query)) {
            return true;
        }

        return false;
    }

    /**
     * Both sides are lowercased and trimmed, so the query " ann " matches "Joanne".
     */
    private boolean containsIgnoreCase(String target, String test) {
        return target.toLowerCase().trim().contains(test.toLowerCase().trim());
    }

    /**
     * Spaces are removed anywhere in both strings, so the query "555 12" becomes "55512" and
     * matches the number "5551234".
     */
    private boolean containsIgnoringSpaces(String target, String test) {
        String cleanedTest = test.trim().toLowerCase().replace(" ", "");
        String cleanedTarget = target.trim().toLowerCase().replace(" ", "");
        return cleanedTarget.contains(cleanedTest);
    }

    private Cursor queryContacts() {
        final Context context = WeShareApplication.getInstance().getApplicationContext();
        final String[] PROJECTION = new String[]{BaseColumns._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts.PHOTO_THUMBNAIL_URI};
        // The selection keeps only contacts flagged as having a phone number; readContact checks
        // the same flag again.
        return context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, PROJECTION, ContactsContract.Contacts.HAS_PHONE_NUMBER + "='1'", null, null);
    }

    private Cursor queryPhones() {
        final Context context = WeShareApplication.getInstance().getApplicationContext();
        final String[] PROJECTION = new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.LABEL};
        // There is no selection, so every phone row is returned; rows whose contact id is not in
        // the contact map are dropped during the join.
        return context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, null, null, null);
    }

    /**
     * Contacts are read before phones because the join needs the full map. A person with two valid
     * numbers produces two Contact entries.
     */
    private List<Contact> buildContacts(final Cursor contactsCursor, final Cursor phoneCursor) {
        final List<Contact> contacts = new ArrayList<>();

        if (contactsCursor == null || contactsCursor.isClosed()) {
            return contacts;
        }

        final Map<String, ContactEntry> contactMap = new HashMap<>();
        final List<PhoneEntry> phoneNumbers = new ArrayList();

        while (contactsCursor.moveToNext()) {
            final ContactEntry contact = readContact(contactsCursor);
            if (contact == null) {
                continue;
            }
            contactMap.put(contact.id, contact);
        }

        // A failure while reading phones ends the loop but keeps the rows already collected, so
        // the join still runs on a partial list.
        try {
            while (phoneCursor.moveToNext()) {
                final PhoneEntry phone = readPhone(phoneCursor);
                if (phone == null) {
                    continue;
                }

                phoneNumbers.add(phone);
            }
        } catch (Exception e) {
            Timber.e(e, "Cursor failure");
        }

        // If two contact rows share an id, the later one overwrote the earlier in the map. Phones
        // with an unknown contact id or a null name are skipped.
        for (PhoneEntry phone : phoneNumbers) {
            final ContactEntry contact = contactMap.get(phone.contactId);
            if (contact == null || contact.name == null) {
                continue;
            }

            final Contact result = new Contact();
            result.setDisplayName(contact.name);
            result.setPhotoUri(contact.photoUri);
            result.setNumberLabel(phone.label);
            result.setNumberType(phone.type);
            result.setNumber(phone.number);

            contacts.add(result);
        }

        // Sort by display name; entries without a name come first
        Collections.sort(contacts, (l, r) -> {
            if (l == null && r == null) {
                return 0;
            }

            if (l == null || l.getDisplayName() == null) {
                return -1;
            }

            if (r == null || r.getDisplayName() == null) {
                return 1;
            }

            // String.compareTo is case-sensitive, so "Zed" sorts before "bob" because uppercase
            // letters have lower code points.
            return l.getDisplayName().compareTo(r.getDisplayName());
        });

        return contacts;
    }


    /**
     * Returns null when HAS_PHONE_NUMBER is 0 or when any column read fails; the caller skips null
     * entries.
     */
    private static ContactEntry readContact(final Cursor cursor) {
        ContactEntry contactEntry = null;

        try {
            final String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            final String id = cursor.getString(cursor.getColumnIndex(BaseColumns._ID));
            final String photo = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI));

            // A null or non-numeric flag makes parseInt throw; the catch below logs it and the
            // contact is dropped.
            if (Integer.parseInt(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                contactEntry = new ContactEntry();
                contactEntry.name = name;
                contactEntry.id = id;
                contactEntry.photoUri = photo;
            }
        } catch (Exception e) {
            Timber.e(e.getLocalizedMessage());
        }

        return contactEntry;
    }

    /**
     * Returns null for numbers that PhoneUtils.isValid rejects or when a column read fails. The
     * stored number is the normalized form, so search matches against it rather than the raw text.
     */
    private static PhoneEntry readPhone(final Cursor cursor) {
        PhoneEntry phone = null;

        try {
            final String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            final int type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
            final String label = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL));
            final String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));

            if (!PhoneUtils.isValid(number)) {
                return null;
            }

            phone = new PhoneEntry();
            phone.label = label;
            phone.number = PhoneUtils.normalizePhoneNumber(number);
            phone.type = type;
            phone.contactId = contactId;
        } catch (Exception e) {
            Timber.e(e.getLocalizedMessage());
        }

        return phone;
    }

    /**
     * One row from the phone cursor; contactId links it to ContactEntry.id during the join.
     */
    private static class PhoneEntry {
        public String contactId;
        public String number;
        public int type;
        public String label;
    }

    /**
     * One row from the contacts cursor, keyed in the map by id.
     */
    private static class ContactEntry {
        public String id;
        public String name;
        public String photoUri;
    }
}
