/*
 * Hosts the app's bottom-tab screen. Each tab is a TextView whose click hides every fragment in
 * one transaction and then adds or shows that tab's fragment in ly_content, creating the fragment
 * only on first use. A broadcast receiver registered in init and unregistered in onDestroy lets
 * other screens switch tabs. On start-up the screen also shows a blocking user-agreement dialog
 * until the agreement flag is stored, initialises MobSDK once consent exists, and asks for storage
 * and camera permissions on Android 6.0 and later. The back key needs two presses within the
 * interval to finish the screen.
 */
package com.welriren.shop.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;

import com.welriren.shop.R;
import com.welriren.shop.application.AppManager;
import com.welriren.shop.ui.base.BaseFragmentActivity;
import com.welriren.shop.ui.fragment.DbFragment;
import com.welriren.shop.ui.fragment.FaXianFragment;
import com.welriren.shop.ui.fragment.HomeFragment;
import com.welriren.shop.ui.fragment.MineFragment;
import com.welriren.shop.ui.fragment.PmFragment;
import com.welriren.shop.ui.fragment.TypeFragment;
import com.welriren.shop.ui.fragment.YkjFragment;
import com.welriren.shop.util.Contast;
import com.welriren.shop.util.ScreenUtils;
import com.welriren.shop.util.SharedPreferencesUtils;
import com.welriren.shop.util.ToastUtils;
import com.mob.MobSDK;
import com.mob.OperationCallback;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {


	/**
	 * Layout for the tab screen; it must contain ly_content and every id bound below, or binding
	 * fails.
	 */
	@Override
	protected int getLayoutRes() {
		return R.layout.activity_main;
	}


        /*首页*/
        @Bind(R.id.txt_home)
        TextView txt_home;
        @Bind(R.id.txt_faxian)
        TextView txt_faxian;
        @Bind(R.id.txt_ykj)
        TextView txt_ykj;
        @Bind(R.id.txt_pm)
        TextView txt_pm;
        @Bind(R.id.txt_db)
        TextView txt_db;
        /*商品分类*/
        @Bind(R.id.txt_type)
        TextView txt_type;
        /*我的*/
        @Bind(R.id.txt_me)
        TextView txt_me;


        /*定义fragment模块*/
        private Fragment homeFragment;
        /**
         * Each fragment stays null until its tab is first opened. hideAllFragment skips null ones,
         * and a non-null value means the fragment is already added and only needs show.
         */
        private Fragment ykjFragment;
        private Fragment pmFragment;
        private Fragment dbFragment;
        private Fragment meFragment;
        private Fragment typeFragment;
    private Fragment faxianFragment;

        private FragmentManager fManager;
    /**
     * Shared by onClick and WxPayReceiver.onReceive; each begins a fresh transaction here before
     * use and commits it before returning.
     */
    FragmentTransaction fTransaction;
        /**
         * Counts back presses inside the current window; a timer resets it to 0 interval
         * milliseconds after the first press.
         */
        private int keyBackClickCount = 0;
        /**
         * Length in milliseconds of the double-press exit window: with 3000, the second back press
         * must come within 3 s.
         */
        private int interval = 3000;
        @Override
        protected void init() {
                //获得fragment的支持 管理器
                fManager = getSupportFragmentManager();
                txt_home.setOnClickListener(this);
                txt_ykj.setOnClickListener(this);
                txt_pm.setOnClickListener(this);
                txt_db.setOnClickListener(this);
                txt_me.setOnClickListener(this);
                txt_type.setOnClickListener(this);
                txt_faxian.setOnClickListener(this);
                // performClick runs onClick at once, which needs fManager set above and adds the
                // home fragment as the first visible tab.
                txt_home.performClick();
                // Index 1 of getCompoundDrawables is the top drawable. Each tab tinted this way
                // needs a top drawable, or the call throws a NullPointerException.
                txt_home.getCompoundDrawables()[1].setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

                //注册切换页面的广播接收器
                registerMessageReceiver();
                // The consent check runs after the home tab is in place. show() does not block, so
                // permissions are requested right after without waiting for the dialog.
                goHome();
                getPermissions();
        }

        private void goHome(){
                // The stored "yhyy" flag, which defaults to false, skips the dialog once consent
                // has been saved and initialises MobSDK directly.
                if ((boolean)SharedPreferencesUtils.getParam(this,"yhyy",false)){
                        MobSDK.init(this);
                        return;
                }
                // Inflated without a parent because the dialog supplies the container through
                // setView.
                View  view= LayoutInflater.from(this).inflate(R.layout.dialog_xieyi_yinsi_style,null);
                TextView tv_title= (TextView) view.findViewById(R.id.tv_title);
                tv_title.setText("用户协议");
                final WebView tv_content= (WebView) view.findViewById(R.id.tv_content);
                tv_content.loadUrl("https://app.example/interface/act?id=69");
                TextView tv_xieyi= (TextView) view.findViewById(R.id.tv_xieyi);
                // The two links swap the title and the WebView page inside the same dialog rather
                // than opening new screens.
                tv_xieyi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                tv_title.setText("用户协议");
                                tv_content.loadUrl("https://app.example/interface/act?id=69");
                        }
                });
                TextView tv_yinsi= (TextView) view.findViewById(R.id.tv_yinsi);
                tv_yinsi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                tv_title.setText("隐私政策");
                                tv_content.loadUrl("https://app.example/interface/act?id=70");
                        }
                });
               // setCancelable(false) blocks dismissal by the back key or an outside tap, so only
               // OK (with the box ticked) or cancel can close the dialog.
               final Dialog dialog= new AlertDialog.Builder(this).setView(view).setCancelable(false).show();
                final CheckBox checkBox= (CheckBox) view.findViewById(R.id.checkBox);
                Button btn_ok= (Button) view.findViewById(R.id.btn_ok);
                btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // Consent counts only with the checkbox ticked. The grant is then
                                // reported to MobSDK, MobSDK is initialised in onComplete, and the
                                // flag is saved so later launches take the early return in goHome.
                                // If the report fails, MobSDK stays uninitialised for this run.
                                if (checkBox.isChecked()){
                                        dialog.dismiss();
                                        MobSDK.submitPolicyGrantResult(true,new OperationCallback<Void>() {
                                                @Override
                                                public void onComplete(Void aVoid) {
                                                        MobSDK.init(MainActivity.this);
                                                }
                                                @Override
                                                public void onFailure(Throwable throwable) {
                                                }
                                        });
                                        SharedPreferencesUtils.setParam(MainActivity.this,"yhyy",true);
                                }else {
                                        ToastUtils.show(MainActivity.this,"请勾选用户协议");
                                }
                        }
                });

                Button btn_cancle= (Button) view.findViewById(R.id.btn_cancle);
                btn_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // Declining closes every activity tracked by AppManager as well as
                                // this one.
                                dialog.dismiss();
                                AppManager.getAppManager().finishAllActivity();
                                MainActivity.this.finish();
                        }
                });

                // Sizing happens after show(), on the live window's attributes. For example, a
                // 1080 x 1920 screen gives a 1047 x 1536 px dialog.
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

                double width = ScreenUtils.getScreenWidth(MainActivity.this);
                lp.width = (int)(width * 0.97); //宽度为屏幕的0.97

                double height = ScreenUtils.getScreenHeight(MainActivity.this);
                lp.height = (int)(height * 0.8); //高度为屏幕的0.8
                dialog.getWindow().setAttributes(lp);
                // The transparent window background leaves only the inflated layout's own drawing
                // visible.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        /**
         * 重置所有底部标签为未选中状态
         */
        private void setSelected() {
                txt_home.setSelected(false);
                // Only home, me and type get their icon tint reset here, matching the three tabs
                // whose icon onClick tints; the other tabs change look only through setSelected.
                txt_home.getCompoundDrawables()[1].setColorFilter(getResources().getColor(R.color.bottom_color_normal), PorterDuff.Mode.SRC_IN);
                txt_me.setSelected(false);
                txt_me.getCompoundDrawables()[1].setColorFilter(getResources().getColor(R.color.bottom_color_normal), PorterDuff.Mode.SRC_IN);
                txt_ykj.setSelected(false);
                txt_pm.setSelected(false);
                txt_db.setSelected(false);
                txt_type.setSelected(false);
                txt_type.getCompoundDrawables()[1].setColorFilter(getResources().getColor(R.color.bottom_color_normal), PorterDuff.Mode.SRC_IN);
                txt_faxian.setSelected(false);
        }

        /**
         * 隐藏所有的fragment
         */
        private void hideAllFragment(FragmentTransaction transaction) {
                // The null checks skip tabs never opened. Hiding everything and then showing one
                // fragment leaves at most one tab fragment visible after each commit.
                if (homeFragment != null) {
                        transaction.hide(homeFragment);
                }
                if (ykjFragment != null) {
                        transaction.hide(ykjFragment);
                }
                if (pmFragment != null) {
                        transaction.hide(pmFragment);
                }
                if (dbFragment != null) {
                        transaction.hide(dbFragment);
                }
                if (meFragment != null) {
                        transaction.hide(meFragment);
                }
                if (typeFragment != null) {
                        transaction.hide(typeFragment);
                }
                if (faxianFragment != null) {
                        transaction.hide(faxianFragment);
                }
        }

    @Override
    public void onClick(View v) {
        // Each click starts a new transaction. hideAllFragment runs first so the chosen fragment
        // is the only one left visible after the commit.
        fTransaction = fManager.beginTransaction();
        hideAllFragment(fTransaction);
        switch (v.getId()) {
            case R.id.txt_home:
                setStatusBarColor(R.color.colorPrimary);
                setSelected();
                txt_home.setSelected(true);
                txt_home.getCompoundDrawables()[1].setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                // A first visit creates the fragment and adds it to ly_content; later visits only
                // show the kept instance, so its state survives tab switches.
                if (homeFragment == null) {
                    homeFragment = HomeFragment.newInstance("1","1");
                    fTransaction.add(R.id.ly_content, homeFragment);
                } else {
                    fTransaction.show(homeFragment);
                }
                break;
            case R.id.txt_me:
                // The mine tab alone uses its own status-bar colour; the other tabs use
                // colorPrimary.
                setStatusBarColor(R.color.mine_statusbar_color);
                setSelected();
                txt_me.setSelected(true);
                txt_me.getCompoundDrawables()[1].setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                if (meFragment == null) {
                    meFragment = MineFragment.newInstance("1","1");
                    fTransaction.add(R.id.ly_content, meFragment);
                } else {
                    fTransaction.show(meFragment);
                }
                break;
            case R.id.txt_type:
                setStatusBarColor(R.color.colorPrimary);
                setSelected();
                txt_type.setSelected(true);
                txt_type.getCompoundDrawables()[1].setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                if (typeFragment == null) {
                    typeFragment = TypeFragment.newInstance();
                    fTransaction.add(R.id.ly_content, typeFragment);
                } else {
                    fTransaction.show(typeFragment);
                }
                break;
            case R.id.txt_faxian:
                setStatusBarColor(R.color.colorPrimary);
                setSelected();
                txt_faxian.setSelected(true);
                if (faxianFragment == null) {
                    faxianFragment = FaXianFragment.newInstance("","");
                    fTransaction.add(R.id.ly_content, faxianFragment);
                } else {
                    fTransaction.show(faxianFragment);
                }
                break;
        }
        // A single commit covers the hides and the add or show together.
        fTransaction.commit();
    }
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // The increment happens after the switch reads the old count. The first
                        // press (0) shows the toast and schedules a reset; a second press within
                        // interval (1) finishes the activity; any later value does nothing.
                        switch (keyBackClickCount++) {
                                case 0:
                                        ToastUtils.show(MainActivity.this,R.string.toast_exit);
                                        // The TimerTask runs on the Timer's own thread and sets
                                        // keyBackClickCount back to 0 after interval ms, which
                                        // ends the window.
                                        Timer timer = new Timer();
                                        TimerTask task = new TimerTask() {
                                                public void run() {
                                                        keyBackClickCount = 0;
                                                }
                                        };
                                        timer.schedule(task, interval);
                                        break;
                                case 1:
                                        AppManager.getAppManager().finishActivity(this);
                                        break;
                                default:
                                        break;
                        }
                        // Returning true consumes every back press, so the superclass onKeyDown
                        // never handles the back key on this screen.
                        return true;
                }
                return super.onKeyDown(keyCode, event);
        }

        /**
         * 注销广播接收器
         */
    @Override
    public void onDestroy() {
            // Pairs with registerReceiver in registerMessageReceiver, which init calls.
            getActivity().unregisterReceiver(wxPayReceiver);
            super.onDestroy();
    }

    /**
     * Maps broadcast actions to tabs. YKJINFO, PMINFO and DBINFO mark their tab selected and show
     * the fragment through fTransaction, which is committed before TYPE is checked. TYPE goes
     * through onClick(txt_type), which begins and commits its own transaction.
     */
    public class WxPayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses the shared fTransaction. It hides all fragments and clears every tab's
            // selection before the matching action selects its tab.
            fTransaction = fManager.beginTransaction();
            hideAllFragment(fTransaction);
            setSelected();
            if(Contast.YKJINFO.equals(intent.getAction())){
                txt_ykj.setSelected(true);
                if (ykjFragment == null) {
                    ykjFragment = YkjFragment.newInstance("1", "1");
                    fTransaction.add(R.id.ly_content, ykjFragment);
                } else {
                    fTransaction.show(ykjFragment);
                }
            }
            if(Contast.PMINFO.equals(intent.getAction())){
                txt_pm.setSelected(true);
                if (pmFragment == null) {
                    pmFragment = PmFragment.newInstance("1", "1");
                    fTransaction.add(R.id.ly_content, pmFragment);
                } else {
                    fTransaction.show(pmFragment);
                }
            }
            if(Contast.DBINFO.equals(intent.getAction())){
                txt_db.setSelected(true);
                if (dbFragment == null) {
                    dbFragment = DbFragment.newInstance("1", "1");
                    fTransaction.add(R.id.ly_content, dbFragment);
                } else {
                    fTransaction.show(dbFragment);
                }
            }
            fTransaction.commit();
            if(Contast.TYPE.equals(intent.getAction())){
                onClick(txt_type);
            }
        }
    }
    /**
     * Creates the receiver and subscribes it to the four tab actions. This must run before
     * onDestroy, which unregisters wxPayReceiver.
     */
    public void registerMessageReceiver() {
        wxPayReceiver = new WxPayReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Contast.YKJINFO);
        filter.addAction(Contast.PMINFO);
        filter.addAction(Contast.DBINFO);
        filter.addAction(Contast.TYPE);
        getActivity().registerReceiver(wxPayReceiver, filter);
    }
    /**
     * Set by registerMessageReceiver and read by onDestroy to unregister the receiver.
     */
    WxPayReceiver wxPayReceiver;
    private String permissionInfo;
    /**
     * Request code passed to requestPermissions for the storage and camera request.
     */
    private final int SDK_PERMISSION_REQUEST = 127;

    @TargetApi(Build.VERSION_CODES.M)
    private void getPermissions() {
        // Runtime permission checks exist only from Android 6.0 (API 23). Earlier versions grant
        // permissions at install, so nothing is requested there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();
            // 读写权限
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }
            if (addPermission(permissions, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.READ_EXTERNAL_STORAGE Deny \n";
            }
            if (addPermission(permissions, Manifest.permission.CAMERA)) {
                permissionInfo += "Manifest.permission.CAMERA Deny \n";
            }
            // All missing permissions go in one request, and no request is sent when the list is
            // empty.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }

        } else {
            return true;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Results are only passed to the superclass; no code here reacts to a refusal.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
