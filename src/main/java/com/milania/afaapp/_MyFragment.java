/*
 * Base for the app's screens. On each start it unlocks the main activity, takes the activity's
 * profile or builds a new one, and registers itself as the current fragment. It then sets up the
 * toolbar and calls initView with its root view. Subclasses supply the title and the view setup;
 * transData is an empty hook for arguments.
 */
package com.milania.afaapp;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.milania.afaapp.models.Profiles;

abstract class _MyFragment extends Fragment
{
	Profiles profile;

	protected abstract int getTitleResId();

	@Deprecated
    protected abstract void initView(MainActivity mainAct, View view);

	@Override
	public void onStart()
	{
		super.onStart();

		final MainActivity mainAct=(MainActivity)super.getActivity();
		mainAct.isLocked =false;

		if(mainAct.profile==null)
			profile=new Profiles(mainAct);
		else profile=mainAct.profile;

		mainAct.setCurrentFragment(this);
		View v=mainAct.findViewById(R.id.toolbar);
		initActionBar(mainAct,v);
		initView(mainAct,super.getView());
	}

	void initActionBar(Activity act, View v)
	{
		if (v == null) return;
        v.setVisibility(View.VISIBLE);
		v.findViewById(R.id.btn_menus).setVisibility(View.VISIBLE);

        v.findViewById(R.id.btn_back).setVisibility(View.GONE);
		
		((TextView)v.findViewById(R.id.lbl_Title)).setText(getTitleResId());
	}
	
	/**
	 * Pops one back stack entry immediately instead of scheduling the pop.
	 */
	void finish()
	{
		((MainActivity)super.getActivity()).getFragmentManager().popBackStackImmediate();
	}

	public void transData(Bundle args)
    {

    }
}
