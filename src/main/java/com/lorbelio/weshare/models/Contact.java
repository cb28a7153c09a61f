/*
 * Holds one phone contact whose name and number map to the JSON keys name and phoneNumber, while
 * photo URI, number type and number label have no Gson mapping. equals and hashCode both cover all
 * five fields, so two contacts match only when every field matches.
 */
package com.lorbelio.weshare.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// Class used to hold information from a contact;
// serializable, with the annotated fields mapped by key
public class Contact implements Serializable {
	/**
	 * Fixed stream version id; changing it stops previously serialized contacts from
	 * deserializing.
	 */
	private static final long serialVersionUID = -4943254765437819L;

	private String photoUri;
	private int numberType;
	private String numberLabel;

	@Expose
	@SerializedName("name")
	private String displayName;
	@Expose
	@SerializedName("phoneNumber")
	private String number;

	public Contact() {

	}

	public Contact(String number, String displayName) {
		this.number = number;
		this.displayName = displayName;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		// Requires the exact class, so an instance of a subclass never equals a Contact.
		if ((o == null) || (Contact.class != o.getClass())) {
			return false;
		}

		Contact contact = (Contact) o;

		if (this.numberType != contact.numberType) {
			return false;
		}

		// Each field check treats two nulls as equal and a null against a non-null as different.
		if (this.photoUri != null ? !this.photoUri.equals(contact.photoUri) : contact.photoUri != null) {
			return false;
		}
		if (this.numberLabel != null ? !this.numberLabel.equals(contact.numberLabel) : contact.numberLabel != null) {
			return false;
		}
		if (this.displayName != null ? !this.displayName.equals(contact.displayName) : contact.displayName != null) {
			return false;
		}
		return !(this.number != null ? !this.number.equals(contact.number) : contact.number != null);
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getNumber() {
		return number;
	}

	public String getNumberLabel() {
		return numberLabel;
	}

	public int getNumberType() {
		return numberType;
	}

	public String getPhotoUri() {
		return photoUri;
	}

	@Override
	public int hashCode() {
		// Combines the same five fields as equals with the multiplier 31. With numberType 2 and
		// all strings null, result goes 0, 2, 62, 1922, 59582.
		int result = photoUri != null ? this.photoUri.hashCode() : 0;
		result = 31 * result + this.numberType;
		result = 31 * result + (this.numberLabel != null ? this.numberLabel.hashCode() : 0);
		result = 31 * result + (this.displayName != null ? this.displayName.hashCode() : 0);
		result = 31 * result + (this.number != null ? this.number.hashCode() : 0);
		return result;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setNumberLabel(String numberLabel) {
		this.numberLabel = numberLabel;
	}

	public void setNumberType(int numberType) {
		this.numberType = numberType;
	}

	public void setPhotoUri(String photoUri) {
		this.photoUri = photoUri;
	}

	@Override
	public String toString() {
		// The hash appended here changes whenever any of the five fields changes.
		return displayName + ", " + number + ", #" + hashCode();
	}
}
