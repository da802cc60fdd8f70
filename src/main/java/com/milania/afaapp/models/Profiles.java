/*
 * Wraps the app's private SharedPreferences file holding three string settings, and shares request
 * codes, extra keys and verification constants. The constructor binds each setting to its key,
 * saveAll writes the current values, logout resets them and deletes the keys, and gotoLogin opens
 * the login screen for a result before stopping the data loader.
 */
package com.milania.afaapp.models;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.milania.afaapp.ActivityHelper;
import com.milania.afaapp.LoginActivity;
import com.milania.base.DataLoader;
import com.milania.base.ProfileSetting;

public class Profiles
{
	private static final String _PRE_KEY = "lc-Preference";
	private static final String _KEY_APP_IDENTITY = "lc-1";
	private static final String _KEY_USER_IDENTITY = "lc-2";
	private static final String _KEY_STOP_TIME = "lc-3";

	private final Activity _act;
	private final SharedPreferences _profile;

	public final ProfileSetting<String> AppIdentity;
	public final ProfileSetting<String> UserIdentity;
	public final ProfileSetting<String> StopTime;

	public static final int CODE_LOGIN = 100;
	/**
	 * Derived from CODE_LOGIN: 100 - 5 gives 95, and CODE_LOGIN_CANCEL below is 100 - 1 = 99, so
	 * the three request codes differ.
	 */
	public static final int PICK_FROM_CAMERA = CODE_LOGIN - 5;
	public static final int CODE_LOGIN_CANCEL = CODE_LOGIN - 1;
	public static final String QAUrl = "https://help.example/FAQ";

	// ContentValues name
	public final static String key_Qrcode = "qrcode";
	public final static String key_VerifyId = "verifyId";
	public final static String key_ActVerifyID = "actVerifyCode";
	public final static String key_TitleId = "titleId";
	public final static String key_VerifyMethod = "verifyMethod";

	//驗證方式
	public final static int VerifyMethod_Factory = 1; //現場
	public final static int VerifyMethod_Sales = 2; //行銷
	public final static int VerifyMethod_Recheck = 3; //再認

	//驗證結果
	public static final int VerifyResult_Normal = 1; //合格/解除警示
	public static final int VerifyResult_Error = 2; //不合格

	public Profiles(Activity activity)
	{
		_act = activity;
		_profile = activity.getSharedPreferences(_PRE_KEY, Context.MODE_PRIVATE);

		// The default for AppIdentity comes from a fresh GenerateGUID call each time a Profiles is
		// built.
		AppIdentity = new ProfileSetting<String>(_profile, _KEY_APP_IDENTITY, ActivityHelper.GenerateGUID());
		UserIdentity = new ProfileSetting<String>(_profile, _KEY_USER_IDENTITY, "");
		StopTime = new ProfileSetting<String>(_profile, _KEY_STOP_TIME, "");
	}

	public void logout()
	{
		AppIdentity.reset();
		UserIdentity.reset();
		StopTime.reset();
		// commit writes synchronously, so the keys are gone from the file before logout returns.
		_profile.edit().remove(_KEY_APP_IDENTITY)
				.remove(_KEY_USER_IDENTITY)
				.remove(_KEY_STOP_TIME)
				.commit();
	}

	public void saveAll()
	{
		_profile.edit().putString(_KEY_APP_IDENTITY, AppIdentity.getValue())
				.putString(_KEY_USER_IDENTITY, UserIdentity.getValue())
				.putString(_KEY_STOP_TIME, StopTime.getValue())
				.commit();
	}

	public void gotoLogin()
	{
		Intent LoginIntent = new Intent(_act, LoginActivity.class);
		LoginIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		// The result comes back to this activity's onActivityResult under CODE_LOGIN;
		// FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing login activity forward instead of
		// stacking a new one.
		_act.startActivityForResult(LoginIntent, Profiles.CODE_LOGIN);
		DataLoader.Stop();
	}
}
