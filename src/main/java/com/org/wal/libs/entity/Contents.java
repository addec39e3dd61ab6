/*
 * Groups the contact-insert intent extra keys for phone numbers and emails in primary, secondary,
 * tertiary order, so a caller can pick a slot by position.
 */
package com.org.wal.libs.entity;

import android.provider.ContactsContract;

public final class Contents {

	/**
	 * Positions 0 to 2 map the first three numbers to their slots; a fourth number has no key.
	 */
	public static final String[] PHONE_KEYS = {
			ContactsContract.Intents.Insert.PHONE,
			ContactsContract.Intents.Insert.SECONDARY_PHONE,
			ContactsContract.Intents.Insert.TERTIARY_PHONE };

	public static final String[] EMAIL_KEYS = {
			ContactsContract.Intents.Insert.EMAIL,
			ContactsContract.Intents.Insert.SECONDARY_EMAIL,
			ContactsContract.Intents.Insert.TERTIARY_EMAIL };

	/**
	 * Private, so the class serves only as a holder of constants.
	 */
	private Contents() {
	}

}
