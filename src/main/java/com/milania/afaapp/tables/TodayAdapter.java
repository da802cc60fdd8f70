/*
 * Backs an expandable list in which each GroupRecord is a header and its Items are verification
 * rows. UpdateAll replaces every group and notifies the list, which then reads counts and rebuilds
 * rows through the getters below. Child rows show the code, organisation, address, an optional
 * verification code and a result status. A tap opens VerifyRecordFragment for that record's
 * identifier, with a title chosen from its verify method.
 */
package com.milania.afaapp.tables;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.milania.afaapp.R;
import com.milania.afaapp.VerifyRecordFragment;
import com.milania.afaapp.models.GroupRecord;
import com.milania.afaapp.models.Profiles;
import com.milania.afaapp.models.VerifyListRow;

import java.util.ArrayList;
import java.util.Collections;

public final class TodayAdapter extends BaseExpandableListAdapter
{
	private final Activity context;
	private final ArrayList<GroupRecord> groups;

	public TodayAdapter(Activity context) {
		this.context = context;
		groups = new ArrayList<GroupRecord>();
	}
	/**
	 * Called with no arguments, it leaves the list empty. The group objects are held as given, so
	 * later changes to their Items show only after another notify.
	 */
	public void UpdateAll(GroupRecord...groups){

		this.groups.clear();
		Collections.addAll(this.groups, groups);

		super.notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Both indexes must be in range, or the get call throws IndexOutOfBoundsException.
		return groups.get(groupPosition).Items.get(childPosition);
	}
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child IDs repeat across groups, because each is only the position inside its own group.
		return childPosition;
	}
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View cell,
			ViewGroup parent) {

		final VerifyListRow child = (VerifyListRow)getChild(groupPosition, childPosition);

		if (cell == null)
			cell = View.inflate(context, R.layout.row_record, null);

        TextView mLblCode = cell.findViewById(R.id.lbl_Code);
        TextView mLblFarmer = cell.findViewById(R.id.lbl_Farmer);
		TextView mLblStatus = cell.findViewById(R.id.lbl_Status);
        TextView mLblAddress = cell.findViewById(R.id.lbl_Address);
        TextView mLblSerial = cell.findViewById(R.id.lbl_Serial);
        
        // Visibility is set in both branches because cells are reused between rows.
        if(child.actVerifyCode == null){
			mLblSerial.setVisibility(View.GONE);
		}else{
			mLblSerial.setVisibility(View.VISIBLE);
			 mLblSerial.setText(child.actVerifyCode);
		}

		// Result 1 shows the normal text in the row's colour and result 2 shows the error text in
		// red (0xffd0021b). Other values clear the status text of a recycled cell.
		if(child.verifyResult == Profiles.VerifyResult_Normal){
			mLblStatus.setText(R.string.option_normal);
			mLblStatus.setTextColor(mLblFarmer.getTextColors());
		}else if(child.verifyResult == Profiles.VerifyResult_Error){
			mLblStatus.setText(R.string.option_error);
			mLblStatus.setTextColor(0xffd0021b);
		}else{
			mLblStatus.setText("");
		}
		mLblCode.setText(child.qrTraceCode);
		mLblFarmer.setText(child.orgName);
		mLblAddress.setText(child.address);
        
        // Stays 0 for a verify method outside the three handled cases, and is passed on as the
        // title.
        int resId = 0;
        
        switch (child.verifyMethod) {
	        case Profiles.VerifyMethod_Factory:
	        	resId = R.string.menu_factory;
	        	break;
	        case Profiles.VerifyMethod_Sales:
	        	resId = R.string.menu_sales;
	        	break;
	        case Profiles.VerifyMethod_Recheck:
	        	resId = R.string.menu_recheck;
	        	break;
	        default:break;
        }

        final int titleResId = resId;
        cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the record by its identifier, not by its trace code as the search adapters
				// do.
				VerifyRecordFragment.GotoView(context, child.identifier, titleResId, child.verifyMethod);
			}
        });

		return cell;
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).Items.size();
	}
	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}
	@Override
	public int getGroupCount() {
		return groups.size();
	}
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View cell,
			ViewGroup parent) {

		final GroupRecord data = (GroupRecord)getGroup(groupPosition);

		if (cell == null)
			cell = View.inflate(context, R.layout.row_record_group, null);


		final TextView mDdlGroup = cell.findViewById(R.id.group_name);
		
		mDdlGroup.setText(data.Name);

		// The icon is set on every call so a reused header matches its state: the collapse icon
		// when expanded, the extend icon when collapsed, both on the right-hand side.
		if (isExpanded) 
			mDdlGroup.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_collapse, 0);
		else
			mDdlGroup.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_extend, 0);

		return cell;
	}

	@Override
	public boolean hasStableIds() {
		// IDs are positions, so they do not follow a group or row when UpdateAll replaces them.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
