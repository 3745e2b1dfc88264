/*
 * Holds one catalog item: its store item id and display name.
 */
package com.syronix.payment;

public class CatalogEntry {
	public String itemId;

	public String itemName;

	public CatalogEntry(String id, String name) {

		itemId = id;
		itemName = name;

	}
}
