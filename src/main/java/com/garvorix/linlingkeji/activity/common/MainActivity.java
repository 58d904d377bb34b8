/*
 * Runs the app's main screen. Four bottom tabs swap fragments inside mContent, a centre button
 * opens a publish menu, and an end-side drawer lists account shortcuts. A one-time role panel and
 * a panel for downloading an app update also live here. initArgs has to run before initView,
 * because initView uses the stored values and the tab number that initArgs loads. initView binds
 * views, requests permissions, selects the starting tab, starts one location fix that the listener
 * writes through SPUtils, and asks the server for version info. When the user accepts an update,
 * the APK is downloaded with OkHttp and installed only if its signature matches the installed
 * package.
 */
package com.garvorix.linlingkeji.activity.common;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.http.utils.DownloadUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.linling.mylibrary.widget.IconText;
import com.garvorix.linlingkeji.BaseApplication;
import com.garvorix.linlingkeji.R;
import com.garvorix.linlingkeji.activity.home.dymic.DymPubImageGridActivity;
import com.garvorix.linlingkeji.activity.home.dymic.DymicPublishTextActivity;
import com.garvorix.linlingkeji.activity.home.dymic.VideoRecordActivity;
import com.garvorix.linlingkeji.activity.home.person.BuyMangeActivity;
import com.garvorix.linlingkeji.activity.home.person.SettingActivity;
import com.garvorix.linlingkeji.activity.home.person.ShopCarActivity;
import com.garvorix.linlingkeji.activity.home.person.TaskCenterActivity;
import com.garvorix.linlingkeji.activity.home.person.WalletActivity;
import com.garvorix.linlingkeji.activity.home.person.coupon.MyCouponActivity;
import com.garvorix.linlingkeji.activity.home.person.gold.MyGoldActivity;
import com.garvorix.linlingkeji.activity.home.person.sale.SaleMangeActivity;
import com.garvorix.linlingkeji.activity.home.shop.GoodAddActivity;
import com.garvorix.linlingkeji.activity.home.shop.GoodManageActivity;
import com.garvorix.linlingkeji.activity.home.shop.MyCollectActivity;
import com.garvorix.linlingkeji.activity.home.shop.ZhangDanActivity;
import com.garvorix.linlingkeji.base.BackHandledFragment;
import com.garvorix.linlingkeji.base.BaseActivity;
import com.garvorix.linlingkeji.base.itf.BackHandledInterface;
import com.garvorix.linlingkeji.base.web.OffLineWebViewFrag;
import com.garvorix.linlingkeji.fragment.HomeFragment;
import com.garvorix.linlingkeji.fragment.MsgFragment;
import com.garvorix.linlingkeji.fragment.home.MyFragment;
import com.garvorix.linlingkeji.model._ResponseHeadVo;
import com.garvorix.linlingkeji.model._ResponseVo;
import com.garvorix.linlingkeji.model.response.DymicShareVo;
import com.garvorix.linlingkeji.model.response.UserInfoVo;
import com.garvorix.linlingkeji.model.response.VerInfoVo;
import com.garvorix.linlingkeji.model.response.VerVo;
import com.garvorix.linlingkeji.model.response.VerifyGoodsVo;
import com.garvorix.linlingkeji.service.LocationService;
import com.garvorix.linlingkeji.utils.ActivityUtil;
import com.garvorix.linlingkeji.utils.ApkUtils;
import com.garvorix.linlingkeji.utils.AppUtils;
import com.garvorix.linlingkeji.utils.Constants;
import com.garvorix.linlingkeji.utils.HttpUtils;
import com.garvorix.linlingkeji.utils.UserUtil;
import com.garvorix.linlingkeji.view.CircleProgressView;
import com.garvorix.linlingkeji.view.popup.DialogPopup;
import com.garvorix.linlingkeji.view.popup.DymicAddPuopup;
import com.garvorix.linlingkeji.view.popup.UpdateAppPopup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MainActivity extends BaseActivity implements View.OnClickListener,
        NavigationView.OnNavigationItemSelectedListener, BackHandledInterface {

    @Bind(R.id.mContent)
    FrameLayout mContent;
    @Bind(R.id.mIconText1)
    IconText mIconText1;
    @Bind(R.id.mIconText2)
    IconText mIconText2;
    @Bind(R.id.mIconText3)
    IconText mIconText3;
    @Bind(R.id.mIconText4)
    IconText mIconText4;
    @Bind(R.id.mLLBottom)
    LinearLayout mLLBottom;
    @Bind(R.id.add_ib)
    ImageButton add_ib;
    @Bind(R.id.mLLConstLayout)
    ConstraintLayout mLLConstLayout;
    @Bind(R.id.my_drawer_layout)
    DrawerLayout my_drawer_layout;
    @Bind(R.id.my_nav_view)
    NavigationView my_nav_view;
    @Bind(R.id.role_rl)
    RelativeLayout role_rl;
    @Bind(R.id.role_tv)
    TextView role_tv;
    @Bind(R.id.role_desc_tv)
    TextView role_desc_tv;
    @Bind(R.id.role_pho_iv)
    ImageView role_pho_iv;
    @Bind(R.id.role_wanfa_tv)
    TextView role_wanfa_tv;
    @Bind(R.id.cha_iv)
    TextView cha_iv;

    @Bind(R.id.cancel_iv)
    ImageView cancel_iv;
    @Bind(R.id.pro_v)
    CircleProgressView pro_v;
    @Bind(R.id.pro_tv)
    TextView pro_tv;
    @Bind(R.id.sts_tv)
    TextView sts_tv;
    @Bind(R.id.dymic_item_vd_down_cl)
    ConstraintLayout dymic_item_vd_down_cl;

    /**
     * The four tab pages are created lazily by setIndexFragment and then kept, so each field is
     * null until its tab is first opened.
     */
    private OffLineWebViewFrag shopFragment;
    private HomeFragment homeFragment;
    private MsgFragment msgFragment;
    private MyFragment myFragment;

    /**
     * selectId stores the id of the last view handled by onClick, including non-tab views.
     */
    private int selectId = R.id.mIconText1;
    private BackHandledFragment mBackHandedFragment;
    /**
     * nowPage is a tab number from 1 to 4, which initArgs takes from the intent.
     */
    private int nowPage = 1;

    @Bind(R.id.ll_wallet)
    LinearLayout llWallet;
    @Bind(R.id.ll_bill)
    LinearLayout llBill;
    @Bind(R.id.ll_center_task)
    LinearLayout llCenterTask;
    @Bind(R.id.ll_cart)
    LinearLayout llCart;

    @Bind(R.id.ll_goods)
    LinearLayout llGoods;
    @Bind(R.id.ll_sale)
    LinearLayout llSale;
    @Bind(R.id.ll_buy)
    LinearLayout llBuy;

    @Bind(R.id.ll_collect)
    LinearLayout llCollect;
    @Bind(R.id.ll_help)
    LinearLayout llHelp;
    @Bind(R.id.ll_setting)
    LinearLayout llSetting;

    @Bind(R.id.pop_layout)
    LinearLayout popLayout;
    @Bind(R.id.ll_money)
    LinearLayout llMoney;
    @Bind(R.id.ll_coupon)
    LinearLayout llCoupon;

    private LocationService locationService;
    BDLocation location;

    /**
     * userInfo stays null when no user JSON has been stored.
     */
    UserInfoVo userInfo;

    /**
     * This adds a log line to the base class result and returns that result unchanged.
     */
    @Override
    public boolean isNetConnect() {
        boolean netConnect = super.isNetConnect();
        Log.e("isNetConnect --> ", String.valueOf(netConnect));
        return netConnect;
    }

    /**
     * netMobile is passed on to the base class first. Afterwards the current connectivity and the
     * new network type are logged.
     */
    @Override
    public void onNetChange(int netMobile) {
        super.onNetChange(netMobile);
        Log.e("网络状态变化---> ", isNetConnect() + " -- " + String.valueOf(netMobile));

    }

    /**
     * Each read supplies a default: "0" for the panel flag, role 1, and empty strings for the role
     * image and text. Without extras, nowPage becomes 1 and dymicNowPage becomes 0, which replaces
     * the field's initial 1.
     */
    @Override
    protected void initArgs(Intent intent) {

        String userInfoJsonStr = (String) SPUtils.get(MainActivity.this, "linling_userInfoData", "");
        if (!StringUtils.isBlank(userInfoJsonStr)){
            userInfo = JsonUtil.getObject(userInfoJsonStr, UserInfoVo.class);
        }

        // A value of "1" makes initView show the role panel, and initView then writes back "0".
        isShow = (String) SPUtils.get(this, "linling_type", "0");
        userRole = (int) SPUtils.get(this, "linling_userRoles", 1);
        userRolesImg = (String) SPUtils.get(this, "linling_userRolesImg", "");
        rolesContent = (String) SPUtils.get(this, "linling_rolesContent", "");
        rolesContent = (String) SPUtils.get(this, "linling_rolesContent", "");

        nowPage = intent.getIntExtra("nowPage", 1);
        dymicNowPage = intent.getIntExtra("dymicNowPage", 0);

    }

    @Override
    protected void initData() {

    }

    /**
     * ButterKnife.bind must follow setContentView, because the binder's required lookups search
     * the layout that was just inflated.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        reqPermission();

        // Example: the flag is "1" with userRole 2. The panel shows the congratulation text built
        // from UserUtil.getUserRolesStr(2), the stored content and the image. Writing "0" back
        // means the next launch skips the panel unless something sets the flag again.
        if (isShow.equals("1")) {
            role_rl.setVisibility(View.VISIBLE);
            role_tv.setText("恭喜获得“" + UserUtil.getUserRolesStr(userRole) + "”属性！");
            role_desc_tv.setText(rolesContent);
            // Loading with the application context ties the Glide request to the application
            // rather than to this activity's lifecycle.
            Glide.with(BaseApplication.getContext()).load(userRolesImg).into(role_pho_iv);
            SPUtils.put(this, "linling_type", "0");
        } else {
            role_rl.setVisibility(View.GONE);
        }


        // This has to be set before the performClick calls below, because they reach
        // setIndexFragment, which begins a transaction on mFragmentManager.
        mFragmentManager = getSupportFragmentManager();

        setImmerSty(false, true);

        mIconText1.setOnClickListener(this);
        mIconText2.setOnClickListener(this);
        add_ib.setOnClickListener(this);
        mIconText3.setOnClickListener(this);
        mIconText4.setOnClickListener(this);
        cha_iv.setOnClickListener(this);
        role_wanfa_tv.setOnClickListener(this);
        // performClick goes through onClick just as a tap would, so the tab highlight and the
        // fragment are set together. For example, nowPage 3 clicks mIconText3. If the login check
        // in onClick returns true, nothing is added to mContent. A value outside 1 to 4 clicks no
        // tab at all.
        switch (nowPage) {
            case 1:
                mIconText1.performClick();
                break;
            case 2:
                mIconText2.performClick();
                break;
            case 3:
                mIconText3.performClick();
                break;
            case 4:
                mIconText4.performClick();
                break;
        }

        my_drawer_layout.setOnClickListener(this);
        my_nav_view.setOnClickListener(this);
        my_nav_view.setNavigationItemSelectedListener(this);
        my_nav_view.setItemIconTintList(null);
        // Locked closed, the drawer cannot be swiped open by the user. openDrawer still opens it
        // from code, and the listeners above close it again.
        my_drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        reqPermission();
        // initLocation can also run from the permission success callback; isPermit limits that
        // path to once, and when the permissions were already granted it has run already.
        if (!isPermit) {
            initLocation();
        }
        httpAppVersion();
    }
    /**
     * The listener is registered before start so that the first fix is not missed. locListener
     * stops the service after that fix, so each call yields one location.
     */
    public void initLocation(){
        locationService = BaseApplication.getContext().locationService;
        locationService.registerListener(locListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    /**
     * Each return to the foreground records this activity as current in ActivityUtil.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ActivityUtil.setCurrActivity(this);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        return true;
    }

    /**
     * Each row opens its own screen. The help row instead opens WebViewActivity with a title and a
     * page address as extras. The views reach this method through the debounced listeners that
     * MainActivity$$ViewBinder installs.
     */
    @OnClick({R.id.ll_wallet, R.id.ll_bill, R.id.ll_center_task, R.id.ll_cart, R.id.ll_goods, R.id.ll_sale, R.id.ll_buy, R.id.ll_collect, R.id.ll_help, R.id.ll_setting, R.id.ll_money, R.id.ll_coupon})
    public void onClickedView(View view) {
        switch (view.getId()) {
            case R.id.ll_wallet:
                //我的钱包
                startActivity(new Intent(MainActivity.this,WalletActivity.class));
                break;

            case R.id.ll_bill:
                //账单
                startActivity(new Intent(MainActivity.this,ZhangDanActivity.class));
                break;

            case R.id.ll_center_task:
                //任务中心
                startActivity(new Intent(MainActivity.this,TaskCenterActivity.class));
                break;

            case R.id.ll_cart:
                //购物车
                startActivity(new Intent(MainActivity.this,ShopCarActivity.class));
                break;

            case R.id.ll_goods:
                //商品管理
                startActivity(new Intent(MainActivity.this,GoodManageActivity.class));
                break;

            case R.id.ll_sale:
                //销售管理
                startActivity(new Intent(MainActivity.this,SaleMangeActivity.class));
                break;

            case R.id.ll_buy:
                //购卖管理
                startActivity(new Intent(MainActivity.this,BuyMangeActivity.class));
                break;

            case R.id.ll_collect:
                //我的收藏
                startActivity(new Intent(MainActivity.this,MyCollectActivity.class));
                break;

            case R.id.ll_help:
                //帮助中心
                Intent intent1 = new Intent(this, WebViewActivity.class);
                intent1.putExtra("title", "帮助中心");
                intent1.putExtra("url", "http://web.shop.example/HelpCenter");
                startActivity(intent1);
                break;

            case R.id.ll_setting:
                //设置中心
                startActivity(new Intent(MainActivity.this,SettingActivity.class));
                break;

            case R.id.ll_money:
                //我的金币
                startActivity(new Intent(MainActivity.this,MyGoldActivity.class));
                break;

            case R.id.ll_coupon:
                //优惠券
                startActivity(new Intent(MainActivity.this,MyCouponActivity.class));
                break;
        }

        // Closing happens after every row, so the drawer is already shut when the user comes back
        // from the opened screen.
        my_drawer_layout.closeDrawer(GravityCompat.END);
    }


    /**
     * Opening the drawer is exposed here because the lock mode set in initView keeps users from
     * swiping it open.
     */
    public void openDrawer() {
        my_drawer_layout.openDrawer(GravityCompat.END);
    }

    private int userRole = 1;
    /**
     * Hides every page that exists, then adds the requested one on its first visit or shows it
     * again later. Example: tab 1, tab 2, then tab 1. The first call adds home. The second hides
     * home and adds the shop page. The third hides both and shows home, so its state survives.
     * commitAllowingStateLoss lets a switch after onSaveInstanceState go through instead of
     * throwing, at the cost of that change being lost on restore.
     */
    private void setIndexFragment(int index) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 1:
                mLLBottom.setVisibility(View.VISIBLE);
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.mContent, homeFragment);
                    // dymicNowPage is passed only when the home page is created. Later visits keep
                    // whatever page it is on.
                    homeFragment.setDymicNowPage(dymicNowPage);
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case 2:
                mLLBottom.setVisibility(View.VISIBLE);
                if (shopFragment == null) {
                    shopFragment = OffLineWebViewFrag.newInstance("");
                    transaction.add(R.id.mContent, shopFragment);
                } else {
                    transaction.show(shopFragment);
                }
                break;
            case 3:
                mLLBottom.setVisibility(View.VISIBLE);
                if (msgFragment == null) {
                    msgFragment = new MsgFragment();
                    transaction.add(R.id.mContent, msgFragment);
                } else {
                    transaction.show(msgFragment);
                }
                break;
            case 4:
                mLLBottom.setVisibility(View.VISIBLE);
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    transaction.add(R.id.mContent, myFragment);
                } else {
                    // scrollIdle runs only on a revisit, before the page is shown again. On the
                    // first visit the fragment is just added.
                    myFragment.scrollIdle();
                    transaction.show(myFragment);
                }
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Every tab is cleared so that onClick can then mark exactly the tapped one as selected.
     */
    private void cleanSelect() {
        mIconText1.setSelected(false);
        mIconText2.setSelected(false);
        mIconText3.setSelected(false);
        mIconText4.setSelected(false);
    }

    /**
     * Removes all four pages and nulls their fields, so that the next setIndexFragment builds
     * fresh ones. It uses commit, which throws if the activity state has already been saved.
     */
    private void cleanFragment(FragmentTransaction transaction) {
        Log.d("lihua", "mainactivity destroy");

        if (homeFragment != null) {
            transaction.remove(homeFragment);
            homeFragment = null;
        }

        if (myFragment != null) {
            transaction.remove(myFragment);
            myFragment = null;
        }

        if (msgFragment != null) {
            transaction.remove(msgFragment);
            msgFragment = null;
        }
        if (shopFragment != null) {
            transaction.remove(shopFragment);
            shopFragment = null;
        }
        transaction.commit();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Unregistering and stopping keeps the shared location service from calling locListener after
     * this activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationService.unregisterListener(locListener);
        locationService.stop();
    }

    /**
     * The null checks are needed because pages exist only after their tab has been opened.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (myFragment != null) {
            transaction.hide(myFragment);
        }
        if (msgFragment != null) {
            transaction.hide(msgFragment);
        }
        if (shopFragment != null) {
            transaction.hide(shopFragment);
        }

    }

    private long exitTime = 0;

    /**
     * The checks run in order and apply to any key: an open drawer is closed first, then the home
     * page may consume the key while it plays on screen, and only then is Back handled. Example:
     * Back at 10000 ms with exitTime 0 differs by more than 2000, so it only records 10000 and
     * shows nothing. Back again at 11500 differs by 1500, which finishes the activity and calls
     * the application's exit.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (my_drawer_layout.isDrawerOpen(GravityCompat.END)){
            my_drawer_layout.closeDrawer(GravityCompat.END);
            return true;
        }

        if (homeFragment != null && homeFragment.onScreenPlay()) {
            return true;
        }
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.out.println("chenfang::MainDestroy");
                getAppApplication().exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both setters change mLLConstLayout, not mLLBottom, and are public for callers outside this
     * class.
     */
    public void setmLLBottomVis() {
        mLLConstLayout.setVisibility(View.VISIBLE);
    }

    public void setmLLBottomGone() {
        mLLConstLayout.setVisibility(View.GONE);
    }

    private FragmentManager mFragmentManager;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    long lastTime = 0;

    /**
     * When no handler consumes Back and the support back stack is empty, two calls less than 2000
     * ms apart reach super.onBackPressed. Otherwise one back-stack entry is popped. lastTime is
     * kept apart from exitTime in onKeyDown.
     */
    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                // 连续两次点击退出
                if ((System.currentTimeMillis() - lastTime) > 2000) {

                    lastTime = System.currentTimeMillis();
                } else {

                    super.onBackPressed();
                }
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    /**
     * Keeps the latest fix in the location field and stores the place text and the coordinates as
     * strings. It then stops the service, so later fixes need another start.
     */
    private BDAbstractLocationListener locListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            MainActivity.this.location = location;

            String roadInfo = MainActivity.this.location.getRoadLocString();
            // The location description is preferred, and the address string is the fallback when
            // the description is blank.
            String loca = !StringUtils.isBlank(MainActivity.this.location.getLocationDescribe()) ? MainActivity.this.location.getLocationDescribe() : MainActivity.this.location.getAddrStr();



            SPUtils.put(MainActivity.this, "linling_dist", loca);
            SPUtils.put(MainActivity.this, "linling_earthLat",String.valueOf(lat));
            SPUtils.put(MainActivity.this, "linling_earthLng",String.valueOf(lng));

           locationService.stop();
        }

    };

    /**
     * isShow is compared with "1" in initView. Its default "0" matches the default used when
     * reading it in initArgs.
     */
    private String isShow = "0";
    private String userRolesImg;
    private String rolesContent;

    /**
     * PermissionGen matches the request code and calls doSomething or doFailSomething, which are
     * annotated for code 100.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);

    }

    /**
     * These storage, location and camera permissions are requested on Android M and later, and
     * location is needed before initLocation can get a fix.
     */
    String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA,};
    /**
     * The install permission is requested only on Android O and later, which matters for the APK
     * installed after an update download.
     */
    String[] packpermiss = new String[]{
            Manifest.permission.REQUEST_INSTALL_PACKAGES};

    /**
     * Both requests use code 100, so the success callback can fire more than once, and isPermit
     * keeps initLocation to a single run. Below M nothing is requested, isPermit stays false, and
     * initView starts location itself.
     */
    public void reqPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionGen.needPermission(this, 100, permissions);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PermissionGen.needPermission(this, 100, packpermiss);
        }
    }
    private boolean isPermit = false;
    /**
     * The first success starts location and sets isPermit. Later successes, and the check in
     * initView, then skip it.
     */
    @PermissionSuccess(requestCode = 100)
    public void doSomething() {
        if (!isPermit) {
            initLocation();
            isPermit = true;
        }
    }


    @PermissionFail(requestCode = 100)
    public void doFailSomething() {

    }
    /**
     * dymicNowPage is the page handed to HomeFragment when it is created. initArgs overwrites it
     * with the intent extra or 0.
     */
    private int dymicNowPage = 1;
    /**
     * selectId is updated before the switch, so it changes even when a login check below returns
     * early.
     */
    @Override
    public void onClick(View v) {
        selectId = v.getId();
        switch (v.getId()) {

            case R.id.cha_iv:
                //关闭属性控件
                role_rl.setVisibility(View.GONE);
                break;

            case R.id.role_wanfa_tv:
                //属性玩法
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "属性说明");
                intent.putExtra("url", "https://web.shop.example/property");
                startActivity(intent);
                break;

            case R.id.my_drawer_layout:
                my_drawer_layout.closeDrawer(GravityCompat.END);
                break;

            case R.id.my_nav_view:
                my_drawer_layout.closeDrawer(GravityCompat.END);
                break;

            // Tabs 3 and 4 and the add button depend on ActivityUtil's login check. When it
            // returns true, the tap is dropped and the highlight and page stay as they were.
            case R.id.mIconText3:
                if (ActivityUtil.getInstance().goLoginActivity(this)){
                    return;
                }
                cleanSelect();
                v.setSelected(true);
                setIndexFragment(3);
                break;

            case R.id.mIconText4:
                if (ActivityUtil.getInstance().goLoginActivity(this)){
                    return;
                }
                cleanSelect();
                v.setSelected(true);
                setIndexFragment(4);
                break;

            case R.id.mIconText1:
                cleanSelect();
                v.setSelected(true);
                setIndexFragment(1);
                break;
            case R.id.mIconText2:
                cleanSelect();
                v.setSelected(true);
                setIndexFragment(2);
                break;

            case R.id.add_ib:
                if (ActivityUtil.getInstance().goLoginActivity(this)) {
                    return;
                }
                // Each menu entry pairs a name from publish_dymic_arr with the image at the same
                // index. The array must therefore have no more entries than imgs, which holds
                // three.
                List<DymicShareVo> list = new ArrayList<>();
                int[] imgs = new int[]{R.mipmap.dymic_add_shipin,
                        R.mipmap.dymic_add_update, R.mipmap.dymic_add_text};
                String[] stringArray = getResources().getStringArray(R.array.publish_dymic_arr);
                for (int i = 0, len = stringArray.length; i < len; i++) {
                    DymicShareVo vo = new DymicShareVo();
                    vo.setName(stringArray[i]);
                    vo.setImg(imgs[i]);
                    list.add(vo);
                }
                // The popup reports the tapped position, which selects the screen to open.
                // Position 3 leads to the goods verification request instead of a screen.
                new DymicAddPuopup(this, new DymicAddPuopup.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(DymicAddPuopup pup, View v, int position) {
                        pup.dismiss();
                        switch (position) {
                            case 0:
                            //视频
                                Intent intent = new Intent(MainActivity.this,VideoRecordActivity.class);
                                startActivity(intent);
                                break;

                            case 1:
                              //图文
                                Intent intent1 = new Intent(MainActivity.this,DymPubImageGridActivity.class);
                                startActivity(intent1);

                                break;

                            case 2:
                                //文字
                                Intent intent2 = new Intent(MainActivity.this,DymicPublishTextActivity.class);
                                startActivity(intent2);
                                break;

                            case 3:
                                //发布商品
                                httpVerifyGoods();
                                break;
                        }
                    }
                }, list, list.size()).showReveal();
                break;


            default:
                break;
        }

    }

    /**
     * Posts an empty parameter map. When the header code is "1" or "2" and the body code is also
     * "1" or "2", a dialog asks for confirmation and then opens GoodAddActivity with the returned
     * openId. Any other body code shows its message as a toast, and another header code shows the
     * header message. onError does nothing, so a failed request shows nothing.
     */
    private void httpVerifyGoods() {

        HashMap<String, Object> map = new HashMap<>();

        HttpUtils.okPost(this, Constants.URL_good_myVerifyGoods, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String arg, Call call, Response response) {
                Log.d("MainActivity", arg);
                _ResponseVo vo = JsonUtil.getObject(arg, _ResponseVo.class);
                _ResponseHeadVo head = vo.getRes_hd();
                if (head.getRes_code().equals("1")||head.getRes_code().equals("2")) {
                    VerifyGoodsVo goodsVo = JsonUtil.getObjectFromObject(vo.getRes_bd(), VerifyGoodsVo.class);
                    if (goodsVo.getCode().equals("1")||goodsVo.getCode().equals("2")){
                        new DialogPopup(MainActivity.this, goodsVo.getMsg(), "取消", "确定", new DialogPopup.CancelClick() {
                            @Override
                            public void onCancelClick(DialogPopup pup) {

                            }
                        }, new DialogPopup.ComitClick() {
                            @Override
                            public void onComitClick(DialogPopup pup) {
                                pup.dismiss();
                                Intent intent = new Intent(MainActivity.this,GoodAddActivity.class);
                                intent.putExtra("openId",goodsVo.getOpenId());
                                startActivity(intent);
                            }
                        }).showReveal();

                    }else {
                        ToastUtils.ToastMessage(MainActivity.this, goodsVo.getMsg());
                    }
                } else {
                    ToastUtils.ToastMessage(MainActivity.this, head.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }
    /**
     * Returns false when the archive cannot be read, has no signatures or declares a different
     * package name. Otherwise Arrays.equals requires the same signatures in the same order as the
     * installed package. A missing own package also yields false.
     */
    private boolean hasSameSignature(File apk) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // 下载失败: hides the progress panel as a finished download does and tells the user.
    private Runnable downFailRun = new Runnable() {
        @Override
        public void run() {
            Toast.makeText(MainActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
            dymic_item_vd_down_cl.setVisibility(View.GONE);
        }
    };

    /**
     * Asks the server for version info. With header code "1" and any status other than "3", an
     * update prompt is shown. Accepting it resets and shows the progress panel, then downloads the
     * file at the returned version URL. Another header code shows the header message.
     */
    private void httpAppVersion() {

        HashMap<String, Object> map = new HashMap<>();

        HttpUtils.okPost(this, Constants.URL_system_queryAppVersion, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String arg, Call call, Response response) {
                Log.d("MainActivity", arg);
                _ResponseVo vo = JsonUtil.getObject(arg, _ResponseVo.class);
                _ResponseHeadVo head = vo.getRes_hd();
                if (head.getRes_code().equals("1")) {
                    String verName = AppUtils.getAppVersionName(MainActivity.this);
                    VerVo verVo = JsonUtil.getObjectFromObject(vo.getRes_bd(), VerVo.class);
                    VerInfoVo  infoVo = verVo.getVer_info();
                    String appVersionName = AppUtils.getAppVersionName(MainActivity.this);
                    // 状态为3时不弹出更新提示
                    if (!verVo.getStatus().equals("3")) {
                        // Posting to mContent runs the popup on the UI thread after the queued
                        // layout work, once the view hierarchy is attached.
                        mContent.post(new Runnable() {
                            @Override
                            public void run() {
                                new UpdateAppPopup(MainActivity.this, infoVo.getVersion_num(),
                                        infoVo.getVersion_content(), "取消", "确定", new UpdateAppPopup.CancelClick() {
                                    @Override
                                    public void onCancelClick(UpdateAppPopup pup) {
                                        pup.dismiss();
                                    }
                                }, new UpdateAppPopup.ComitClick() {
                                    @Override
                                    public void onComitClick(UpdateAppPopup pup) {
                                        pup.dismiss();
                                        // Resetting to 0 first means a second download does not
                                        // start from the previous percentage.
                                        pro_v.setCurrent(0);
                                        pro_tv.setText("0%");
                                        sts_tv.setText("正在下载安装包");
                                        dymic_item_vd_down_cl.setVisibility(View.VISIBLE);


                                        OkHttpClient client = new OkHttpClient();
                                        final Request request = new Request.Builder()
                                                .url(infoVo.getVersion_url())
                                                .build();
                                       // enqueue calls back on an OkHttp worker thread, so every
                                       // view change below goes through runOnUiThread.
                                       client.newCall(request).enqueue(new okhttp3.Callback() {
                                           @Override
                                           public void onFailure(Call call, final IOException e) {
                                               runOnUiThread(downFailRun);
                                           }

                                           @Override
                                           public void onResponse(Call call, Response response) throws IOException {
                                               InputStream is = null;
                                               byte[] buf = new byte[2048];
                                               int len = 0;
                                               FileOutputStream fos = null;
                                               try{
                                                   // The download is written to the app's download
                                                   // directory as linling.apk, which replaces any
                                                   // earlier file with that name.
                                                   String relativePath = DownloadUtil.isExistDir("download") + "/";
                                                   is = response.body().byteStream();
                                                   long total = response.body().contentLength();
                                                   File file = new File(relativePath, "linling.apk");
                                                   fos = new FileOutputStream(file);
                                                   long sum = 0;
                                                   while ((len = is.read(buf)) != -1) {
                                                       fos.write(buf, 0, len);
                                                       sum += len;
                                                       // Each 2048-byte chunk posts one update. Example:
                                                       // with total 8192, the first chunk gives sum 2048,
                                                       // and 2048 / 8192 × 100 = 25 percent.
                                                       int progress = (int) (sum * 1.0f / total * 100);
                                                       // 下载中
                                                       runOnUiThread(new Runnable() {
                                                           @Override
                                                           public void run() {
                                                               pro_v.setCurrent(progress);
                                                               pro_tv.setText(progress+"%");
                                                           }
                                                       });
                                                     }
                                                   fos.flush();
                                                   // 下载完成
                                                   runOnUiThread(new Runnable() {
                                                       @Override
                                                       public void run() {
                                                           Toast.makeText(MainActivity.this, "下载完成", Toast.LENGTH_SHORT).show();

                                                           sts_tv.setText("下载完成");
                                                           dymic_item_vd_down_cl.setVisibility(View.GONE);
                                                       }
                                                   });
                                                   // The success message and the hidden panel are
                                                   // posted before this check. A file whose signature
                                                   // does not match is deleted, not installed.
                                                   if (hasSameSignature(file)) {
                                                       ApkUtils.install(MainActivity.this,relativePath, "linling.apk");
                                                   } else {
                                                       file.delete();
                                                   }

                                               }catch (Exception e){
                                                   // Any failure in the copy, the check or the install
                                                   // is printed and told as the network failure is.
                                                   e.printStackTrace();
                                                   runOnUiThread(downFailRun);

                                              }finally {
                                                   // Each stream is closed in its own try, so an error
                                                   // closing the input does not stop the output from
                                                   // being closed.
                                                   try {
                                                       if (is != null)
                                                           is.close();
                                                   } catch (IOException e) {
                                                   }
                                                   try {
                                                       if (fos != null)
                                                           fos.close();
                                                   } catch (IOException e) {
                                                   }
                                               }
                                           }
                                       });




                                    }
                                }).showReveal();
                            }
                        });
                    }

                } else {
                    ToastUtils.ToastMessage(MainActivity.this, head.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }
}
