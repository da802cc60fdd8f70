package com.milania.afaapp.models;

import com.milania.base.IOption;

public final class ReportType extends IOption
{
	public String Name;

	private int _ID;
	// 0 means "not assigned yet", so IDs start at 1
	private static int nextID = 1;

	@Override
	public Object getID()
	{
		if (_ID == 0)
			_ID = nextID++;
		return _ID;
	}

	@Override
	public String getOptionText()
	{
		return Name;
	}
}
