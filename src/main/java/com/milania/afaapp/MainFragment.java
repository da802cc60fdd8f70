/*
 * Shows the main menu and decides which buttons a user may use. onCreateView restores the stored
 * data-use agreement flag. initView hands the root view to the click listener's init, which wires
 * every menu button to that same listener and shows either the login button alone or the signed-in
 * set, depending on whether the profile's user identity is empty. Each tap then passes two gates
 * in onClick: without the agreement the privacy dialog opens instead, and without a login some
 * buttons are turned into the login action. Accepting the dialog sets agreeLogin and writes it to
 * preferences, so later taps pass the first gate.
 */
package com.milania.afaapp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milania.afaapp.scan.ScanActivity;
import com.milania.afaapp.tools.QRCodeUtil;
import com.milania.base.IViewClickListener;
import com.milania.base.Log;

/**
 * 這個 Class 主要是用來顯示初始功能的組合
 */
public final class MainFragment extends _MyFragment {
    /**
     * 是否已同意資料使用聲明
     */
    private boolean agreeLogin = false;

    /**
     * 按鍵按下的事件, 主要負責 主選單的所有事件
     */
    private final IViewClickListener _onMenuClick = new IViewClickListener() {
        // Cached by init when an Activity is given. The later init(null, null) call from logout
        // reuses them, so init must have run once with a non-null Activity first, or these are
        // still null.
        private View btn_login, btn_sales, btn_factory, btn_today, btn_logout, btn_recheck;

        /**
         * @param act  由 Activity 呼叫初始化方法, 為 null 時只更新按鍵顯示狀態
         * @param root 取得 Activity 的 View 資源
         */
        public void init(Activity act, View root) {
            // A null Activity skips the listener wiring and the button lookup and only recomputes
            // visibility from the current identity.
            if (act != null) {
                root.findViewById(R.id.btn_scan).setOnClickListener(MainFragment.this._onMenuClick);
                root.findViewById(R.id.btn_qa).setOnClickListener(MainFragment.this._onMenuClick);
                root.findViewById(R.id.btn_report).setOnClickListener(MainFragment.this._onMenuClick);
                root.findViewById(R.id.btn_login).setOnClickListener(MainFragment.this._onMenuClick);
                root.findViewById(R.id.btn_factory).setOnClickListener(MainFragment.this._onMenuClick);
                root.findViewById(R.id.btn_sales).setOnClickListener(MainFragment.this._onMenuClick);
                root.findViewById(R.id.btn_today).setOnClickListener(MainFragment.this._onMenuClick);
                root.findViewById(R.id.btn_logout).setOnClickListener(MainFragment.this._onMenuClick);
                root.findViewById(R.id.btn_recheck).setOnClickListener(MainFragment.this._onMenuClick);

                this.btn_login = root.findViewById(R.id.btn_login);
                this.btn_sales = root.findViewById(R.id.btn_sales);
                this.btn_factory = root.findViewById(R.id.btn_factory);
                this.btn_today = root.findViewById(R.id.btn_today);
                this.btn_logout = root.findViewById(R.id.btn_logout);
                this.btn_recheck = root.findViewById(R.id.btn_recheck);

            }
            // An empty user identity means not logged in: only the login button stays visible and
            // the five signed-in buttons are GONE; any other value shows those five and hides
            // login. The scan, FAQ and report buttons are not touched here, so they show in both
            // states.
            if (MainFragment.this.profile.UserIdentity.getValue().equals("")) {
                Log.d("MainMenuAct.Create", "未登入");
                this.btn_login.setVisibility(View.VISIBLE);
                this.btn_sales.setVisibility(View.GONE);
                this.btn_factory.setVisibility(View.GONE);
                this.btn_today.setVisibility(View.GONE);
                this.btn_logout.setVisibility(View.GONE);
                this.btn_recheck.setVisibility(View.GONE);
            } else {
                Log.d("MainMenuAct.Create", "已登入");
                this.btn_login.setVisibility(View.GONE);
                this.btn_sales.setVisibility(View.VISIBLE);
                this.btn_factory.setVisibility(View.VISIBLE);
                this.btn_today.setVisibility(View.VISIBLE);
                this.btn_logout.setVisibility(View.VISIBLE);
                this.btn_recheck.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            MainActivity activity = (MainActivity) MainFragment.this.getActivity();
            int id = v.getId();
            // This gate applies to every button, including scan, FAQ and report. While no one is
            // logged in and the agreement flag is false, a tap only opens the privacy dialog, so
            // after accepting the user must tap again.
            if (MainFragment.this.profile.UserIdentity.getValue().equals("")) {
                if (!MainFragment.this.agreeLogin) {
                    // 要求同意資料使用協議
                    MainFragment.this.showPrivacyStatementDialog(v);
                    return;
                } else {
                    // Once agreed but not logged in, sales, factory, today and logout taps are
                    // rewritten to the login id, so the switch below sends the user to login;
                    // other ids keep their own case. For example, tapping today with an empty
                    // identity ends in profile.gotoLogin().
                    switch (id) {
                        case R.id.btn_sales:
                        case R.id.btn_factory:
                        case R.id.btn_today:
                        case R.id.btn_logout:
                            id = R.id.btn_login;
                    }
                }
            }
            switch (id) {
                case R.id.btn_scan:
                    // 掃描 QRCode
                    MainActivity.QRCodeRequestType = QRCodeUtil.OPEN_TRACE_BLOG;
                    Intent intent = new Intent(MainFragment.this.getActivity(), ScanActivity.class);
                    activity.startActivityForResult(intent, 1001);
                    break;

                case R.id.btn_qa:
                    // 常見問題
                    Uri uri = Uri.parse("https://service.example/FAQ");
                    Intent go = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(go);
                    break;
                case R.id.btn_report:
                    // 意見反應
                    activity.displayView(ReportFragment.class);
                    break;
                case R.id.btn_login:
                    // 登入(帳號)
                    MainFragment.this.profile.gotoLogin();
                    break;
                case R.id.btn_factory:
                    // 實地查核(先開查詢頁面)
                    Log.d("onMenuClick", "實地查核(先開查詢頁面)");
                    activity.displayView(SearchFragment.class);
                    break;
                case R.id.btn_sales:
                    // 市售查核(直接掃QRCode再進新增頁面
                    Log.d("onMenuClick", "市售查核(直接掃QRCode再進新增頁面");
                    // Uses the same scanner and request code as btn_scan; only the request type
                    // differs, so MainActivity can tell this scan apart from a trace lookup.
                    MainActivity.QRCodeRequestType = QRCodeUtil.VERIFY_SALES_CODE;
                    Intent salesIntent = new Intent(MainFragment.this.getActivity(), ScanActivity.class);
                    activity.startActivityForResult(salesIntent, 1001);
                    break;
                case R.id.btn_today:
                    // 今日查核
                    Log.d("onMenuClick", "今日查核");
                    activity.displayView(TodayFragment.class);
                    break;
                case R.id.btn_logout:
                    // 登出
                    Log.d("onMenuClick", "登出");
                    // Order matters: logout runs first, so init(null, null) re-reads the identity
                    // as logout leaves it and resets the buttons before the login screen opens.
                    MainFragment.this.profile.logout();
                    init(null, null);
                    MainFragment.this.profile.gotoLogin();
                    break;
                case R.id.btn_recheck:
                    // 抽(複)查核
                    Log.d("onMenuClick", "抽(複)查核");
                    activity.displayView(ReCheckSearchFragment.class);
                    break;
            }
        }
    };

    @Override
    protected void initActionBar(Activity act, View view) {
        // The main menu shows no action bar; the null check covers a missing action bar view.
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The agreement is re-read on every view creation, so an accepted statement survives
        // restarts.
        SharedPreferences sets = getActivity().getSharedPreferences("afa_sys", Context.MODE_PRIVATE);
        // A missing key reads as false, so with empty preferences the first tap asks for the
        // agreement.
        this.agreeLogin = sets.getBoolean("agreeLogin", false);
        return inflater.inflate(R.layout.fn_menus, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initView(MainActivity act, View root) {
        // Passing the Activity makes init wire the listeners and cache the buttons, instead of
        // only refreshing their visibility.
        this._onMenuClick.init(act, root);
    }

    /**
     * 顯示隱私聲明視窗(畫面)
     */
    private void showPrivacyStatementDialog(View v) {
        // The dialog title and text come from the named asset file; the callbacks below decide
        // whether the agreement is stored.
        TextDialog dialog = TextDialog.newInstance("資料使用聲明", "afa_private.txt");
        dialog.setOnDialogClickListener(new TextDialog.OnDialogClickCallBack() {
            @Override
            public void onPositiveButtonClick(DialogInterface dialog, int which, String strTitle) {
                // Sets the in-memory flag for this view and commits it synchronously, so the next
                // onCreateView reads true. Declining leaves both unchanged, so the dialog
                // reappears on the next tap.
                MainFragment.this.agreeLogin = true;
                SharedPreferences sets = MainFragment.this.getActivity().getSharedPreferences("afa_sys", Context.MODE_PRIVATE);
                sets.edit().putBoolean("agreeLogin", MainFragment.this.agreeLogin).commit();
                dialog.dismiss();
            }

            @Override
            public void onNegativeButtonClick(DialogInterface dialog, int which, String strTitle) {
                dialog.dismiss();
            }
        });
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager().beginTransaction(), "dialog");
    }

    @Override
    public int getTitleResId() {
        return R.string.app_name;
    }
}
