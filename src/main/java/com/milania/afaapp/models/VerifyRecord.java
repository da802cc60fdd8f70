/*
 * Extends a verification row with crop, mark license and photo lists, parsed from JSON arrays or
 * carried through a Parcel after the base fields. JSON parsing runs through the base constructor's
 * init call, which dispatches to the override here, and photos decode their images while parsing.
 */
package com.milania.afaapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VerifyRecord extends VerifyListRow
{
	public ArrayList<MarkCrop> crops;
	public ArrayList<MarkLicense> markLicences;
	public ArrayList<ImgApiRecord> photos;

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The base fields go first, so the reading constructor must call super(in) before reading
		// the three lists in this same order.
		super.writeToParcel(dest, flags);
		dest.writeTypedList(crops);
		dest.writeTypedList(markLicences);
		dest.writeTypedList(photos);
	}

	private VerifyRecord(Parcel in)
	{
		super(in);
		crops = new ArrayList<MarkCrop>();
		// Photos restored from a Parcel carry only the identifier and Base64 text; their img stays
		// unset until initImg is called.
		in.readTypedList(crops, MarkCrop.CREATOR);
		markLicences = new ArrayList<MarkLicense>();
		in.readTypedList(markLicences, MarkLicense.CREATOR);
		photos = new ArrayList<ImgApiRecord>();
		in.readTypedList(photos, ImgApiRecord.CREATOR);
	}

	/**
	 * Leaves all three lists null; only the JSON and Parcel paths create them.
	 */
	public VerifyRecord()
	{
		super();
	}

	public VerifyRecord(String json) throws JSONException
	{
		super(json);
	}

	@Override
	protected void init(JSONObject j) throws JSONException
	{
		super.init(j);

		// Each list is created even when its key is missing or null, so a JSON-built record never
		// has null lists, only empty ones.
		crops = new ArrayList<MarkCrop>();
		if (j.has("crops") && !j.isNull("crops"))
			initCrops(j.getJSONArray("crops"));
		markLicences = new ArrayList<MarkLicense>();
		if (j.has("markLicences") && !j.isNull("markLicences"))
			initMarks(j.getJSONArray("markLicences"));
		photos = new ArrayList<ImgApiRecord>();
		if (j.has("photos") && !j.isNull("photos"))
			initPhotos(j.getJSONArray("photos"));
	}

	private void initCrops(JSONArray j) throws JSONException
	{
		if (j == null || j.length() == 0)
			return;

		int jlen = j.length();
		for (int i = 0; i < jlen; i++)
		{
			JSONObject jm = j.getJSONObject(i);
			MarkCrop mark = new MarkCrop();
			// A missing location or name key makes getString throw, and the whole record fails to
			// parse.
			mark.location = jm.getString("location");
			mark.name = jm.getString("name");
			crops.add(mark);
		}
	}

	private void initMarks(JSONArray j) throws JSONException
	{
		if (j == null || j.length() == 0)
			return;

		int jlen = j.length();
		for (int i = 0; i < jlen; i++)
		{
			JSONObject jm = j.getJSONObject(i);
			MarkLicense mark = new MarkLicense();
			mark.cropName = jm.getString("cropName");
			mark.markLicenseName = jm.getString("markLicenseName");
			mark.startDate = jm.getString("startDate");
			mark.endDate = jm.getString("endDate");
			markLicences.add(mark);
		}
	}

	private void initPhotos(JSONArray j) throws JSONException
	{
		if (j == null || j.length() == 0)
			return;

		int jlen = j.length();
		for (int i = 0; i < jlen; i++)
		{
			JSONObject jm = j.getJSONObject(i);
			ImgApiRecord photo = new ImgApiRecord();
			photo.identifier = jm.getInt("identifier");
			photo.androidBase64 = jm.getString("androidBase64");
			// Decoding happens per photo during parsing, so a record with many photos pays the
			// Bitmap cost at construction time.
			photo.initImg();
			photos.add(photo);
		}
	}

	public static final Parcelable.Creator<VerifyRecord> CREATOR = new Parcelable.Creator<VerifyRecord>()
	{
		public VerifyRecord createFromParcel(Parcel in)
		{
			return new VerifyRecord(in);
		}

		public VerifyRecord[] newArray(int size)
		{
			return new VerifyRecord[size];
		}
	};
}
