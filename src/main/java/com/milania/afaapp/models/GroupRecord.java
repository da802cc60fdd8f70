/*
 * Holds a named group of verification rows in a growable list.
 */
package com.milania.afaapp.models;

import java.util.ArrayList;

public final class GroupRecord {
	public String Name;
	public final ArrayList<VerifyListRow> Items = new ArrayList<VerifyListRow>();
}
