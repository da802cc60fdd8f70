/*
 * Lists mark licences as row_stamp rows showing crop, licence name, start date and end date.
 * AddHeader reuses the same row layout for a title row, filled with label strings instead of data,
 * placed first and given a background.
 */
package com.milania.afaapp.tables;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.milania.afaapp.R;
import com.milania.afaapp.models.MarkLicense;

public final class StampTable  extends BaseTable<MarkLicense>
{
	public StampTable(Activity context, TableLayout table) {
		super(context, table);
	}
	
	public void AddHeader()
	{
		// Every row already in the table is removed here, so data rows added before this call are
		// no longer shown.
		table.removeAllViews();
        Resources res = context.getResources();

        MarkLicense data = new MarkLicense();
		data.markLicenseName = res.getString(R.string.stamp_name);
		data.cropName = res.getString(R.string.crop_name);
		data.startDate = res.getString(R.string.stamp_startDate);
		data.endDate = res.getString(R.string.stamp_endDate);
		
		super.AddNew(data, 0);

		// The cast assumes the root of row_stamp is a TableRow; otherwise it throws
		// ClassCastException.
		TableRow title = (TableRow) table.getChildAt(0);
		
		title.setBackgroundResource(R.mipmap.bg_title_sec);
		title.setGravity(Gravity.CENTER_VERTICAL);
	}
	
	@Override
	protected View createCell(int id, MarkLicense source) {

		View cell = View.inflate(context, R.layout.row_stamp, null);

		TextView lblCrop = cell.findViewById(R.id.lbl_Crop);
		TextView lblMark = cell.findViewById(R.id.lbl_Mark);
		TextView lblSDate = cell.findViewById(R.id.lbl_SDate);
		TextView lblEDate = cell.findViewById(R.id.lbl_EDate);

		lblCrop.setText(source.cropName);
		lblMark.setText(source.markLicenseName);
		lblSDate.setText(source.startDate);
		lblEDate.setText(source.endDate);

		return cell;
	}
}
