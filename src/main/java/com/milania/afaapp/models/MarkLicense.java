/*
 * Holds one mark license for a crop, with its start and end dates kept as the strings received,
 * and moves all four through a Parcel.
 */
package com.milania.afaapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public final class MarkLicense implements Serializable, Parcelable
{
	public String cropName;
	public String markLicenseName;
	public String startDate;
	public String endDate;

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(cropName);
		dest.writeString(markLicenseName);
		dest.writeString(startDate);
		dest.writeString(endDate);
	}

	/**
	 * Reads the four strings in the exact order writeToParcel writes them; any added field must go
	 * in at the same spot on both sides.
	 */
	private MarkLicense(Parcel in)
	{
		cropName = in.readString();
		markLicenseName = in.readString();
		startDate = in.readString();
		endDate = in.readString();
	}

	public MarkLicense()
	{
	}

	public static final Parcelable.Creator<MarkLicense> CREATOR = new Parcelable.Creator<MarkLicense>()
	{
		@Override
		public MarkLicense createFromParcel(Parcel source)
		{
			return new MarkLicense(source);
		}

		@Override
		public MarkLicense[] newArray(int size)
		{
			return new MarkLicense[size];
		}
	};
}
