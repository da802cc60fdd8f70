/*
 * Static helpers for activities: a compact random identifier, a single-choice dialog that reports
 * the tapped option through a callback, and hiding the soft keyboard.
 */
package com.milania.afaapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import com.milania.base.IOption;

import java.util.List;
import java.util.UUID;

public final class ActivityHelper
{
	//產生GUID
	public static String GenerateGUID()
	{
		String sGuid = UUID.randomUUID().toString();
		// randomUUID gives 36 characters with four hyphens, so removing them leaves 32 hex
		// characters.
		return sGuid.replace("-","");
	}
	
	//下拉選單(單選版)
	public static <T extends IOption> void showDDL(Activity activity, final IOption.IOptionChecked listener, final List<T> options, int id_title)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		String[] items;
		
		builder.setTitle(id_title);
		{
			DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
					// which is the tapped row's index, and the rows were filled from options in
					// the same order, so it picks the matching option.
					if ( which <= options.size() ) listener.onOption_Checked(which, options.get(which));
					else listener.onOption_Checked(-1, null);
				}
			};
			items = new String[options.size()];
			for(int i=0; i<options.size(); i++) items[i] = options.get(i).getOptionText();
			// Row 0 starts checked, and the dialog has no confirm button, so one tap both
			// dismisses it and reports the choice.
			builder.setSingleChoiceItems(items, 0, clickListener);
		}
		
		//顯示選單
		AlertDialog ddl = builder.create();
		ddl.show();	
	}

	//隱藏鍵盤
	public static void hideSoftKeyboard(Activity activity)
	{
		if ( activity == null ) return;
		// The keyboard is hidden through the focused view's window token, so with nothing focused
		// there is nothing to hide.
		if( activity.getCurrentFocus() != null )
		{
			InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		}
	}
}
