/*
 * Lists photo records as row_photo rows, and tapping a photo opens it full screen. When Editable
 * was true at the time a row was built, the row's delete button asks for confirmation and then
 * removes that row and its record by ID. getFiles turns the listed photos into form fields, and
 * SetReadOnly hides the delete buttons on rows already shown. When Max is above zero, isFilled
 * reports true once the photo count equals it.
 */
package com.milania.afaapp.tables;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TableLayout;

import com.milania.afaapp.R;
import com.milania.afaapp.models.ImgApiRecord;
import com.milania.base.Base64Encoder;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

public final class ImagesTable extends BaseTable<ImgApiRecord>
{

	/**
	 * Read in createCell, so it must be set before rows are added; changing it later does not
	 * touch rows already built.
	 */
	public boolean Editable = false;
	public int Max = 0;

	public ImagesTable(Activity context, TableLayout table) {
		super(context, table);
	}

	public boolean isFilled(){
		// With Max 3 and three photos this is true. A Max of 0 or less always gives false.
		return Max > 0 && sources.size() == Max;
	}

	/**
	 * Each photo is compressed to JPEG at quality 90 and passed through Base64Encoder.Encrypt. It
	 * is stored with its identifier under keys such as "photos[0].androidBase64" and
	 * "photos[0].identifier" when groupName is "photos".
	 */
	public HashMap<String, String> getFiles(String groupName)
	{
        HashMap<String, String> _params = new HashMap<String, String>();
        int num = 0;
        for(MyData data : sources){

            try{
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                data.Data.img.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                String value = Base64Encoder.Encrypt(baos.toByteArray());

                _params.put(groupName + "[" + num + "].androidBase64", value);
                _params.put(groupName+"["+ num +"].identifier", Integer.toString(data.Data.identifier));

                // Counted only on success, so a photo that throws is skipped and the later photos
                // keep consecutive indexes; if the second of three fails, the third becomes [1].
                num ++;
            }catch(Exception ignored){}
        }

		return _params;
	}

	public void SetReadOnly() {

        int size = sources.size();

        // Relies on table child i matching sources index i. Rows whose layout has no delete button
        // are left unchanged.
        for(int i=0;i<size;i++){
            View cellView = this.table.getChildAt(i);
            final View btnDel = cellView.findViewById(R.id.btn_delete);

            if (btnDel != null){
                btnDel.setVisibility(View.INVISIBLE);
            }
        }
	}

	@Override
	protected View createCell(int id, ImgApiRecord source) {
		View cell = View.inflate(context, R.layout.row_photo, null);
		ImageView imgView = cell.findViewById(R.id.img_photo);
        bindingViewEvent(imgView, source.img);
		imgView.setImageBitmap(source.img);
		View btnDel = cell.findViewById(R.id.btn_delete);
		
		// Only editable rows get a delete handler. Otherwise the delete button is hidden.
		if(Editable)
        {
			bindingDeleteEvent(btnDel, id);
		}else{
			btnDel.setVisibility(View.INVISIBLE);
		}
		return cell;
	}

	/**
	 * Each tap builds a new full-screen dialog from dialog_photo showing the bitmap captured for
	 * this row.
	 */
	private void bindingViewEvent(View view, final Bitmap _img){

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context, R.style.DialogTheme);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialog.setContentView(R.layout.dialog_photo);
                ImageView imgView = dialog.findViewById(R.id.img_photo);
                imgView.setImageBitmap(_img);
                dialog.show();
            }
        });
    }

    private void bindingDeleteEvent(View btn_delete, final int imgid){
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);

                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:

                                // Looks the row up by ID rather than by a captured index, because
                                // earlier deletions shift the positions of later rows.
                                int remPos = getPosition(imgid);
                                // A row already deleted from another dialog is not found.
                                if (remPos == -1) break;
                                sources.remove(remPos);
                                table.removeViewAt(remPos);

                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                        dialog.dismiss();
                    }
                };

                dialog.setMessage(R.string.msg_del_confirm)
                        .setPositiveButton(R.string.option_yes, dialogClickListener)
                        .setNegativeButton(R.string.option_no, dialogClickListener)
                        .show();
            }
        });
	}
}
