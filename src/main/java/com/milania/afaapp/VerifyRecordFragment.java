/*
 * Lets a user record the result of a check on a product trace code. The static GotoView methods
 * ask VerifyRecordRe for matching records and open this screen, or a list screen, with the data
 * packed into a Bundle. transData unpacks that Bundle, and initView, run from the base class's
 * onStart, fills the form and shows or hides sections according to the title resource. The report
 * and update buttons validate the form for the verify method, then send the fields and photos with
 * POST for a new record (verifyId 0) or PUT for an edit. The delete button sends a DELETE request,
 * and photos come from the camera app's thumbnail result.
 */
package com.milania.afaapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.milania.afaapp.data.VerifyRecordRe;
import com.milania.afaapp.models.ImgApiRecord;
import com.milania.afaapp.models.Profiles;
import com.milania.afaapp.models.VerifyRecord;
import com.milania.afaapp.tables.CropTable;
import com.milania.afaapp.tables.ImagesTable;
import com.milania.afaapp.tables.StampTable;
import com.milania.afaapp.tools.ApiTaskCallBack;
import com.milania.base.DataLoader;
import com.milania.base.IViewClickListener;
import com.milania.base.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class VerifyRecordFragment extends _MyFragment
{
    /**
     * Server id of the record being edited. 0 means a new record, which selects POST, hides the
     * modify bar, sends the trace code instead of an id, and reads and writes the cached location.
     */
    private int identityID=0;
    private int TitleResId=0;
    /**
     * Read from the bundle. It picks the validation rules in onReport and decides whether the
     * recheck-only keys actVerifyID and reviewType are uploaded.
     */
    private int VerifyMethod;
    /**
     * Holds "" unless the bundle carried actVerifyCode. It is uploaded only for recheck uploads,
     * and only when it is not empty.
     */
    private String actVerifyID="";
    /**
     * The review class: 1 or 2 once a dialog item is picked (list index plus one). Values outside
     * 1..2 are left out of the upload.
     */
    private int verifyClass=0;
    private TextView tv_verify_class;

	/**
	 * Turns a scanned string into a trace code and asks the loader for records, passing "-1" as
	 * the earlier check id. Nothing opens until the loader's callback runs.
	 */
	public static void GotoView(final Activity activity,final int titleResId, final int verifyMethod, String qrCode)
	{
	    final MainActivity mainAct= ((MainActivity)activity);
		String qrc= "";
		if(Patterns.WEB_URL.matcher(qrCode).matches())
		{
			Uri uri = Uri.parse(qrCode);
			if(qrCode.contains("blog/")) {
                //藍色追蹤碼
                int iPo = qrCode.lastIndexOf("/") + 1;
                qrc = iPo < qrCode.length() ?
                        qrCode.substring(iPo) :
                        "";
            }else{
                //一般追蹤碼
                qrc = uri.getQueryParameter("code");
            }
		}
		else {
		    //純數字
			qrCode = qrCode.substring(Math.max(0, qrCode.length() - 10));
			// Only the last 10 characters are kept, so "00001234567890" becomes "1234567890". A
			// shorter input is kept whole.
			qrc = qrCode;
		}

		final String realQrCode = qrc;
        VerifyRecordRe.CreateRecord(activity, realQrCode, Integer.toString(verifyMethod),"-1", new VerifyRecordRe.IOnLoad() {
            @Override
            public void onLoad(List<VerifyRecord> list) {

                if(list != null)
                {
                    // Methods 1 and 2 go straight to the record using the first entry, and open
                    // nothing for an empty list. Every other method shows a list of all matching
                    // records instead.
                    if((verifyMethod == Profiles.VerifyMethod_Factory || verifyMethod == Profiles.VerifyMethod_Sales) ){
                        //唯一個體戶, 跳過清單直接進入商家資料
                        if(list.isEmpty()) return;
                        final VerifyRecord verifyRecord = list.get(0);

                        final Bundle arg = new Bundle();
                        arg.putInt("titleId", titleResId);
                        // verifyId 0 opens the screen in create mode: the create buttons are shown
                        // and the upload uses POST.
                        arg.putInt("verifyId", 0);
                        arg.putInt("verifyMethod", verifyMethod);
                        arg.putString("qrcode", realQrCode);
                        arg.putParcelable("data", verifyRecord);

                        mainAct.displayView(VerifyRecordFragment.class, arg);
                    }
                    else {
                        //開啟重複追蹤碼清單
                        Bundle arg = new Bundle();
                        arg.putInt("titleId", titleResId);
                        arg.putInt("verifyId", 0);
                        arg.putInt("verifyMethod", verifyMethod);
                        arg.putString("qrcode", realQrCode);
                        // The list is copied because Bundle stores parcelable lists only as an
                        // ArrayList.
                        arg.putParcelableArrayList("data", new ArrayList<>(list));

                        mainAct.displayView(ReCheckSearchResultFragment.class, arg);
                    }

                }
            }
        });
	}



	/**
	 * Rechecks an earlier check: actVerifyID goes to the loader and into the actVerifyCode extra
	 * that transData reads back. The screen opens only when exactly one record returns; zero or
	 * several records open nothing.
	 */
	public static void GotoView(final Activity activity,final int titleResId, final int verifyMethod, String actVerifyID,String realQrCode)
    {
        final MainActivity mainAct= ((MainActivity)activity);
        VerifyRecordRe.CreateRecord(activity, realQrCode, Integer.toString(verifyMethod),actVerifyID, new VerifyRecordRe.IOnLoad() {
            @Override
            public void onLoad(List<VerifyRecord> list) {

                if(list != null  && list.size() == 1)
                {
                    final VerifyRecord verifyRecord = list.get(0);

                    final Bundle arg = new Bundle();
                    arg.putInt("titleId", titleResId);
                    arg.putInt("verifyId", 0);
                    arg.putInt("verifyMethod", verifyMethod);
                    arg.putString("qrcode", realQrCode);
                    arg.putString("actVerifyCode",actVerifyID);
                    arg.putParcelable("data", verifyRecord);

                    mainAct.displayView(VerifyRecordFragment.class, arg);
                }

            }
        });
    }


	/**
	 * Opens an existing check for editing. It loads the record by identityID and passes that id as
	 * verifyId, so the screen hides the create buttons and uploads with PUT. The qrcode extra is
	 * empty because the record supplies its own trace code.
	 */
	public static void GotoView(final Activity activity,final int identityID,final int titleResId ,final int verifyMethod)
	{
        final MainActivity mainAct= ((MainActivity)activity);
        VerifyRecordRe.EditRecord(activity, identityID, new VerifyRecordRe.IOnLoad() {
            @Override
            public void onLoad(List<VerifyRecord> list) {
                VerifyRecord record=null;

                if(list != null && list.size()>0)
                    record=list.get(0);
                // Without a record there is nothing to edit, so the screen is not opened.
                if(record == null) return;

                final Bundle arg = new Bundle();
                arg.putInt("titleId", titleResId);
                arg.putInt("verifyId", identityID);
                arg.putInt("verifyMethod", verifyMethod);
                arg.putString("qrcode", "");
                arg.putParcelable("data", record);

                mainAct.displayView(VerifyRecordFragment.class, arg);
            }
        });
	}

	/**
	 * Returns the title stored by transData, and 0 before transData has run.
	 */
	@Override
	public int getTitleResId()
	{
		return TitleResId;
	}

    private VerifyRecord record;
    /**
     * Static, so the last location typed for a new record outlives this instance and prefills the
     * next new record. It is written only in upload builds where identityID is 0.
     */
    private static String CacheData_Location = "";

	/**
	 * Copies the Bundle built by GotoView into fields. initView reads record's fields directly, so
	 * the bundle must carry a data entry. A missing actVerifyCode becomes "" through the default
	 * argument.
	 */
	@Override
	public void transData(Bundle arg)
	{
		if (arg != null){
            record=arg.getParcelable("data");
			TitleResId=arg.getInt("titleId");
            identityID=arg.getInt("verifyId");
            VerifyMethod=arg.getInt("verifyMethod");
            actVerifyID=arg.getString("actVerifyCode","");
        }
		else Log.d("param", "None");
	}

    //<editor-fold desc="生命週期">
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater,container,savedInstanceState);
        return inflater.inflate(R.layout.fn_verify_record, container, false);
    }
    //</editor-fold>

    private TextView lbl_code,lbl_actCheck_note;
    private RadioGroup result;
    private EditText txt_Content,txt_Location;
    private ImagesTable photoSource;
    /**
     * Set by a successful camera result. The onStart that follows runs initView again, and this
     * flag makes that call return early, so the typed fields and the added photo are not
     * overwritten from record.
     */
    private boolean skipInit=false;
    @Override
    protected void initView(final MainActivity mainAct, View v)
    {
       //PicTaken 有可能當作 onCreat 再次呼叫 , 則會二次動作.
        if(skipInit)
        {
            // Cleared so that only the one initView right after the photo is skipped.
            skipInit =false;
            return;
        }

        v.findViewById(R.id.btn_picture).setOnClickListener(onPicture);
        // One handler serves both the report button and the update button; identityID decides
        // whether it creates or updates.
        onReport.init(mainAct,v);
        v.findViewById(R.id.btn_delete).setOnClickListener(onDelete);
        v.findViewById(R.id.btn_cancel).setOnClickListener(onCancel);

        lbl_code = v.findViewById(R.id.lbl_Code);
        TextView lbl_owner=v.findViewById(R.id.lbl_Farmer);
        TextView lbl_Class=v.findViewById(R.id.lbl_Class);
        TextView lbl_org=v.findViewById(R.id.lbl_Org);
        TextView lbl_address=v.findViewById(R.id.lbl_Address);

        TextView lbl_Phone=v.findViewById(R.id.lbl_Phone);
        result=v.findViewById(R.id.option_status);
        txt_Content=v.findViewById(R.id.txt_Content); //查核意見
        txt_Location=v.findViewById(R.id.txt_Location);
        TextView tv_check_result = v.findViewById(R.id.tv_check_result);
        lbl_actCheck_note = v.findViewById(R.id.txt_actCheckContent);

        // The title picks the layout. Factory hides the location, class and result groups. Recheck
        // hides only the location and shows the class picker, the earlier result and its note. Any
        // other title hides the class and result groups.
        if(TitleResId == R.string.menu_factory)
        {
            v.findViewById(R.id.group_Location).setVisibility(View.GONE); //查核地點(隱藏)
            v.findViewById(R.id.group_class).setVisibility(View.GONE);
            v.findViewById(R.id.group_check_result).setVisibility(View.GONE);
            tv_check_result.setVisibility(View.GONE);




        }
        else if(TitleResId == R.string.menu_recheck){
            //重複追蹤碼
            //隱藏 - 查核地點
            v.findViewById(R.id.group_Location).setVisibility(View.GONE);
            v.findViewById(R.id.group_class).setVisibility(View.VISIBLE); //查核類別
            v.findViewById(R.id.group_check_result).setVisibility(View.VISIBLE); //查核結果
            tv_check_result.setVisibility(View.VISIBLE);

            // Values other than 0, normal or error leave the view's text unchanged.
            if(record.actVerifyResult == 0) tv_check_result.setText("未選擇");
            else if(record.actVerifyResult == Profiles.VerifyResult_Normal) tv_check_result.setText("正常");
            else if (record.actVerifyResult == Profiles.VerifyResult_Error) tv_check_result.setText("異常");

            tv_verify_class = v.findViewById(R.id.txt_verifyClass);
            // Only classes 1 and 2 get a label. The report handler validates this label text, not
            // the verifyClass field, so an unlabelled class fails until the user picks one.
            if(record.verifyClass == 1){
                tv_verify_class.setText(getString(R.string.verify_class_normal));
            }
            else if (record.verifyClass == 2){
                tv_verify_class.setText(getString(R.string.verify_class_school));
            }
            // Seeded from the record so that a class the user leaves untouched is still uploaded.
            verifyClass = record.verifyClass ;
            //查核類別

            tv_verify_class.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final String[] strAry = new String[]{
                            getString(R.string.verify_class_normal),
                            getString(R.string.verify_class_school)
                    };
                    new AlertDialog.Builder(view.getContext()) // 傳入 Context 來建置一個 AlterDialog
                            .setTitle(getString(R.string.verify_class)) // 設定 Dialog title
                            .setItems(strAry, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    tv_verify_class.setText(strAry[which]);
                                    // which is 0 or 1 for the two items, giving class 1 or 2.
                                    if(which < 2){
                                        verifyClass = which + 1 ;
                                    }
                                }
                            })
                            .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show(); // 最後用 show 來顯示
                }
            });
            lbl_actCheck_note.setText(record.actVerifyOpinion);

        }
        else{
            v.findViewById(R.id.group_class).setVisibility(View.GONE);
            v.findViewById(R.id.group_check_result).setVisibility(View.GONE);
            tv_check_result.setVisibility(View.GONE);

            if(record.actVerifyResult == 0) tv_check_result.setText("未選擇");
            else if(record.actVerifyResult == Profiles.VerifyResult_Normal) tv_check_result.setText("正常");
            else if (record.actVerifyResult == Profiles.VerifyResult_Error) tv_check_result.setText("異常");
            lbl_actCheck_note.setText(record.actVerifyOpinion);
        }

        CropTable cropSource =new CropTable(mainAct,v.findViewById(R.id.cropTable));
        StampTable licenceSource=new StampTable(mainAct,v.findViewById(R.id.stampTable));
        photoSource = new ImagesTable(mainAct,v.findViewById(R.id.photoTable));

        photoSource.Editable =true;
        // Caps the photo table at three images, which matches the limit message shown in
        // onPicture.
        photoSource.Max=3;

        // New records hide the modify bar, and edits hide the create buttons, so the two button
        // sets are never visible together.
        if(identityID==0)//新增
        {
            v.findViewById(R.id.bar_modify).setVisibility(View.GONE);
        }
        else{
            v.findViewById(R.id.btns_create).setVisibility(View.GONE);
        }

        lbl_code.setText(record.qrTraceCode);
        lbl_owner.setText(record.applierName);
        lbl_Class.setText("(" + record.type + ")");
        lbl_org.setText(record.orgName);

        lbl_address.setText(record.address);
        lbl_Phone.setText(record.cellPhone);

        cropSource.Update(record.crops);
        licenceSource.AddHeader();
        licenceSource.Update(record.markLicences,false);

        // A new record starts with the location cached from the previous new-record upload. An
        // edit restores the saved location, opinion and result. A verifyResult that is neither
        // error nor normal leaves no radio button checked.
        if(identityID==0)
            txt_Location.setText(CacheData_Location);
        else
        {//修改
            txt_Location.setText(record.location);
            txt_Content.setText(record.opinion);
            if(record.verifyResult==Profiles.VerifyResult_Error) result.check(R.id.option_status_error);
            else if(record.verifyResult==Profiles.VerifyResult_Normal) result.check(R.id.option_status_normal);
        }
        photoSource.Update(record.photos);
    }

	/**
	 * Replaces the base toolbar setup: it hides the menu button and shows back. Unlike the base
	 * version it does not check v for null.
	 */
	@Override
	protected void initActionBar(Activity act, View v)
	{
        v.setVisibility(View.VISIBLE);
		v.findViewById(R.id.btn_menus).setVisibility(View.GONE);

		v.findViewById(R.id.btn_back).setVisibility(View.VISIBLE);

		((TextView)v.findViewById(R.id.lbl_Title)).setText(getTitleResId());
	}

	//region 消息回報
    private final IViewClickListener onReport=new IViewClickListener(){
        // Builds the request that DataLoader runs. onClick starts it only after validation passes.
        private final ApiTaskCallBack onUpload=new ApiTaskCallBack() {

            @Override
            public Map<String,String> getEncryptParams() {
                Map<String,String> map= new HashMap<>();
                // The d, i and a entries are sent the same way in the delete request.
                map.put("d", profile.AppIdentity.getValue());
                map.put("i", profile.UserIdentity.getValue());

		// Location is read and, for new records, cached before the request is sent, so the cache
		// changes even if the upload later fails.
		String location =txt_Location.getText().toString().trim();
		if(identityID == 0) CacheData_Location = location;
                map.put("location", location);

                map.put("opinion",txt_Content.getText().toString().trim());

                // New records are identified by the displayed trace code, edits by the record id.
                if(identityID == 0) {
                    map.put("qrTraceCode", lbl_code.getText().toString().trim());
                }
                else
                    map.put("identifier",Integer.toString(identityID));

                // With no radio button checked, the verifyResult key is omitted and only a warning
                // is logged. Validation normally requires a result for factory, sales and recheck.
                int radioButtonId = result.getCheckedRadioButtonId();
                if (radioButtonId == R.id.option_status_error) {
                    map.put("verifyResult",Integer.toString(Profiles.VerifyResult_Error)); // 異常
                } else if (radioButtonId == R.id.option_status_normal) {
                    map.put("verifyResult",Integer.toString(Profiles.VerifyResult_Normal)); // 正常
                } else {
                    Log.w("option null", "找不到選取的項目");
                }


                map.put("verifyMethod",Integer.toString(VerifyMethod));
                if(VerifyMethod == Profiles.VerifyMethod_Recheck){
                    if(!actVerifyID.equals("")){
                        map.put("actVerifyID",actVerifyID);
                    }
                    if(verifyClass > 0 && verifyClass < 3){
                        map.put("reviewType",Integer.toString(verifyClass));
                    }
                }

                map.put("a", "t");
                //加入圖片
                map.putAll(photoSource.getFiles("photos"));
                return map;
            }

            @Override
            public String getUrl(){
                return "https://verify.example/Api/Verifys";
            }

            @Override
            public String getMethod(){
                // Matches the create/edit split: verifyId 0 posts a new check, any other id puts
                // an update.
                return identityID==0?"POST":"PUT";
            }

            // Closes the progress dialog and shows the response's msg. Only a code of "-1" counts
            // as success, and only then does OK close the screen. A response without msg shows
            // nothing. A body that is not JSON, or has msg but no code, shows the token-timeout
            // message instead.
            @Override
            public void onApi_Complete(final Activity act,String result) {
                if(mDialog.isShowing()) mDialog.dismiss();
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.has("msg")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(act);
                        builder
                                .setTitle(R.string.msg_title)
                                .setMessage(json.getString("msg"));
                        final boolean done = json.getString("code").trim().equals("-1");
                        builder
                                .setCancelable( false )
                                .setPositiveButton(R.string.option_yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        if(!done){
                                            dialog.dismiss();
                                            return;
                                        }

                                        Log.d("SalesFragment", "新增成功!!");
                                        dialog.dismiss();
                                        finish();
                                    }

                                })
                                .show();
                    }

                } catch (JSONException e) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(act);
                    builder
                            .setTitle(R.string.msg_title)
                            .setMessage(R.string.msg_token_timeout)
                            .show();
                }
            }

        };

        @Override
        public void init(Activity act,View v){
            v.findViewById(R.id.btn_report).setOnClickListener(this);
            v.findViewById(R.id.btn_update).setOnClickListener(this);
        }

        // Each check may overwrite msg, so only the last failed rule is shown. Factory needs a
        // result. Sales needs a location and a result, and both missing gives one combined
        // message. Recheck needs a result and a valid class label. Other methods skip these
        // checks. An empty opinion then overrides every other message. The opinion is not trimmed,
        // so whitespace alone passes.
        @Override
        public void onClick(View v) {
            String msg = "請選擇查核結果"; //驗證目前是否沒填寫資料
            int errorColumn = 1; // 0 -> 無錯誤, 1 -> 有錯誤

            int radioButtonId = -1;

            if(VerifyMethod==Profiles.VerifyMethod_Factory)
            {
                radioButtonId = result.getCheckedRadioButtonId();
                if(radioButtonId == R.id.option_status_error  || radioButtonId == R.id.option_status_normal){
                    msg = "";
                    errorColumn = 0;
                }
            }
            else if (VerifyMethod ==Profiles.VerifyMethod_Sales ) {
                String location = txt_Location.getText().toString().trim();
                if(location == null || location.equals("")){
                    msg = "請填寫查核地點";
                    errorColumn = 1;
                }
                else{
                    msg = "";
                    errorColumn =  0 ;
                }

                radioButtonId = result.getCheckedRadioButtonId();
                if(radioButtonId != R.id.option_status_error  && radioButtonId != R.id.option_status_normal){
                    if (errorColumn == 0){
                        msg = "請選擇查核結果";
                        errorColumn = 1;
                    }
                    else{
                        msg = "請填寫查核地點與查核結果";
                        errorColumn = 1;
                    }
                }
            }
            else if(VerifyMethod ==Profiles.VerifyMethod_Recheck ) {
                radioButtonId = result.getCheckedRadioButtonId();
                if(radioButtonId == R.id.option_status_error || radioButtonId == R.id.option_status_normal){
                    msg = "";
                    errorColumn = 0;
                }
                else{
                    errorColumn = 1;
                }


                // Checks the label shown on screen, which is set either from the record or by the
                // dialog.
                String vclass = tv_verify_class.getText().toString().trim();
                if(!vclass.equals(getString(R.string.verify_class_normal)) && !vclass.equals(getString(R.string.verify_class_school))){
                    msg = "請選擇查核類別";
                    errorColumn = 1;
                }
            }
            else {
                msg = "";
                errorColumn = 0;
            }

            String opinion = txt_Content.getText().toString();
            if(opinion.equals("")){
                msg = "請填寫查核意見";
                errorColumn = 1;
            }

            // The upload starts only when every check passed; otherwise a short toast shows the
            // chosen message.
            if(errorColumn == 0)DataLoader.Execute(getActivity(), onUpload);

            else {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        }
    };
    //endregion

	private final View.OnClickListener onCancel=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Asks for confirmation, then sends a DELETE with the record id. On a "-1" code, OK pops the
	 * back stack entry with id 0 and everything above it, then opens today's records.
	 */
	private final View.OnClickListener onDelete=new View.OnClickListener() {
		private final ApiTaskCallBack deleteTask = new ApiTaskCallBack() {
		@Override
		public String getUrl() {
			return "https://verify.example/Api/Verifys";
		}

		@Override
		public Map<String, String> getEncryptParams() {
			Map<String, String> map = new HashMap<>();
			map.put("d", profile.AppIdentity.getValue());
			map.put("i", profile.UserIdentity.getValue());
			map.put("a", "t");
			map.put("id", Integer.toString(identityID));
			return map;
		}

		@Override
		public String getMethod() {
			return "DELETE";
		}

		@Override
		public void onApi_Complete(final Activity act, String result) {
			if (mDialog.isShowing()) mDialog.dismiss();
			try {
				JSONObject json = new JSONObject(result);
				if (json.has("msg")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(act);
					builder
							.setTitle(R.string.msg_title)
							.setMessage(json.getString("msg"));
					final boolean done = json.getString("code").trim().equals("-1");
					builder
							.setCancelable(false)
							.setPositiveButton(R.string.option_yes, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

									if (!done) {
										dialog.dismiss();
										return;
									}

									Log.d("SalesFragment", "刪除成功!!");
									dialog.dismiss();
									// The activity is taken before popping the back stack, so the
									// following navigation still has it.
									MainActivity main=((MainActivity) getActivity());
									getFragmentManager().popBackStack(0, FragmentManager.POP_BACK_STACK_INCLUSIVE);
									main.gotoFragmentTodayRecord();
								}

							})
							.show();
				}

			} catch (JSONException e) {
				AlertDialog.Builder builder = new AlertDialog.Builder(act);
				builder
						.setTitle(R.string.msg_title)
						.setMessage(R.string.msg_token_timeout)
						.show();
			}
		}
		};

		@Override
		public void onClick(View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(R.string.msg_title);
			builder.setMessage(R.string.msg_del_confirm1);
			builder
					.setNegativeButton(R.string.option_no, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							dialog.dismiss();
						}

					})
					.setPositiveButton(R.string.option_yes, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							DataLoader.Execute(getActivity(), deleteTask);
						}

					})
					.show();
		}
	};

	//影像存取
	private final View.OnClickListener onPicture =new View.OnClickListener() {
		// Fires an image-capture intent without EXTRA_OUTPUT, so the camera returns only a small
		// thumbnail bitmap in the data extra.
		@Override
		public void onClick(View v) {
			if(photoSource.isFilled())
				Toast.makeText(getActivity(), "僅能上傳三張圖片", Toast.LENGTH_SHORT).show();
			else
			{
				//以cameraapp takepicture
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				startActivityForResult(intent, Profiles.PICK_FROM_CAMERA);
			}
		}
	};

	/**
	 * skipInit is set before the bitmap is checked, so the next initView is skipped even when no
	 * thumbnail arrives. A missing extra returns early and also skips the super call. Any
	 * exception while adding the photo is swallowed.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(requestCode == Profiles.PICK_FROM_CAMERA)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				skipInit=true;
				Log.d("onActivityResult", "PICK_FROM_CAMERA");
                try {
                    if (data == null || !data.hasExtra("data"))
                    {
                        Log.d("PICK_FROM_CAMERA", "已指定 EXTRA_OUTPUT 屬性, 故不會回傳 data");
                        return;
                    }

                    Bitmap bitmap = data.getParcelableExtra("data");

                    ImgApiRecord photo = new ImgApiRecord();
                    photo.img = bitmap;

                    photoSource.AddNew(photo);
                }
                catch (Exception ignored)
                {
                }

            }
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
