/*
 * Fills row_record cells from verification records in a list view and opens VerifyRecordFragment
 * for the tapped record, passing a title, the verify method and the trace code. Unlike
 * ReCheckSearchAdapter, it has no separate recheck path and only ever picks between two titles.
 */
package com.milania.afaapp.tables;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milania.afaapp.R;
import com.milania.afaapp.VerifyRecordFragment;
import com.milania.afaapp.models.Profiles;
import com.milania.afaapp.models.VerifyRecord;

import java.util.ArrayList;

public final class SearchAdapter extends BaseAdapter {

	private final Activity context;
	private final ArrayList<VerifyRecord> sources;

	public SearchAdapter(Activity context, ArrayList<VerifyRecord> sources){
		this.context = context;

		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		if(sources == null)
            this.sources = new ArrayList<VerifyRecord>();
		else
            this.sources = sources;
	}

	@Override
	public int getCount() {
		return sources.size();
	}

	@Override
	public Object getItem(int position) {
		return sources.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    @Override
    public View getView(int position, View cell, ViewGroup parent) {
        final VerifyRecord child = (VerifyRecord)getItem(position);

		if(cell == null){
            cell = View.inflate(context, R.layout.row_record, null);
        }

        TextView mLblCode = cell.findViewById(R.id.lbl_Code);
        TextView mLblFarmer = cell.findViewById(R.id.lbl_Farmer);
        TextView mLblAddress = cell.findViewById(R.id.lbl_Address);
        TextView mLblSerial = cell.findViewById(R.id.lbl_Serial);
        
        // Visibility is set both ways because a recycled cell may still show the previous row's
        // state.
        if(child.actVerifyCode == null){
            mLblSerial.setVisibility(View.GONE);
        }
        else{
            mLblSerial.setVisibility(View.VISIBLE);
             mLblSerial.setText(child.actVerifyCode);
        }

        mLblCode.setText(child.qrTraceCode);
        mLblFarmer.setText(child.orgName);
        mLblAddress.setText(child.address);

        // The factory method gets the factory title, and any other value, including recheck or 0,
        // gets the sales title.
        final int titleResId = child.verifyMethod == Profiles.VerifyMethod_Factory ? R.string.menu_factory : R.string.menu_sales;
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A verify method of 0 is sent on as the factory method, and other methods are
                // passed through unchanged.
                if(child.verifyMethod == 0){
                    VerifyRecordFragment.GotoView(context, titleResId, Profiles.VerifyMethod_Factory, child.qrTraceCode);
                }
                else{
                    VerifyRecordFragment.GotoView(context, titleResId, child.verifyMethod, child.qrTraceCode);
                }
            }
        });

		return cell;
	}
}
