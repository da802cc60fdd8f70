/*
 * Login screen that checks the account text, posts the account, password and app identity to the
 * authorize endpoint through DataLoader, and on success stores the returned user identity and
 * finishes with CODE_LOGIN. Back or cancel finishes with CODE_LOGIN_CANCEL instead. A spinner
 * dialog covers the request, and cancelling it stops the loader.
 */
package com.milania.afaapp;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.milania.afaapp.models.Profiles;
import com.milania.afaapp.tools.ApiTaskCallBack;
import com.milania.base.DataLoader;
import com.milania.base.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public final class LoginActivity extends Activity
{
	private Profiles profiles;
	private EditText txtAcc;
	private EditText txtPwd;
	private boolean agreeLogin = false;
	/**
	 * Once the overlay warning has shown, later obscured touches pass through; onResume clears the
	 * flag so each return to the screen can warn again.
	 */
	private boolean screenOverlayShown = false;
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);

        //定義視圖
	    super.setContentView(R.layout.page_login);
	    
	    //物件實體化
	   	profiles = new Profiles(this);
	        
	    //定義介面物件
	    txtAcc = super.findViewById(R.id.txt_Account);
	    txtPwd = super.findViewById(R.id.txt_Password);
	    
	    ActionBar actionBar = super.getActionBar();
	    if ( actionBar != null ) actionBar.hide();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		screenOverlayShown = false;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
	    // Warn about the hazards of tapjacking (only once).
	    if (((event.getFlags() & MotionEvent.FLAG_WINDOW_IS_OBSCURED) != 0) || ((event.getFlags() & MotionEvent.FLAG_WINDOW_IS_PARTIALLY_OBSCURED) != 0))
	    {
	        if ( !screenOverlayShown )
	        {
	        	new AlertDialog.Builder(this)
	        		.setTitle(R.string.msg_title)
	        		.setMessage(R.string.hint_overlay_screen)
	        		.setCancelable(false)
	        		.setPositiveButton(R.string.option_yes, null)
	        		.show();
	        	screenOverlayShown = true;
	        	return true;
	        }
    	}
	    return super.dispatchTouchEvent(event);
	}

	@Override
	public void onBackPressed()
	{
		// Gives the same result as the cancel button, so the caller treats backing out like
		// cancelling.
		super.setResult(Profiles.CODE_LOGIN_CANCEL);
		finish();
	}
	
	//OnClick 事件
	public void onLoginClick(View view)
	{
		switch (view.getId())
		{
			case R.id.btn_login:
				// Only the account is checked here, and 0 means it passed; invalid input does
				// nothing and shows no message.
				if ( checkStringFormat(txtAcc.getText().toString().trim()) == 0 )
				{
					DataLoader.Execute(this, _ApiCallBack);
				}
				break;
			
			case R.id.btn_cancel:
				super.setResult(Profiles.CODE_LOGIN_CANCEL);
				finish();
				break;
		}
	}
	
	//開始登入動作
	private final ApiTaskCallBack _ApiCallBack = new ApiTaskCallBack()
	{
		@Override
		public String getUrl()
		{
			return BuildConfig.API_HOST + "Api/AppAuthorize";
		}
		
		@Override
		public String getMethod()
		{
			return "POST";
		}
		
		@Override
		public Map<String, String> getEncryptParams()
		{
			// Keys a, k and d carry the trimmed account, the trimmed password and the stored app
			// identity, read from the fields each time this is called.
			Map<String, String> _Params = new HashMap<String, String>();
			_Params.put("a", txtAcc.getText().toString().trim());
			_Params.put("k", txtPwd.getText().toString().trim());
			_Params.put("d", profiles.AppIdentity.getValue());
			return _Params;
		}
		
		@Override
		public void onApi_PreExecute(Activity act)
		{
			mDialog = new ProgressDialog(act);
			mDialog.setTitle(R.string.login_msg_wait);
			{
				mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				mDialog.setOnCancelListener ( new DialogInterface.OnCancelListener()
				{
					@Override
					public void onCancel(DialogInterface dialog)
					{
						DataLoader.Stop(); //按下返回鍵
					}
				});
				mDialog.show();
			}
		}

		@Override
		public void onApi_Failure(Activity act, String msg, int code)
		{
			// The spinner is dismissed first; this method is also reached from onApi_Complete,
			// where it may already be gone.
			if ( mDialog != null && mDialog.isShowing() ) mDialog.dismiss();
			
			AlertDialog.Builder builder = new AlertDialog.Builder(act);
			builder.setTitle(R.string.login_msg_failure);
			// Certificate and unsafe-connection codes get fixed messages. Other codes show the
			// server text, or only the title when that text is blank.
			if ( code == DataLoader.CODE_CERTIFICATE_ERROR )
			{
				builder.setMessage(R.string.exp_certificate_err);
			}
			else if ( code == DataLoader.CODE_CONNECT_NOT_SAFETY )
			{
				builder.setMessage(R.string.exp_connect_not_safety);
			}
			else if ( msg != null && msg.trim().length() > 0 )
			{
				builder.setMessage(msg);
			}
			builder.show();
		}
		
		@Override
		public void onApi_Complete(Activity act, String data)
		{
			if ( mDialog != null && mDialog.isShowing() ) mDialog.dismiss();
			//登入成功
			if ( data != null && data.contains(",") )
			{	
				profiles.UserIdentity.setValue(data);
				// Saved before finishing, so MainActivity's fresh Profiles in onActivityResult
				// reads the new identity.
				profiles.saveAll();
				
				act.setResult(Profiles.CODE_LOGIN);
				act.finish();
				Log.d("onApi_Complete", "登入成功!!");
			}
			else
			{
				txtPwd.setText("");
				// The password field is cleared for a retry, and the reply text is passed on as
				// the failure message.
				onApi_Failure(act, data, 0);
			}
		}
	};
	
	//檢查字串格式
	private int checkStringFormat(String str)
	{	//強制參數長度 20 個字
		// A null account or one over 20 characters gives 1.
		int intResult = ( str != null && str.length() <= 20 ) ? 0 : 1;
		//檢查字串是否有不允許的符號
		Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\.\\-_@ ]");
		if ( pattern.matcher(str).find() ) intResult = 1;
		return intResult;
	}
}
