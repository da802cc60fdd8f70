/*
 * Models one verification entry that can be built from a JSON object or rebuilt from a Parcel. The
 * Parcel write and read sequences must list the same seventeen fields in the same order, and init
 * maps JSON keys to fields, so a new field has to be added in all three places.
 */
package com.milania.afaapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyListRow implements Serializable, Parcelable
{
	public int identifier;
	public String verifyCode; //驗證編號
	public String qrTraceCode; //QRCode編號
	public String applierName;
	public String type; //類型
	public String orgName;
	public String address;
	public String cellPhone;
	public int verifyMethod;
	public String location; //驗證地點
	public String opinion;
	public int verifyResult;
	//行銷驗證結果
	public int actVerifyID; //行銷資訊頁驗證編號(actVerifyID)
	public String actVerifyCode; //行銷資訊頁驗證編號
	public int actVerifyResult;
	public String actVerifyOpinion;
	/**
	 * 審核類型(reviewType)，未提供時為0
	 */
	public int verifyClass;

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(identifier);
		dest.writeString(verifyCode);
		dest.writeString(qrTraceCode);
		dest.writeString(applierName);
		dest.writeString(type);
		dest.writeString(orgName);
		dest.writeString(address);
		dest.writeString(cellPhone);
		dest.writeInt(verifyMethod);
		dest.writeString(location);
		dest.writeString(opinion);
		dest.writeInt(verifyResult);
		dest.writeInt(actVerifyID);
		dest.writeString(actVerifyCode);
		dest.writeInt(actVerifyResult);
		dest.writeString(actVerifyOpinion);
		dest.writeInt(verifyClass);
	}

	/**
	 * Package-private so the subclass can read these base fields first and then its own data from
	 * the same Parcel.
	 */
	VerifyListRow(Parcel in)
	{
		identifier = in.readInt();
		verifyCode = in.readString();
		qrTraceCode = in.readString();
		applierName = in.readString();
		type = in.readString();
		orgName = in.readString();
		address = in.readString();
		cellPhone = in.readString();
		verifyMethod = in.readInt();
		location = in.readString();
		opinion = in.readString();
		verifyResult = in.readInt();
		actVerifyID = in.readInt();
		actVerifyCode = in.readString();
		actVerifyResult = in.readInt();
		actVerifyOpinion = in.readString();
		verifyClass = in.readInt();
	}

	/**
	 * VerifyRecord overrides init, so for that subclass this call runs the subclass init before
	 * the subclass constructor body; field initializers added there would then overwrite what init
	 * set.
	 */
	VerifyListRow(String json) throws JSONException
	{
		init(new JSONObject(json));
	}

	void init(JSONObject j) throws JSONException
	{
		// The twelve keys read in this block are required; a missing key throws JSONException and
		// aborts construction.
		identifier = j.getInt("identifier");
		verifyMethod = j.getInt("verifyMethod");
		verifyResult = j.getInt("verifyResult");
		verifyCode = j.getString("verifyCode");
		qrTraceCode = j.getString("qrTraceCode");
		applierName = j.getString("applierName");
		type = j.getString("type");
		orgName = j.getString("orgName");
		address = j.getString("address");
		cellPhone = j.getString("cellPhone");
		location = j.getString("location");
		opinion = j.getString("opinion");
		// isNull is true both for an absent key and for JSON null, so each optional field falls
		// back to 0 or an empty string; for example, no reviewType key leaves verifyClass at 0.
		actVerifyID = j.isNull("actVerifyID") ? 0 : j.getInt("actVerifyID");
		actVerifyCode = j.isNull("actVerifyCode") ? "" : j.getString("actVerifyCode");
		actVerifyResult = j.isNull("actVerifyResult") ? 0 : j.getInt("actVerifyResult");
		actVerifyOpinion = j.isNull("actVerifyOpinion") ? "" : j.getString("actVerifyOpinion");
		verifyClass = j.isNull("reviewType") ? 0 : j.getInt("reviewType");
	}

	public VerifyListRow()
	{
	}

	public static final Parcelable.Creator<VerifyListRow> CREATOR = new Parcelable.Creator<VerifyListRow>()
	{
		@Override
		public VerifyListRow createFromParcel(Parcel source)
		{
			return new VerifyListRow(source);
		}

		@Override
		public VerifyListRow[] newArray(int size)
		{
			return new VerifyListRow[size];
		}
	};
}
