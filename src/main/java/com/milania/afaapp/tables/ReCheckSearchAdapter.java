/*
 * Feeds a list view with verification records, reusing row_record cells to show the trace code,
 * organisation name, address and, when present, the verification code. A tap opens
 * VerifyRecordFragment with a title picked from the record's verify method. Recheck records also
 * pass the record's actVerifyID as text.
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

public final class ReCheckSearchAdapter extends BaseAdapter {

	private final Activity context;
    private final ArrayList<VerifyRecord> sources;

    /**
     * The given list is kept, not copied, so later changes to it appear once the adapter is
     * notified. A null list becomes an empty one.
     */
    public ReCheckSearchAdapter(Activity context, ArrayList<VerifyRecord> sources){
        this.context = context;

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

        // Stays 0 for a verify method outside the three handled cases, and that 0 is then passed
        // on as the title.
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

        // Both branches set the visibility because a recycled cell may come from a row that had
        // the other case.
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

        final int titleResId = resId;
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A verify method of 0 opens as a factory verification but keeps the title chosen
                // by the switch above.
                if(child.verifyMethod == 0){
                    VerifyRecordFragment.GotoView(context, titleResId, Profiles.VerifyMethod_Factory, child.qrTraceCode);
                }else if(child.verifyMethod == Profiles.VerifyMethod_Recheck){
                    // Recheck always uses the recheck title. It also passes the record's
                    // actVerifyID, converted to trimmed text, ahead of the trace code.
                    VerifyRecordFragment.GotoView(context, R.string.menu_recheck, child.verifyMethod,
                            String.valueOf(child.actVerifyID).trim(), child.qrTraceCode);
                }else{
                    VerifyRecordFragment.GotoView(context, titleResId, child.verifyMethod, child.qrTraceCode);
                }
            }
        });

		return cell;
	}
}
