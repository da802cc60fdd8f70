/*
 * Hosts the app's pages: one content frame whose fragment displayView swaps, a left drawer whose
 * buttons follow the login state, and a toolbar. Scans set the static QRCodeRequestType and launch
 * ScanActivity with request 1001, and onActivityResult routes the scanned code by that type and
 * then resets it. Login results come back under Profiles.CODE_LOGIN and rebuild the profile, the
 * menu and the back stack. An idle logout is kept by writing StopTime in onPause and checking it
 * in onResume.
 */
package com.milania.afaapp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.milania.afaapp.models.Profiles;
import com.milania.afaapp.scan.ScanActivity;
import com.milania.afaapp.tools.QRCodeUtil;
import com.milania.base.DataLoader;
import com.milania.base.IViewClickListener;
import com.milania.base.Log;

import java.util.Calendar;
import java.util.List;

public final class MainActivity extends Activity
{
	/**
	 * Replaced by a fresh Profiles after a successful login and nulled in onDestroy; onResume and
	 * onActivityResult recreate it when null.
	 */
	public Profiles profile;
	
	//強制單線程
	public boolean isLocked=false;
	
    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		//視圖定義
		super.setContentView(R.layout.page_main);
		
		//加工物件
		profile = new Profiles(this);
		
		//初始化選單並進行權限認證
		_LeftMenuOnClick.init(this, null);
		_TopMenuOnClick.init(this, super.findViewById(R.id.toolbar));
		{
            // Camera permission is requested only when missing, and either outcome just shows a
            // toast.
            if ( !XXPermissions.isGranted(this, Manifest.permission.CAMERA) )
            {
                XXPermissions.with(this)
		            .permission(Manifest.permission.CAMERA)
                    .request(new OnPermissionCallback()
                    {
                        @Override
                        public void onGranted(List<String> permissions, boolean all)
                        {
                            if (all)
                            {
                                Toast.makeText(MainActivity.this, "授權成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                        @Override
                        public void onDenied(List<String> permissions, boolean never)
                        {
                            Toast.makeText(MainActivity.this, "未取得授權", Toast.LENGTH_SHORT).show();
                        }
                    });
            }
        }

		//開啟主頁
		displayView(MainFragment.class);
	}
    
    /**
     * Same one-time warning flag as on the login screen, but nothing here clears it, so this
     * activity warns at most once.
     */
    private boolean screenOverlayShown = false;
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // Warn about the hazards of tapjacking (only once).
	    if (((event.getFlags() & MotionEvent.FLAG_WINDOW_IS_OBSCURED) != 0) || ((event.getFlags() & MotionEvent.FLAG_WINDOW_IS_PARTIALLY_OBSCURED) != 0))
	    {
	        if ( !screenOverlayShown )
	        {
	        	new AlertDialog.Builder(this)
	        		.setTitle(R.string.msg_title)
	        		.setMessage(R.string.hint_overlay_screen)
	        		.setCancelable(false)
	        		.setPositiveButton(R.string.option_yes, null)
	        		.show();
	        	
	        	screenOverlayShown = true;
	        	return true;
	        }
    	}
        return super.dispatchTouchEvent(event);
    }

	/**
     * 頂端選單
     */
	private final IViewClickListener _TopMenuOnClick = new IViewClickListener()
	{
		private DrawerLayout _mDrawerLayout;
		private View _mDrawerList;
		
		@Override
		public void init(Activity context, View view)
		{
			// The drawer and its list come from the activity, while the buttons come from the
			// toolbar view passed in, so view must not be null here.
			_mDrawerLayout = context.findViewById(R.id.drawer_layout);
			_mDrawerList = context.findViewById(R.id.left_drawer);

			
			view.findViewById(R.id.btn_menus).setOnClickListener(this);
	    	view.findViewById(R.id.btn_info).setOnClickListener(this);
	    	view.findViewById(R.id.btn_back).setOnClickListener(this);
		}
		@Override
		public void onClick(View view)
		{
			ActivityHelper.hideSoftKeyboard(MainActivity.this);
			
			switch (view.getId())
			{
				case R.id.btn_menus:
					// Closes the drawer if it is open and opens it otherwise, both times acting on
					// left_drawer.
					if ( _mDrawerLayout.isDrawerOpen(Gravity.START) )
					{
						Log.d("_TopMenuOnClick","關閉選單");
						_mDrawerLayout.closeDrawer(_mDrawerList);
					}
					else
					{
						Log.d("_TopMenuOnClick","開啟選單");
						_mDrawerLayout.openDrawer(_mDrawerList);
					}
					break;
					
				case R.id.btn_back:
					// Acts on the page last shown by displayView or reported through
					// setCurrentFragment.
					fragment.finish();
					break;	
			}
		}
	};
	
	/**
     * 左側選單
     */
	private final IViewClickListener _LeftMenuOnClick = new IViewClickListener()
	{
		private View btnDeleteAccount;
		private View btn_logout;
		private View btn_login;
		private View btn_sales;
		private View btn_factory;
		private View btn_recheck;
		private View btn_today;
		private DrawerLayout _mDrawerLayout;
		
		@Override
		public void init(Activity context, View view)
		{
			// With a null context the lookups and listener wiring are skipped, and only the
			// visibility below is refreshed, using the buttons kept from the first call.
			if ( context != null )
			{
				_mDrawerLayout = context.findViewById(R.id.drawer_layout);
			
				ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(context
					, _mDrawerLayout				 //DrawerLayout 物件
					, R.string.menu_open			 //描述DrawerLayout打開的動作事件
					, R.string.menu_close);			 //描述DrawerLayout關閉的動作事件
			
				_mDrawerLayout.setDrawerListener(mDrawerToggle);
			
				view = context.findViewById(R.id.left_drawer);
				view.findViewById(R.id.btn_scan).setOnClickListener(this);
				view.findViewById(R.id.btn_report).setOnClickListener(this);
				view.findViewById(R.id.btn_qa).setOnClickListener(this);
				view.findViewById(R.id.btn_sales).setOnClickListener(this);
				view.findViewById(R.id.btn_factory).setOnClickListener(this);
				view.findViewById(R.id.btn_recheck).setOnClickListener(this);
				view.findViewById(R.id.btn_today).setOnClickListener(this);
				view.findViewById(R.id.btn_login).setOnClickListener(this);
				view.findViewById(R.id.btn_delete_account).setOnClickListener(this);
				view.findViewById(R.id.btn_logout).setOnClickListener(this);
				view.findViewById(R.id.btn_close).setOnClickListener(this);
			
				//若尚未登入則隱藏按鈕
				btn_login = view.findViewById(R.id.btn_login);
				btn_sales = view.findViewById(R.id.btn_sales);
				btn_factory = view.findViewById(R.id.btn_factory);
				btn_today = view.findViewById(R.id.btn_today);
				btnDeleteAccount = view.findViewById(R.id.btn_delete_account);
				btn_logout = view.findViewById(R.id.btn_logout);
				btn_recheck = view.findViewById(R.id.btn_recheck);
			}
			
			// An empty UserIdentity means logged out, so only login shows; otherwise login hides
			// and the six account actions show.
			if ( profile.UserIdentity.getValue().equals("") )
			{
				Log.d("MainMenuAct.Create","未登入");
				btn_login.setVisibility(View.VISIBLE);
				btn_sales.setVisibility(View.GONE);
				btn_factory.setVisibility(View.GONE);
				btn_today.setVisibility(View.GONE);
				btnDeleteAccount.setVisibility(View.GONE);
				btn_logout.setVisibility(View.GONE);
				btn_recheck.setVisibility(View.GONE);
			}
			else
			{
				Log.d("MainMenuAct.Create","已登入");
				btn_login.setVisibility(View.GONE);
				btn_sales.setVisibility(View.VISIBLE);
				btn_factory.setVisibility(View.VISIBLE);
				btn_today.setVisibility(View.VISIBLE);
				btnDeleteAccount.setVisibility(View.VISIBLE);
				btn_logout.setVisibility(View.VISIBLE);
				btn_recheck.setVisibility(View.VISIBLE);
			}
		}
		@Override
		public void onClick(View view)
		{
			switch (view.getId())
			{
				case R.id.btn_scan:
					Log.d("onMenuClick","掃描 QRCode");
					// The type is stored before launching because the scan result returns to
					// onActivityResult with only request code 1001 to go on.
					QRCodeRequestType = QRCodeUtil.OPEN_TRACE_BLOG;
					startActivityForResult(new Intent(MainActivity.this, ScanActivity.class), 1001);
					break;
				
				case R.id.btn_report:
					Log.d("onMenuClick","我要檢舉");
            		displayView(ReportFragment.class);
					break;
					
				case R.id.btn_qa:
            		Log.d("onMenuClick","客服問答");
					// FAQ opens through ACTION_VIEW, and return skips closeDrawers, so the drawer
					// stays as it is.
					Uri uri = Uri.parse(BuildConfig.API_HOST + "FAQ");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
					return;
					
				case R.id.btn_sales:
					Log.d("onMenuClick","市售查核(直接掃QRCode再進新增頁面");
					QRCodeRequestType = QRCodeUtil.VERIFY_SALES_CODE;
					startActivityForResult(new Intent(MainActivity.this, ScanActivity.class), 1001);
					break;
				
				case R.id.btn_factory:
					Log.d("onMenuClick","實地查核(先開查詢頁面)");
					displayView(SearchFragment.class);
					break;	
					
				case R.id.btn_recheck:
					Log.d("onMenuClick","抽(複)查核(開查詢頁面");
					displayView(ReCheckSearchFragment.class);
					break;	
					
				case R.id.btn_today:
            		Log.d("onMenuClick","今日查核");
            		displayView(TodayFragment.class);
					break;
					
				case R.id.btn_login:
            		Log.d("onMenuClick","登入");
            		profile.gotoLogin();
					break;
					
				case R.id.btn_delete_account:
				{
					//顯示刪除帳號警告
					AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
					builder.setTitle(R.string.delete_account);
					builder.setMessage(R.string.delete_account_desc);
					// The dialog only informs; its yes button has no listener, so nothing is
					// deleted here.
					builder.setPositiveButton(R.string.option_yes, null);
					builder.create().show();
					break;
				}
				
				case R.id.btn_logout:
            		Log.d("onMenuClick","登出");
            		// The identity is cleared first so the menu refresh below shows the logged-out
            		// set, then the login screen opens.
            		profile.logout();
            		_LeftMenuOnClick.init(null,null);
					profile.gotoLogin();
					break;

				case R.id.btn_close:
					_mDrawerLayout.closeDrawer(Gravity.START);
					break;
					
				case R.id.btn_home:
					// Pops every back-stack entry, then nulls fragment so the same-page check
					// cannot skip the new MainFragment.
					getFragmentManager().popBackStack( null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            		fragment = null;
            		displayView(MainFragment.class);
					break;
					
				default:
					return;
			}
			// Every handled case except the FAQ link ends by closing all drawers, while unknown
			// ids return before this.
			_mDrawerLayout.closeDrawers();
			return;
		}
	};
	
	/**
	 * The page in the content frame as this activity tracks it, updated by displayView and
	 * setCurrentFragment and used by the toolbar back button.
	 */
	private _MyFragment fragment = null;
	
	public <T extends _MyFragment> void displayView(Class<T> pageViewClass)
	{
		// An empty Bundle is passed so transData always gets a non-null argument.
		displayView(pageViewClass, new Bundle());
	}
	
	//撥放主要畫面資料
	public <T extends _MyFragment> void displayView(Class<T> pageViewClass, Bundle bundle)
	{
		if ( isLocked ) return;
		
		//如果新的 View 與目前頁面相同就不動作
		if ( fragment != null && pageViewClass.isInstance(fragment) ) return;
				
		try
		{
			// Reflection needs an accessible no-argument constructor in every page class.
			fragment = pageViewClass.newInstance();
		}
		catch (Exception e) {}
		
		if ( fragment != null )
		{	//鎖定其他線程
			isLocked = true; 
			//設定傳遞直進來的參數
			fragment.transData(bundle);
			
			FragmentManager fragmentManager = super.getFragmentManager();
			// The tag is the back-stack depth after this entry, so with two entries the new page
			// is tagged "3", and the same tag names its back-stack entry.
			String newTag = Integer.toString(fragmentManager.getBackStackEntryCount()+1);
			fragmentManager.beginTransaction()
				.replace(R.id.content_frame, fragment, newTag)
				.addToBackStack(newTag).commit();
		}
	}
	
    public void setCurrentFragment(_MyFragment frag)
    {
    	// Lets a page report itself as current, so the same-page check and the toolbar back button
    	// act on it.
    	if ( fragment != frag ) //如果當前焦點不是同一個就切換過去
    	{
    		fragment = frag;
    	}
    }
    
    //回傳掃描結果
    public static int QRCodeRequestType = 0;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Rebuilt if null, since onDestroy clears it and results arrive before onResume.
        if ( profile == null ) profile = new Profiles(this);
        if ( requestCode == Profiles.CODE_LOGIN )
        {	//從登入回來已認證完成才會呼叫主畫面 Onresume
        	
        	//登入成功
        	if ( resultCode == Profiles.CODE_LOGIN )
        	{
        		// A new Profiles rereads what the login screen saved; any other result code clears
        		// the identity.
        		profile = new Profiles(this);
        	}
        	else profile.logout(); //清空驗證資料
        	
    		_LeftMenuOnClick.init(null,null);
    		
    		//清除返回堆疊
    		super.getFragmentManager().popBackStack( null, FragmentManager.POP_BACK_STACK_INCLUSIVE );
    		fragment = null;
    		
    		//打開主頁
    		displayView(MainFragment.class);
    		
        }
        else if ( requestCode == 1001 )
		{   //從 QRCode 回來 
			if ( resultCode == Activity.RESULT_OK )
			{   String strQRCode = data.getStringExtra("RESULT_SCAN");
				// A missing extra becomes "", so the verification branches open nothing, while the
				// blog branch still receives "".
				if ( strQRCode == null ) strQRCode = "";
				
				if ( QRCodeRequestType == QRCodeUtil.OPEN_TRACE_BLOG )
				{	//回傳 QRCode
					Log.d("onActivityResult","開啟農民微網頁");
					QRCodeUtil.openBlog(this, strQRCode);
				}
				else if ( QRCodeRequestType == QRCodeUtil.VERIFY_SALES_CODE )
				{
					// The three verification types share VerifyRecordFragment and differ only in
					// title and method constant.
					if ( strQRCode.length() > 0 ) 
					{
						VerifyRecordFragment.GotoView(this, R.string.menu_sales, Profiles.VerifyMethod_Sales, strQRCode);
					}
				}
				else if ( QRCodeRequestType == QRCodeUtil.PICK_TRACE_CODE )
				{	Log.d("onActivityResult","回傳 QRCode");
					if ( strQRCode.length() > 0 ) 
					{
						VerifyRecordFragment.GotoView(this, R.string.menu_factory, Profiles.VerifyMethod_Factory, strQRCode);
					}
				}
				else if ( QRCodeRequestType == QRCodeUtil.PICK_TRACE_CODE_RECHECK )
				{	Log.d("onActivityResult","回傳 QRCode");
					if ( strQRCode.length() > 0 ) 
					{
						VerifyRecordFragment.GotoView(this, R.string.menu_recheck, Profiles.VerifyMethod_Recheck, strQRCode);
					}
				}
			}
		}
        else if ( requestCode == Profiles.PICK_FROM_CAMERA )
        {	//圖片上傳作業
        	if (resultCode == Activity.RESULT_OK)
            {
        		Log.d("onActivityResult","回傳相片");
        		fragment.onActivityResult(requestCode, resultCode, data);
        	}
        }
        // Reset after every result, whatever the request code, so an old type cannot route a later
        // scan.
        QRCodeRequestType = 0; //清除掃描請求類型
    }
  
    @Override
    protected void onResume()
    {
        super.onResume();
        if ( profile == null ) profile = new Profiles(this);
        
        checkTimeAndLogout();
    }
    
    //定時登出功能 
	public void checkTimeAndLogout()
	{
		// Checked only while logged in, so a logged-out profile never parses StopTime.
		if ( !profile.UserIdentity.getValue().equals("") )
		{
	    	// StopTime holds epoch milliseconds in hex, as onPause writes it; "3e8" parses to 1000
	    	// ms.
	    	Long longStopTime = Long.valueOf(profile.StopTime.getValue(), 16);
			Calendar stopTime = Calendar.getInstance();
			stopTime.setTimeInMillis(longStopTime);
			
			//判斷登出時間已早於現在時間
			if ( stopTime.before(Calendar.getInstance()) )
			{
				// The deadline has passed, so the identity is cleared and the login screen opens.
				profile.logout();
				profile.gotoLogin();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
	}	
	
	@Override
	public void onPause()
	{
		// 取得10分鐘後的時間然後寫入 StopTime。
		Calendar stopTime = Calendar.getInstance();
		// Each pause moves the deadline to ten minutes from now, so staying away longer than that
		// makes checkTimeAndLogout log out on the next resume.
		stopTime.add(Calendar.MINUTE, 10); //定義登出時間
		profile.StopTime.setAndCommit(Long.toHexString(stopTime.getTimeInMillis()));
		
		//關閉上傳動作
		DataLoader.Stop();
		super.onPause();
	}
	
	//釋放資源回收機制
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Destroying the activity also clears the identity and stops loading; profile is nulled,
		// which onResume and onActivityResult handle.
		profile.logout();
	    DataLoader.Stop();
		profile = null;
	}
	
	 //上一頁事件
	@Override
	public void onBackPressed()
	{
		// With one entry or fewer the activity closes rather than popping, since popping the last
		// page would leave the content frame empty.
		if ( super.getFragmentManager().getBackStackEntryCount() <= 1 ) finish();
		else super.onBackPressed();
	}
	
	//由查詢頁面跳轉記錄
	public void gotoFragmentTodayRecord()
	{	
		// Same as the today menu entry; ignored while isLocked or when TodayFragment is already
		// current.
		displayView(TodayFragment.class);
	}
}
