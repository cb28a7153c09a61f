/*
 * Pairs a group name with its list of Contact objects; the constructor keeps the given list
 * reference without copying, and getContacts returns that same list.
 */
package com.lorbelio.weshare.actions.contacts;

import com.lorbelio.weshare.models.Contact;

import java.util.List;

public class ContactGroup {

    private String name;
    private List<Contact> contacts;

    public ContactGroup(String name, List<Contact> contacts) {
        this.name = name;
        this.contacts=contacts;
    }

    public List<Contact> getContacts() {
        return contacts;
    }

    public String getName() {
        return name;
    }
}
