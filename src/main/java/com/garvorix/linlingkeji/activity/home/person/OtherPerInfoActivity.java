/*
 * Shows one user's profile page. The user id comes from the launching intent and is compared with
 * the signed-in user stored in preferences to decide whether the page is one's own or another
 * user's. After binding, initData selects the starting tab, shows its fragment and fires the
 * profile and banner requests. The profile response replaces userInfo, fills the header and then
 * chains into the role query, whose response fills the role block and may start a one-second
 * countdown. A nested scroll view is collapsed or expanded by changing its top margin, and its
 * scroll position decides whether the child fragment lists scroll.
 */
package com.garvorix.linlingkeji.activity.home.person;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.linling.mylibrary.utils.CalendarUtil;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.linlingkeji.BaseApplication;
import com.garvorix.linlingkeji.R;
import com.garvorix.linlingkeji.activity.common.WebViewActivity;
import com.garvorix.linlingkeji.activity.home.msg.FanListActivity;
import com.garvorix.linlingkeji.activity.home.msg.FollowListActivity;
import com.garvorix.linlingkeji.activity.home.msg.ZanListActivity;
import com.garvorix.linlingkeji.activity.home.person.sale.SaleMangeActivity;
import com.garvorix.linlingkeji.activity.home.shop.GoodManageActivity;
import com.garvorix.linlingkeji.activity.home.shop.MyCollectActivity;
import com.garvorix.linlingkeji.activity.home.shop.ZhangDanActivity;
import com.garvorix.linlingkeji.base.MySwipeBackActivity;
import com.garvorix.linlingkeji.fragment.my.MyGoodsFragment;
import com.garvorix.linlingkeji.fragment.my.OtherDymicFragment;
import com.garvorix.linlingkeji.fragment.my.OtherGoodsFragment;
import com.garvorix.linlingkeji.model._ResponseHeadVo;
import com.garvorix.linlingkeji.model._ResponseVo;
import com.garvorix.linlingkeji.model.response.ActiveVo;
import com.garvorix.linlingkeji.model.response.BannerListVo;
import com.garvorix.linlingkeji.model.response.BannerVo;
import com.garvorix.linlingkeji.model.response.RolueInfoVo;
import com.garvorix.linlingkeji.model.response.UserInfoVo;
import com.garvorix.linlingkeji.model.response.UserRolueVo;
import com.garvorix.linlingkeji.model.response.UserVo;
import com.garvorix.linlingkeji.utils.Constants;
import com.garvorix.linlingkeji.utils.HttpUtils;
import com.garvorix.linlingkeji.utils.PopupUtils;
import com.garvorix.linlingkeji.utils.UserUtil;
import com.garvorix.linlingkeji.view.JcVideoPlayerDymic;
import com.garvorix.linlingkeji.view.popup.DialogPopup;
import com.garvorix.linlingkeji.view.popup.RoleChagePopup;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class OtherPerInfoActivity extends MySwipeBackActivity implements View.OnClickListener ,NavigationView.OnNavigationItemSelectedListener{
	@Bind(R.id.dymic_srl)
	SwipeRefreshLayout dymic_srl;
	@Bind(R.id.my_content)
	FrameLayout my_content;
	@Bind(R.id.my_more_ib)
	ImageButton my_more_ib;
	@Bind(R.id.back_iv)
	ImageButton back_iv;
	@Bind(R.id.most_top_cl)
	ConstraintLayout most_top_cl;
	@Bind(R.id.my_pull_ib)
	ImageButton my_pull_ib;
	@Bind(R.id.follow_val_tv)
	TextView follow_val_tv;
	@Bind(R.id.follow_til_tv)
	TextView follow_til_tv;
	@Bind(R.id.fan_val_tv)
	TextView fan_val_tv;
	@Bind(R.id.fan_til_tv)
	TextView fan_til_tv;
	@Bind(R.id.my_zan_val_tv)
	TextView my_zan_val_tv;
	@Bind(R.id.my_zan_til_tv)
	TextView my_zan_til_tv;
	@Bind(R.id.foll_count_cl)
	ConstraintLayout foll_count_cl;
	@Bind(R.id.my_follow_tv)
	ImageView my_follow_tv;
	@Bind(R.id.my_msg_tv)
	ImageView my_msg_tv;
	@Bind(R.id.name_tv)
	TextView name_tv;
	@Bind(R.id.linling_num_tv)
	TextView linling_num_tv;
	@Bind(R.id.my_name_lr)
	LinearLayout my_name_lr;
	@Bind(R.id.age_sex_tv)
	ImageView age_sex_tv;
	@Bind(R.id.area_tv)
	ImageView area_tv;
	@Bind(R.id.city_tv)
	TextView city_tv;
	@Bind(R.id.distance_tv)
	TextView distance_tv;
	@Bind(R.id.age_lr)
	LinearLayout age_lr;
	@Bind(R.id.banner_1)
	XBanner banner_1;
	@Bind(R.id.my_tab)
	XTabLayout my_tab;
	@Bind(R.id.msg_user_top_cl)
	ConstraintLayout msg_user_top_cl;
	@Bind(R.id.my_pho_iv)
	ImageView my_pho_iv;
	@Bind(R.id.msg_cl)
	ConstraintLayout msg_cl;
	@Bind(R.id.msg_sv)
	NestedScrollView msg_sv;
	@Bind(R.id.my_pro_iv)
	ImageView my_pro_iv;
	@Bind(R.id.more_ib)
	ImageButton more_ib;
	@Bind(R.id.my_rolue_til_tv)
	TextView my_rolue_til_tv;
	@Bind(R.id.my_rolue_desc_tv)
	TextView my_rolue_desc_tv;
	@Bind(R.id.my_rol_iv)
	ImageView my_rol_iv;
	@Bind(R.id.my_rol_big_iv)
	ImageView my_rol_big_iv;
	@Bind(R.id.my_pho_in_iv)
	ImageView my_pho_in_iv;
	@Bind(R.id.my_protect_time_tv)
	TextView my_protect_time_tv;
	@Bind(R.id.my_rolue_oper_iv)
	ImageButton my_rolue_oper_iv;
	@Bind(R.id.my_pho_in_bom_iv)
	ImageView my_pho_in_bom_iv;
	@Bind(R.id.my_rolue_desc_iv)
	ImageButton my_rolue_desc_iv;
	@Bind(R.id.follow_cl)
	ConstraintLayout follow_cl;
	@Bind(R.id.fan_cl)
	ConstraintLayout fan_cl;
	@Bind(R.id.zan_cl)
	ConstraintLayout zan_cl;
	@Bind(R.id.my_drawer_layout)
	DrawerLayout my_drawer_layout;
	@Bind(R.id.my_nav_view)
	NavigationView my_nav_view;

	@Bind(R.id.ll_wallet_other)
	LinearLayout llWalletOther;
	@Bind(R.id.ll_bill_other)
	LinearLayout llBillOther;
	@Bind(R.id.ll_center_task_other)
	LinearLayout llCenterTaskOther;
	@Bind(R.id.ll_cart_other)
	LinearLayout llCartOther;
	@Bind(R.id.ll_goods_other)
	LinearLayout llGoodsOther;
	@Bind(R.id.ll_sale_other)
	LinearLayout llSaleOther;
	@Bind(R.id.ll_buy_other)
	LinearLayout llBuyOther;
	@Bind(R.id.ll_collect_other)
	LinearLayout llCollectOther;
	@Bind(R.id.ll_help_other)
	LinearLayout llHelpOther;
	@Bind(R.id.ll_setting_other)
	LinearLayout llSettingOther;
	@Bind(R.id.pop_layout)
	LinearLayout popLayout;

	/**
	 * Id of the profile being shown, taken from the intent. It is sent with the profile request
	 * and passed on to the list screens and banner links.
	 */
	private String userId;
	/**
	 * Starts as the signed-in user read from preferences, with isMe set by comparing ids. The
	 * profile request later replaces it with the user returned by the server.
	 */
	private UserInfoVo userInfo;
	/**
	 * Fragments are created lazily by setIndexFragment and afterwards only hidden or shown. Page 2
	 * uses myGoodsFragment on one's own profile and otherGoodsFragment otherwise.
	 */
	private OtherDymicFragment myDymicFragment;
	private OtherGoodsFragment otherGoodsFragment;
	private MyGoodsFragment myGoodsFragment;
	private FragmentManager mFragmentManager;
	/**
	 * Top margin that collapses the scroll view. It stays 0 until the first window focus, when the
	 * views have been measured.
	 */
	private int msgMarMaxTop = 0;
	/**
	 * True while the scroll view carries msgMarMaxTop as its top margin; the pull button's image
	 * tracks it.
	 */
	private boolean isColl = false;
	/**
	 * Current tab page, 1 or 2. It decides which fragment a pull-to-refresh reloads.
	 */
	private int nowPage = 1;
	/**
	 * bannList and bannImgList are kept index-aligned: entry i of the image list is getWebImgUrl
	 * of entry i of the banner list, so one banner position indexes both.
	 */
	private ArrayList<BannerVo> bannList = new ArrayList<BannerVo>();
	private ArrayList<String> bannImgList = new ArrayList<String>();
	private BannerListVo bannerListVo;
	private RolueInfoVo rolueInfoVo;
	/**
	 * Created with the activity on the main thread, so runnables posted here run on that thread
	 * and may touch views.
	 */
	private Handler handler = new Handler();
	/**
	 * Redraws the protection countdown from rolueInfoVo's end time and reschedules itself every
	 * 1000 ms. The chain stops only when onDestroy removes it from the handler.
	 */
	private Runnable protTimeRun = new Runnable() {
		@Override
		public void run() {
			my_protect_time_tv.setText(CalendarUtil.get_protect_time(rolueInfoVo.getEndTimeStr()));
			handler.postDelayed(protTimeRun, 1000);
		}
	};
	private int selItem = 1;

	/**
	 * Reads the target user id and the start page (default 1), and saves the id in preferences
	 * under other_per_user_id.
	 */
	@Override
	protected void initArgs(Intent intent) {
		userId = intent.getStringExtra("userId");
		nowPage = intent.getIntExtra("nowPage", 1);
		SPUtils.put(this, "other_per_user_id", userId);
	}

	/**
	 * Order matters here: the layout must be set before ButterKnife.bind, and bind must run before
	 * any listener is attached to the fields. The EventBus registration made here is undone in
	 * onDestroy.
	 */
	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_other_per_info);
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		setImmerSty(false, true);
		back_iv.setOnClickListener(this);
		my_pull_ib.setOnClickListener(this);
		my_follow_tv.setOnClickListener(this);
		my_msg_tv.setOnClickListener(this);
		my_more_ib.setOnClickListener(this);
		more_ib.setOnClickListener(this);
		my_rolue_desc_iv.setOnClickListener(this);
		my_rolue_oper_iv.setOnClickListener(this);
		follow_cl.setOnClickListener(this);
		fan_cl.setOnClickListener(this);
		zan_cl.setOnClickListener(this);
		// Clicks on these ids go to onClick; the binder wires the drawer rows to onClickedView
		// instead.
		linling_num_tv.setOnClickListener(this);
		// 获取 FragmentManager 对象
		mFragmentManager = getSupportFragmentManager();
		// initScrollView and initTab run before initData, so their listeners already exist when
		// initData selects the starting tab.
		initScrollView();
		initTab();
		scrollIdle();
		my_drawer_layout.setOnClickListener(this);
		my_nav_view.setOnClickListener(this);
		my_nav_view.setNavigationItemSelectedListener(this);
		my_nav_view.setItemIconTintList(null);
		// Locking the drawer closed stops swipes from opening it. my_more_ib still opens it in
		// code through openDrawer.
		my_drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	/**
	 * Any UserInfoVo posted on the default EventBus triggers a fresh profile request; the event's
	 * content is not read.
	 */
	@Subscribe
	public void getUserInfo(UserInfoVo vo) {
		httpOperInfo();
	}


	/**
	 * Runs the size calculations only on the first focus change, because view heights are still
	 * zero before layout. Example: a 1920 px screen, a 200 px avatar and a y140 of 140 px give
	 * msgMarMaxTop = 1920 - 200 - 140 = 1580.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (isFirstLoad) {
			msgMarMaxTop = getScrnHeight() - my_pho_iv.getHeight() - getResources().getDimensionPixelSize(R.dimen.y140);
			initConHeig();
			isFirstLoad=false;
		}
	}

	/**
	 * Sets my_content's height to the screen height minus the measured header plus the y502
	 * dimension, e.g. 1920 - 600 + 502 = 1822 px. The cast assumes my_content sits inside a
	 * LinearLayout.
	 */
	public void initConHeig() {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) my_content.getLayoutParams();
		layoutParams.height = getScrnHeight() - msg_user_top_cl.getHeight() + getResources().getDimensionPixelSize(R.dimen.y502);
		my_content.setLayoutParams(layoutParams);
	}

	private float lastY = 0;
	private float lastMove = 0;
	private boolean isFirstLoad = true;

	@SuppressLint("ClickableViewAccessibility")
	public void initScrollView() {
		// Refresh clears the spinner at once and hands the reload to the visible page's fragment.
		// Page 2 picks its fragment by isMe and null-checks it, since that fragment may not have
		// been created yet.
		dymic_srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				dymic_srl.setRefreshing(false);
				if (nowPage == 1) {
					myDymicFragment.refresh();
				} else if (nowPage == 2) {
					if (userInfo.getIsMe().equals("1")) {
						if (myGoodsFragment != null)
							myGoodsFragment.refresh();
					} else {
						if (otherGoodsFragment != null)
							otherGoodsFragment.refresh();
					}
				}
			}
		});
		// Applies two thresholds to the outer scroll. Past y100 the top bar hides. Past y500 each
		// existing child fragment gets setRvEnable(true); at or below y500 it gets false.
		msg_sv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView view, int i, int i1, int i2, int i3) {
				Log.d("ScrollDebug", "i ===  " + i + "    i1 ===  " + i1 + "   i2 ===  " + i2 + "   i3 ===  " + i3 + "" +
						"\n");
				if (msg_sv.getScrollY() > getResources().getDimensionPixelSize(R.dimen.y100)) {
					most_top_cl.setVisibility(View.GONE);
				} else {
					most_top_cl.setVisibility(View.VISIBLE);
				}
				if (msg_sv.getScrollY() > getResources().getDimensionPixelSize(R.dimen.y500)) {
					if (myDymicFragment != null)
						myDymicFragment.setRvEnable(true);
					if (userInfo.getIsMe().equals("1")) {
						if (myGoodsFragment != null)
							myGoodsFragment.setRvEnable(true);
					} else {
						if (otherGoodsFragment != null)
							otherGoodsFragment.setRvEnable(true);
					}
				} else {
					if (myDymicFragment != null)
						myDymicFragment.setRvEnable(false);
					if (userInfo.getIsMe().equals("1")) {
						if (myGoodsFragment != null)
							myGoodsFragment.setRvEnable(false);
					} else {
						if (otherGoodsFragment != null)
							otherGoodsFragment.setRvEnable(false);
					}
				}
			}
		});
		// Touch gestures collapse or expand the scroll view. Returning false in every case leaves
		// the scroll view's own scrolling running.
		msg_sv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Marks the start of the gesture; later moves and the lift are measured
						// against this y.
						lastY = motionEvent.getY();
						break;
					case MotionEvent.ACTION_MOVE:
						float y = motionEvent.getY();
						// While collapsed, dragging up more than 150 px restores margin 0, scrolls
						// to the top and resets the pull image without waiting for the lift.
						// Example: down at 900, move to 700 gives 200 > 150, so it expands.
						if (isColl) {
							if (y < lastY && (lastY - y) > 150) {
								ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)
										msg_sv.getLayoutParams();
								layoutParams.topMargin = 0;
								msg_sv.setLayoutParams(layoutParams);
								isColl = false;
								msg_sv.scrollTo(0, 0);
								my_pull_ib.setImageResource(R.mipmap.my_pull);
							}
						}
						break;
					case MotionEvent.ACTION_UP:
						y = motionEvent.getY();
						// On lift, a collapsed view expands after any upward movement, however
						// small. An expanded view collapses only when the finger moved down and
						// the content is already scrolled to its top.
						if (isColl && y < lastY) {
							ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) msg_sv
									.getLayoutParams();
							layoutParams.topMargin = 0;
							msg_sv.setLayoutParams(layoutParams);
							isColl = false;
							msg_sv.scrollTo(0, 0);
							my_pull_ib.setImageResource(R.mipmap.my_pull);
							return false;
						} else if (!isColl && y > lastY && msg_sv.getScrollY() == 0) {
							ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) msg_sv
									.getLayoutParams();
							layoutParams.topMargin = msgMarMaxTop;
							msg_sv.setLayoutParams(layoutParams);
							isColl = true;
							my_pull_ib.setImageResource(R.mipmap.my_up_bg);
							// scrollIdle is queued after collapsing so the content rests at its
							// top under the new margin.
							scrollIdle();
						}
						break;
				}
				return false;
			}
		});
	}

	/**
	 * isMe is "1" only when the stored signed-in id equals the intent id. It must be set before a
	 * tab is selected, because setIndexFragment reads it for page 2. The tab index is nowPage - 1,
	 * so page 2 selects the second tab.
	 */
	@Override
	protected void initData() {
		userInfo = JsonUtil.getObject((String) SPUtils.get(this, "linling_userInfoData", ""), UserInfoVo.class);
		if (userInfo.getUserId().equals(userId)) {
			userInfo.setIsMe("1");
		} else {
			userInfo.setIsMe("0");
		}
		my_tab.getTabAt(nowPage - 1).select();
		setIndexFragment(nowPage);
		// The profile and banner requests run independently; the role query starts only from the
		// profile response.
		httpOperInfo();
		httpBannerList();
	}

	/**
	 * Handler for the drawer rows wired by the binder. After starting the chosen screen it closes
	 * the end-side drawer for every id, including unmatched ones.
	 */
	@OnClick({R.id.ll_wallet_other, R.id.ll_bill_other, R.id.ll_cart_other, R.id.ll_center_task_other, R.id.ll_collect_other, R.id.ll_goods_other, R.id.ll_help_other, R.id.ll_sale_other, R.id.ll_setting_other, R.id.ll_buy_other})
	public void onClickedView(View view) {
		switch (view.getId()) {
			case R.id.ll_wallet_other:
				startActivity(new Intent(this, WalletActivity.class));
				break;
			case R.id.ll_bill_other:
				startActivity(new Intent(this, ZhangDanActivity.class));
				break;
			case R.id.ll_center_task_other:
				startActivity(new Intent(this, TaskCenterActivity.class));
				break;
			case R.id.ll_cart_other:
				startActivity(new Intent(this, ShopCarActivity.class));
				break;
			case R.id.ll_goods_other:
				startActivity(new Intent(this, GoodManageActivity.class));
				break;
			case R.id.ll_sale_other:
				startActivity(new Intent(this, SaleMangeActivity.class));
				break;
			case R.id.ll_buy_other:
				startActivity(new Intent(this, BuyMangeActivity.class));
				break;
			case R.id.ll_collect_other:
				startActivity(new Intent(this, MyCollectActivity.class));
				break;
			case R.id.ll_help_other:
				// Help opens the in-app web view with a fixed title and page instead of a native
				// screen.
				Intent intent11 = new Intent(this, WebViewActivity.class);
				intent11.putExtra("title", "帮助中心");
				intent11.putExtra("url", "https://web.example/HelpCenter");
				startActivity(intent11);
				break;
			case R.id.ll_setting_other:
				startActivity(new Intent(this, SettingActivity.class));
				break;
			default:
				break;
		}
		my_drawer_layout.closeDrawer(GravityCompat.END);
	}

	/**
	 * Defers the reset to the top by 2 ms, so it runs after the current call returns and the view
	 * work already queued has been processed.
	 */
	public void scrollIdle() {
		msg_sv.postDelayed(new Runnable() {
			@Override
			public void run() {
				msg_sv.scrollTo(0, 0);
			}
		}, 2);
	}

	/**
	 * Posts userId. On result code "1" it replaces userInfo with the response's user, refills the
	 * header and chains the role query; any other code shows the server message. onError is empty,
	 * so a failed request leaves the screen as it was.
	 */
	private void httpOperInfo() {
		Map<String, Object> params = new HashMap<>();
		params.put("userId", userId);
		HttpUtils.okPost(this, Constants.URL_USER_OPERINFO, params, new HttpUtils.OnPostCall() {
			@Override
			public void onSuccess(String json, Call call, Response response) {
				Log.d("MyFragment", json);
				_ResponseVo vo = JsonUtil.getObject(json, _ResponseVo.class);
				_ResponseHeadVo head = vo.getRes_hd();
				if (head.getRes_code().equals("1")) {
					UserVo userVo = JsonUtil.getObjectFromObject(vo.getRes_bd(), UserVo.class);
					userInfo = userVo.getUser();
					initUserData();
					httpQuerymyroles();
				} else {
					ToastUtils.ToastMessage(OtherPerInfoActivity.this, head.getMsg());
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {

			}
		});
	}

	/**
	 * Queries roles for userInfo's id. It runs after the profile response and again after each
	 * protect or replace action, refilling the role block every time.
	 */
	private void httpQuerymyroles() {
		Map<String, Object> params = new HashMap<>();
		params.put("userId", userInfo.getUserId());
		HttpUtils.okPost(this, Constants.URL_USERROLESRECORD_QUERYMYROLES, params, new HttpUtils.OnPostCall() {
			@Override
			public void onSuccess(String json, Call call, Response response) {
				Log.d("MyFragment", json);
				_ResponseVo vo = JsonUtil.getObject(json, _ResponseVo.class);
				_ResponseHeadVo head = vo.getRes_hd();
				if (head.getRes_code().equals("1")) {
					UserRolueVo vo1 = JsonUtil.getObjectFromObject(vo.getRes_bd(), UserRolueVo.class);
					rolueInfoVo = vo1.getUser();
					initUserRuleData();
				} else {
					ToastUtils.ToastMessage(OtherPerInfoActivity.this, head.getMsg());
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {

			}
		});
	}

	/**
	 * oldRole is captured before the request so the popup can show the change from the displayed
	 * role to the returned one.
	 */
	private void httpReplacerole() {
		String oldRole = String.valueOf(rolueInfoVo.getUserRoles());
		Map<String, Object> params = new HashMap<>();
		params.put("userId", userInfo.getUserId());
		HttpUtils.okPost(this, Constants.URL_USERROLESRECORD_REPLACEROLE, params, new HttpUtils.OnPostCall() {
			@Override
			public void onSuccess(String json, Call call, Response response) {
				Log.d("MyFragment", json);
				_ResponseVo vo = JsonUtil.getObject(json, _ResponseVo.class);
				_ResponseHeadVo head = vo.getRes_hd();
				if (head.getRes_code().equals("1")) {
					httpQuerymyroles();
					try {
						// The body is serialized back to JSON with Gson and read as a JSONObject
						// to get the integer userRoles. A missing key or parse error is caught and
						// only printed, which skips the popup while the role query above still
						// runs.
						Gson gson = JsonUtil.getGson();
						JSONObject jsonObject = new JSONObject(gson.toJson(vo.getRes_bd()));
						int newRole = jsonObject.getInt("userRoles");
						new RoleChagePopup(OtherPerInfoActivity.this, userInfo.getUserSex(), oldRole, String.valueOf
								(newRole)).showReveal();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					ToastUtils.ToastMessage(OtherPerInfoActivity.this, head.getMsg());
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {

			}
		});
	}

	/**
	 * On success this only re-queries the roles, which refreshes the protect display.
	 */
	private void httpProtectrole() {
		Map<String, Object> params = new HashMap<>();
		params.put("userId", userInfo.getUserId());
		HttpUtils.okPost(this, Constants.URL_USERROLESRECORD_PROTECTROLE, params, new HttpUtils.OnPostCall() {
			@Override
			public void onSuccess(String json, Call call, Response response) {
				Log.d("MyFragment", json);
				_ResponseVo vo = JsonUtil.getObject(json, _ResponseVo.class);
				_ResponseHeadVo head = vo.getRes_hd();
				if (head.getRes_code().equals("1")) {
					httpQuerymyroles();
				} else {
					ToastUtils.ToastMessage(OtherPerInfoActivity.this, head.getMsg());
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {

			}
		});
	}

	/**
	 * Requests banType "1". Both lists are cleared before refilling so repeated responses do not
	 * accumulate, then the banner is rebuilt.
	 */
	private void httpBannerList() {
		Map<String, Object> params = new HashMap<>();
		params.put("banType", "1");
		HttpUtils.okPost(this, Constants.URL_BANNER_BANNERLIST, params, new HttpUtils.OnPostCall() {
			@Override
			public void onSuccess(String json, Call call, Response response) {
				Log.d("MyFragment", json);
				_ResponseVo vo = JsonUtil.getObject(json, _ResponseVo.class);
				_ResponseHeadVo head = vo.getRes_hd();
				if (head.getRes_code().equals("1")) {
					bannerListVo = JsonUtil.getObjectFromObject(vo.getRes_bd(), BannerListVo.class);
					bannList.clear();
					bannImgList.clear();
					bannList.addAll(bannerListVo.getList());
					int size = bannList.size();
					for (int i = 0; i < size; i++) {
						bannImgList.add(bannList.get(i).getWebImgUrl());
					}
					initBanner();
				} else {
					ToastUtils.ToastMessage(OtherPerInfoActivity.this, head.getMsg());
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {

			}
		});
	}

	/**
	 * Returns early when the views are unbound, as after onDestroy, because the response can
	 * arrive after the screen has gone.
	 */
	public void initUserData() {
		if (fan_val_tv == null) {
			return;
		}
		// Each count is concatenated with an empty string so setText receives a CharSequence
		// whatever the count's type.
		fan_val_tv.setText(userInfo.getCountFans() + "");
		my_zan_val_tv.setText(userInfo.getCountZan() + "");
		follow_val_tv.setText(userInfo.getCountFollow() + "");
		name_tv.setText(userInfo.getUserName());
		linling_num_tv.setText("·邻零号: " + userInfo.getUserId());
		if (!StringUtils.isBlank(userInfo.getUserSex())) {
			// Sex "1" selects the male badge folder and any other non-blank value the female one,
			// with the age in the file name. For example, sex 1 and age 25 load 1-25.png from the
			// male folder.
			if (userInfo.getUserSex().equals("1")) {
				String img_sex = "https://img.example/ageSex/male/1-" + userInfo.getAge() + ".png";
				Glide.with(BaseApplication.getContext()).load(img_sex).into(age_sex_tv);
			} else {
				String img_sex = "https://img.example/ageSex/female/2-" + userInfo.getAge() + ".png";
				Glide.with(BaseApplication.getContext()).load(img_sex).into(age_sex_tv);
			}
			age_sex_tv.setVisibility(View.VISIBLE);
		} else {
			age_sex_tv.setVisibility(View.GONE);
		}
		String areaUrl = "";
		// Area id 1 selects the local badge; any other value selects the non-local one.
		if (userInfo.getRealAreaId() == 1) {
			areaUrl = "https://img.example/ageSex/areaId/local.png";
		} else {
			areaUrl = "https://img.example/ageSex/areaId/noLocal.png";
		}
		Glide.with(BaseApplication.getContext()).load(areaUrl).into(area_tv);
		city_tv.setText(userInfo.getCity());
		if (!StringUtils.isBlank(userInfo.getCity())) {
			city_tv.setVisibility(View.VISIBLE);
		} else {
			city_tv.setVisibility(View.GONE);
		}
		if (!StringUtils.isBlank(userInfo.getDistDesc())) {
			distance_tv.setVisibility(View.VISIBLE);
		} else {
			distance_tv.setVisibility(View.GONE);
		}
		distance_tv.setText("离家" + userInfo.getDistDesc());
		Glide.with(BaseApplication.getContext()).load(UserUtil.getUserRoles(String.valueOf(userInfo.getUserRoles())))
				.apply(RequestOptions.bitmapTransform(new CircleCrop())).into(my_pro_iv);
		Glide.with(BaseApplication.getContext()).load(userInfo.getIcoImg())
				.apply(RequestOptions.bitmapTransform(new CircleCrop())).into(my_pho_iv);
		// For another user ("0"): follow and message images, more_ib visible, banner hidden. On
		// one's own profile: edit and settings images, the drawer button and the banner.
		if (userInfo.getIsMe().equals("0")) {
			// isFollow 1 shows the followed image and any other value the add image.
			// httpSavefollow flips both the flag and this image.
			if (userInfo.getIsFollow() == 1) {
				my_follow_tv.setBackground(getResources().getDrawable(R.mipmap.my_follow_added));
			} else
				my_follow_tv.setBackground(getResources().getDrawable(R.mipmap.my_folow_add));
			my_msg_tv.setBackground(getResources().getDrawable(R.mipmap.my_post_msg));
			my_more_ib.setVisibility(View.GONE);
			more_ib.setVisibility(View.VISIBLE);
			banner_1.setVisibility(View.GONE);
		} else {
			my_follow_tv.setBackground(getResources().getDrawable(R.mipmap.my_edit_btn));
			my_msg_tv.setBackground(getResources().getDrawable(R.mipmap.my_set_btn));
			my_more_ib.setVisibility(View.VISIBLE);
			more_ib.setVisibility(View.GONE);
			banner_1.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same unbound-view guard as initUserData, keyed on my_rol_iv.
	 */
	public void initUserRuleData() {
		if (my_rol_iv != null) {
			Glide.with(BaseApplication.getContext()).load(UserUtil.getUserRoles(String.valueOf(rolueInfoVo.getUserRoles())))
					.apply(RequestOptions.bitmapTransform(new CircleCrop())).into(my_rol_iv);
			my_rol_big_iv.setBackground(getResources().getDrawable(UserUtil.getMyRoluBgArr(userInfo.getUserSex(),
					String.valueOf(rolueInfoVo.getUserRoles()))));
			String[] roul_title_arr = getResources().getStringArray(R.array.user_rolue_arr);
			// Roles are 1-based while the title array is 0-based, so role 1 reads entry 0.
			my_rolue_til_tv.setText("当前属性: " + roul_title_arr[rolueInfoVo.getUserRoles() - 1]);
			String[] roul_desc_arr = getResources().getStringArray(R.array.user_rolue_desc_arr);
			my_rolue_desc_tv.setText("属性技能: " + rolueInfoVo.getRoleContent());
			// The button follows the signed-in user's stored role, not the viewed user's. Value 1
			// shows the protect image, 2 the other image, and any other value (including the
			// default 0) hides it. onClick dispatches on the same stored value.
			int myOldRoule = (int) SPUtils.get(this, "linling_userRoles", 0);
			if (myOldRoule == 1) {
				my_rolue_oper_iv.setBackground(getResources().getDrawable(R.mipmap.my_rolue_prot_bg));
				my_rolue_oper_iv.setVisibility(View.VISIBLE);
			} else if (myOldRoule == 2) {
				my_rolue_oper_iv.setBackground(getResources().getDrawable(R.mipmap.my_rolue_att));
				my_rolue_oper_iv.setVisibility(View.VISIBLE);
			} else {
				my_rolue_oper_iv.setVisibility(View.GONE);
			}
			// With protect on ("1"), the overlay views show and the countdown starts through
			// protTimeRun.
			if (rolueInfoVo.getIsProect().equals("1")) {
				Glide.with(BaseApplication.getContext()).load(rolueInfoVo.getIcoImg())
						.apply(RequestOptions.bitmapTransform(new CircleCrop())).into(my_pho_in_iv);
				my_pho_in_iv.setVisibility(View.VISIBLE);
				my_protect_time_tv.setVisibility(View.VISIBLE);
				my_pho_in_bom_iv.setVisibility(View.VISIBLE);
				handler.post(protTimeRun);
			} else {
				my_pho_in_iv.setVisibility(View.INVISIBLE);
				my_protect_time_tv.setVisibility(View.INVISIBLE);
				my_pho_in_bom_iv.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * The early return covers a banner response that arrives after unbind.
	 */
	public void initBanner() {
		if (banner_1 == null) {
			return;
		}
		//设置图片集合
		banner_1.setData(bannImgList, null);
		banner_1.setmAdapter(new XBanner.XBannerAdapter() {
			@Override
			public void loadBanner(XBanner banner, Object model, View view, final int position) {
				// Each page loads its image with corners rounded to the y10 dimension.
				int radius = getResources().getDimensionPixelSize(R.dimen.y10);
				RoundedCorners roundedCorners = new RoundedCorners(radius);
				Glide.with(BaseApplication.getContext()).load(bannImgList.get(position))
						.apply(RequestOptions.bitmapTransform(roundedCorners)).into((ImageView) view);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The click builds the web view intent for the banner at this position.
						// The ActiveVo id is read from bannerListVo's list, which holds the same
						// entries that were copied into bannList.
						ActiveVo activeVo = new ActiveVo();
						activeVo.setId(bannerListVo.getList().get(position).getId());
						Intent intent = new Intent(OtherPerInfoActivity.this, WebViewActivity.class);
						intent.putExtra("title", bannList.get(position).getBanTitle());
						String url = bannList.get(position).getHtmlUrl();
						// Banners flagged isLogin "1" get the viewed user's id appended as a
						// query, so a page path p becomes p?userId=42 for user 42.
						if (bannList.get(position).getIsLogin().equals("1")) {
							url = url + "?userId=" + userId;
						}
						intent.putExtra("url", url);
						intent.putExtra("right", "share");
						intent.putExtra("ActiveVo", activeVo);
						startActivity(intent);
					}
				});
			}
		});
		banner_1.setPageTransformer(Transformer.Default);
		//设置切换的时间间隔
		banner_1.setPageChangeDuration(1000);
	}

	/**
	 * Adds the two tabs and switches pages by tab text, so the switch cases must match the titles
	 * in tabs exactly.
	 */
	public void initTab() {
		String[] tabs = new String[]{"动态", "商品"};
		for (int i = 0, length = tabs.length; i < length; i++) {
			my_tab.addTab(my_tab.newTab().setText(tabs[i]));
		}
		my_tab.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(XTabLayout.Tab tab) {
				String title = tab.getText().toString();
				switch (title) {
					case "动态":
						// The outer scroll position is read before the swap and restored 5 ms
						// later, keeping the view where it was when returning to the first page.
						int scrollY = msg_sv.getScrollY();
						nowPage = 1;
						setIndexFragment(nowPage);
						msg_sv.postDelayed(new Runnable() {
							@Override
							public void run() {
								msg_sv.scrollTo(0, scrollY);
							}
						}, 5);
						break;
					case "商品":
						nowPage = 2;
						setIndexFragment(nowPage);
						break;
				}
			}

			@Override
			public void onTabUnselected(XTabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(XTabLayout.Tab tab) {

			}
		});
		// Selecting tab 0 sets the default page; initData later selects nowPage - 1.
		my_tab.getTabAt(0).select();
	}

	/**
	 * 选择指定页面
	 * <p>
	 * 1、用与点击切换按钮
	 * 2、判断当前 fragment 是否为空，避免重叠
	 * 3、更改fragment种类
	 * 4、设置新 fragment 属性
	 *
	 * @param page 1 为动态，2 为商品
	 */
	private void setIndexFragment(int page) {

		// 得到 FragmentTransaction 用于开启一个事务
		FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();

		// 为了不重叠，在每一次选中之前先清楚掉上一次的显示
		hideFragments(mFragmentTransaction);

		// Each fragment is added to my_content only on first use and shown on later visits.
		// hideFragments has already hidden all existing fragments in the same transaction, so only
		// the chosen one is visible.
		switch (page) {
			case 1:
				if (myDymicFragment == null) {
					myDymicFragment = new OtherDymicFragment();
					mFragmentTransaction.add(R.id.my_content, myDymicFragment);
				} else {
					// 如果不为空，就先从栈中取出
					mFragmentTransaction.show(myDymicFragment);
				}
				break;
			case 2:
				// The goods fragment is chosen by isMe. otherGoodsFragment receives the viewed
				// user's id before it is added.
				if ((userInfo.getIsMe().equals("1") ? myGoodsFragment : otherGoodsFragment) == null) {
					if (userInfo.getIsMe().equals("1")) {
						myGoodsFragment = new MyGoodsFragment();
						mFragmentTransaction.add(R.id.my_content, myGoodsFragment);
					} else {
						otherGoodsFragment = new OtherGoodsFragment();
						otherGoodsFragment.setUserId(userId);
						mFragmentTransaction.add(R.id.my_content, otherGoodsFragment);
					}
				} else {
					if (userInfo.getIsMe().equals("1")) {
						mFragmentTransaction.show(myGoodsFragment);
					} else {
						mFragmentTransaction.show(otherGoodsFragment);
					}
				}
				break;
			default:
				break;
		}

		// 显示界面
		mFragmentTransaction.commitAllowingStateLoss();
	}


	/**
	 * 提交 fragment 事务
	 */
	private void cleanFragment(FragmentTransaction mFragmentTransaction) {
		mFragmentTransaction.commit();
	}

	/**
	 * 隐藏所有的fragment,以至于不会出现重叠
	 */
	private void hideFragments(FragmentTransaction ft) {
		if (myDymicFragment != null) {
			ft.hide(myDymicFragment);
		}
		if (myGoodsFragment != null) {
			ft.hide(myGoodsFragment);
		}
		if (otherGoodsFragment != null) {
			ft.hide(otherGoodsFragment);
		}
	}

	/**
	 * Handles the clicks registered in initView; ids not listed fall through with no action.
	 */
	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
			case R.id.linling_num_tv:
				ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				String linNum = linling_num_tv.getText().toString();
				// Copies the last seven characters of the shown text, i.e. the tail of the number
				// after the fixed prefix. For example, text ending in 1234567 copies 1234567.
				String substring = linNum.substring(linNum.length() - 7, linNum.length());
				cmb.setText(substring);
				ToastUtils.ToastMessage(this, "已复制到剪切板");
				break;
			case R.id.back_iv:
				finish();
				break;
			case R.id.my_pull_ib:
				// Same margin toggle as the touch gestures, but without scrolling the content back
				// to the top.
				if (isColl) {
					ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) msg_sv.getLayoutParams();
					layoutParams.topMargin = 0;
					msg_sv.setLayoutParams(layoutParams);
					isColl = false;
					my_pull_ib.setImageResource(R.mipmap.my_pull);
				} else {
					ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) msg_sv.getLayoutParams();
					layoutParams.topMargin = msgMarMaxTop;
					msg_sv.setLayoutParams(layoutParams);
					isColl = true;
					my_pull_ib.setImageResource(R.mipmap.my_up_bg);
				}
				break;
			case R.id.my_follow_tv:
				if (userInfo.getIsMe().equals("0")) {
					// Following needs no confirmation. Unfollowing first asks through DialogPopup,
					// and only the confirm callback dismisses it and sends the request.
					if (userInfo.getIsFollow() == 0) {
						httpSavefollow();
					} else {
						new DialogPopup(OtherPerInfoActivity.this,
								"是否取消关注",
								"我再想想", "确认",
								new DialogPopup.CancelClick() {
									@Override
									public void onCancelClick(DialogPopup dialogPopup) {
									}
								}, new DialogPopup.ComitClick() {
							@Override
							public void onComitClick(DialogPopup dialogPopup) {
								dialogPopup.dismiss();
								httpSavefollow();
							}
						}).showReveal();
					}
				} else {
					intent = new Intent(this, EditInfoActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.my_msg_tv:
				// On another user's profile this opens a one-to-one chat using that user's id and
				// name; on one's own it opens settings.
				if (userInfo.getIsMe().equals("0")) {
					ChatInfo info = new ChatInfo();
					info.setType(TIMConversationType.C2C);
					info.setId(userInfo.getUserId());
					info.setChatName(userInfo.getUserName());
					intent = new Intent(this, ChatActivity.class);
					intent.putExtra("chat_info_vo", info);
					startActivity(intent);
				} else
					startActivity(new Intent(this, SettingActivity.class));
				break;
			case R.id.follow_cl:
				intent = new Intent(this, FollowListActivity.class);
				intent.putExtra("otherUserId", userId);
				startActivity(intent);
				break;
			case R.id.fan_cl:
				intent = new Intent(this, FanListActivity.class);
				intent.putExtra("otherUserId", userId);
				startActivity(intent);
				break;
			case R.id.zan_cl:
				intent = new Intent(this, ZanListActivity.class);
				intent.putExtra("otherUserId", userId);
				startActivity(intent);
				break;
			case R.id.my_more_ib:
				my_drawer_layout.openDrawer(GravityCompat.END);
				break;
			case R.id.more_ib:
				// Passes "2" and the viewed user's id, parsed with Integer.valueOf, to the popup
				// call.
				PopupUtils.showLaHeiPopup(this, "2",Integer.valueOf(userId));
				break;
			case R.id.my_rolue_desc_iv:
				intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("title", "属性说明");
				intent.putExtra("url", userInfo.getRoleUrl());
				startActivity(intent);
				break;
			case R.id.my_drawer_layout:
			case R.id.my_nav_view:
				my_drawer_layout.closeDrawer(GravityCompat.END);
				break;
			case R.id.my_rolue_oper_iv:
				// Reads the same stored role as initUserRuleData: 1 sends the protect request, 2
				// the replace request, and other values do nothing.
				int myOldRoule = (int) SPUtils.get(this, "linling_userRoles", 0);
				if (myOldRoule == 1) {
					httpProtectrole();
				} else if (myOldRoule == 2)
					//置换
					httpReplacerole();
				break;
		}
	}

	/**
	 * isStatus sends the current follow flag: "1" when already following, "0" otherwise. On
	 * success the local flag and button image are flipped, so the next tap sends the opposite
	 * value.
	 */
	private void httpSavefollow() {
		if (userInfo == null) {
			return;
		}
		Map<String, Object> params = new HashMap<>();
		params.put("beiUserId", userInfo.getUserId());
		if (userInfo.getIsFollow() == 1) {
			params.put("isStatus", "1");
		} else {
			params.put("isStatus", "0");
		}

		HttpUtils.okPost(this, Constants.URL_USERFOLLOW_SAVEFOLLOW, params, new HttpUtils.OnPostCall() {
			@Override
			public void onSuccess(String json, Call call, Response response) {
				Log.d("DymicDtlActivity", json);
				_ResponseVo vo = JsonUtil.getObject(json, _ResponseVo.class);
				_ResponseHeadVo head = vo.getRes_hd();
				if (head.getRes_code().equals("1")) {
					if (userInfo.getIsFollow() == 1) {
						userInfo.setIsFollow(0);
						if (my_follow_tv != null) {
							my_follow_tv.setBackground(getResources().getDrawable(R.mipmap.my_folow_add));
						}
						ToastShow("取消关注成功");
					} else {
						userInfo.setIsFollow(1);
						if (my_follow_tv != null) {
							my_follow_tv.setBackground(getResources().getDrawable(R.mipmap.my_follow_added));
						}
						ToastShow("关注成功");
					}
				} else {
					ToastUtils.ToastMessage(OtherPerInfoActivity.this, head.getMsg());
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {

			}
		});
	}

	/**
	 * Restarts banner autoplay and, if a current video player exists, resumes it cast to
	 * JcVideoPlayerDymic. onPause and onStop undo these steps.
	 */
	@Override
	public void onResume() {
		super.onResume();
		banner_1.startAutoPlay();
		if (JCVideoPlayerManager.getCurrentJcvd() != null) {
			((JcVideoPlayerDymic) JCVideoPlayerManager.getCurrentJcvd()).resume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (JCVideoPlayerManager.getCurrentJcvd() != null) {
			((JcVideoPlayerDymic) JCVideoPlayerManager.getCurrentJcvd()).pause();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		banner_1.stopAutoPlay();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Removes the countdown first, then unbinds the views (nulling the fields the callbacks
	 * check), unregisters from EventBus to pair with initView, and releases all videos.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(protTimeRun);
		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
		JCVideoPlayer.releaseAllVideos();
	}

	/**
	 * Menu selections are reported as handled with no further action; the drawer rows use
	 * onClickedView instead.
	 */
	@Override
	public boolean onNavigationItemSelected(MenuItem menuItem) {
		return true;
	}
}
