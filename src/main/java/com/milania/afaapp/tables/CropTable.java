/*
 * Shows each crop as a row_crop row with its name, and its location wrapped in parentheses, so a
 * location of A3 reads "(A3)".
 */
package com.milania.afaapp.tables;

import android.app.Activity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.milania.afaapp.R;
import com.milania.afaapp.models.MarkCrop;

public final class CropTable extends BaseTable<MarkCrop> {

    public CropTable(Activity context, TableLayout table){ super(context, table);}

    @Override
	protected View createCell(int id, MarkCrop source) {

		View cell = View.inflate(context, R.layout.row_crop, null);

        TextView mLblCrop = cell.findViewById(R.id.lbl_Crop);
        TextView mLblArea = cell.findViewById(R.id.lbl_Area);
          
        mLblCrop.setText(source.name);
        mLblArea.setText("("+ source.location +")");
          
        return cell;
	}
}
