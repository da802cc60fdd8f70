/*
 * Carries an image record whose picture arrives as a Base64 string, decoding it on demand into a
 * Bitmap and passing only the identifier and the string through a Parcel.
 */
package com.milania.afaapp.models;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import com.milania.base.Base64Encoder;

import java.io.Serializable;

public final class ImgApiRecord implements Serializable, Parcelable
{
	public int identifier;
	public String androidBase64;
	public Bitmap img;

	public ImgApiRecord()
	{
	}

	/**
	 * 通常在JSON還原時，順便解碼圖片！
	 */
	public void initImg()
	{
		// BitmapFactory returns null when the bytes are not a decodable image, so img can stay
		// null after this call.
		byte[] decodedString = Base64Encoder.Decrypt(androidBase64);
		img = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(identifier);
		dest.writeString(androidBase64);
	}

	/**
	 * Reads the fields in the order writeToParcel wrote them; img is not restored, so a record
	 * rebuilt here needs initImg again before img is used.
	 */
	private ImgApiRecord(Parcel in)
	{
		identifier = in.readInt();
		androidBase64 = in.readString();
	}

	public static final Parcelable.Creator<ImgApiRecord> CREATOR = new Parcelable.Creator<ImgApiRecord>()
	{
		public ImgApiRecord createFromParcel(Parcel in)
		{
			return new ImgApiRecord(in);
		}

		public ImgApiRecord[] newArray(int size)
		{
			return new ImgApiRecord[size];
		}
	};
}
