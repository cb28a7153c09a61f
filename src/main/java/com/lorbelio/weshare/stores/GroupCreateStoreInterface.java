/*
 * Read-only view of the group-creation store's state: contacts, filter, selection, validated
 * members, image, title and the resulting group. It has one mutator, which replaces the selection
 * with the validated members.
 */
package com.lorbelio.weshare.stores;

import android.net.Uri;

import com.lorbelio.weshare.models.Contact;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.services.response.GroupsValidateMembersContact;

import java.util.List;

/**
 * Interface for GroupCreateStore.
 */
public interface GroupCreateStoreInterface extends StoreEventReceiver {

    Group getGroup();

    List<GroupsValidateMembersContact> getValidatedMembers();

    List<Contact> getLoadedContacts();

    List<Contact> getFilteredContacts();

    String getFilterQuery();

    List<GroupsValidateMembersContact> getSelectedContacts();

    Uri getImageUri();

    String getTitle();

    String getImageId();

    void selectValidatedMembers();

}
