/*
 * Dialog fragment that shows a titled text asset in a scrolling view, with positive and negative
 * buttons that report to an optional callback. newInstance stores the title and asset path in the
 * fragment arguments; onCreateDialog reads them back, inflates the layout, loads the text through
 * getFileText and builds the dialog with both buttons. The callback is kept only in a field, so it
 * has to be set with setOnDialogClickListener after creation.
 */
package com.milania.afaapp;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.Writer;

public class TextDialog extends DialogFragment {
    /**
     * Set only through setOnDialogClickListener and not saved in the arguments, so it is null
     * until set and is lost when the fragment is recreated.
     */
    private OnDialogClickCallBack onDialogClickCallBack;

    private TextView tvTitle, tvContent, btnOK, btnCancel;

    public void setOnDialogClickListener(OnDialogClickCallBack onDialogClickCallBack) {
        this.onDialogClickCallBack = onDialogClickCallBack;
    }

    public interface OnDialogClickCallBack {
        void onPositiveButtonClick(DialogInterface dialogInterface, int i, String value);
        void onNegativeButtonClick(DialogInterface dialogInterface, int i, String value);
    }

    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_TEXT = "ARG_TEXT";

    /**
     * Filled from the arguments in onCreateDialog; mPath is an asset path opened through the
     * activity's AssetManager.
     */
    private String mTitle, mPath;

    public TextDialog() {
        // Required empty public constructor
    }
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param Title dialog title.
     * @param Path asset path of the text to show.
     * @return A new instance of fragment TextDialog.
     */
    public static TextDialog newInstance(String Title, String Path) {
        // The values go into the arguments bundle rather than fields so that onCreateDialog can
        // still read them after the fragment is recreated.
        TextDialog fragment = new TextDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, Title);
        args.putString(ARG_TEXT, Path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no arguments, mTitle and mPath stay null, and the title shows empty.
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_TITLE);
            mPath = getArguments().getString(ARG_TEXT);
        }
        Activity activity = getActivity();
        View dialogView = View.inflate(activity, R.layout.dialog_text_box, null);
        tvTitle = dialogView.findViewById(R.id.tv_title);
        tvContent = dialogView.findViewById(R.id.tv_content);
        btnOK = dialogView.findViewById(R.id.btn_ok);
        btnCancel = dialogView.findViewById(R.id.btn_cancel);
        tvTitle.setText(mTitle);
        try {
            // getFileText logs its own read errors and returns "" instead of throwing, so a
            // missing asset gives an empty text view and the dialog still opens.
            tvContent.setText(getFileText(mPath));
            tvContent.setMovementMethod(new ScrollingMovementMethod());
        } catch (IOException e) {
//            Ignore no value
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(dialogView);

        builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // A fragment recreated with its activity has no callback: the button then only
                // closes the dialog. Both buttons always pass "" as value.
                if (onDialogClickCallBack != null) onDialogClickCallBack.onPositiveButtonClick(dialog, id, "");
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (onDialogClickCallBack != null) onDialogClickCallBack.onNegativeButtonClick(dialog, id, "");
            }
        });
        return builder.create();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Reads the whole asset as UTF-8 in 2048-character chunks into a StringWriter; sFile is
     * assigned only after the loop ends, so a failure part way through returns "" rather than
     * partial text.
     */
    private String getFileText(String sPath) throws IOException {
        String sFile = "";
        char[] buffer = new char[2048];
        int read;
        Writer writer;
        BufferedReader reader = null;
        final String ENCODING = "UTF-8";
        try {
            writer = new StringWriter();
            InputStream is = getActivity().getAssets().open(sPath);
            reader = new BufferedReader(new InputStreamReader(is, ENCODING));
            while (-1 != (read = reader.read(buffer))) {
                writer.write(buffer, 0, read);
            }
            sFile = writer.toString();
        } catch (IOException ee) {
            Log.e("getFileText", String.valueOf(ee));
        } finally {
            // The reader is closed in finally whether or not reading failed, and a failure to
            // close is only logged.
            try {
                if (null != reader) {
                    reader.close();
                }
            } catch (IOException e) {
                Log.e("getFileText.close", String.valueOf(e));
            }
        }
        return sFile;
    }
}
