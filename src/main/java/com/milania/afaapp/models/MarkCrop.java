/*
 * Holds a crop's name and location and moves them through a Parcel as two strings.
 */
package com.milania.afaapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public final class MarkCrop implements Serializable, Parcelable
{
	public String name;
	public String location;

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(name);
		dest.writeString(location);
	}

	/**
	 * Reads name then location, matching the write order; swapping either side would swap the two
	 * values.
	 */
	private MarkCrop(Parcel in)
	{
		name = in.readString();
		location = in.readString();
	}

	/**
	 * Used by JSON parsing, which sets the fields after construction.
	 */
	public MarkCrop()
	{
	}

	public static final Parcelable.Creator<MarkCrop> CREATOR = new Parcelable.Creator<MarkCrop>()
	{
		@Override
		public MarkCrop createFromParcel(Parcel source)
		{
			return new MarkCrop(source);
		}

		@Override
		public MarkCrop[] newArray(int size)
		{
			return new MarkCrop[size];
		}
	};
}
