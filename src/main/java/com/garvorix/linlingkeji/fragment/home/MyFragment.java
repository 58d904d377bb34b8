/*
 * Shows a user profile screen: count values, name and id, age and area badges, a role panel with a
 * protection countdown, a banner carousel, wallet balance and voucher count, and two tabs whose
 * child fragments share the my_content container. initView binds the views, registers for
 * EventBus, sets listeners, shows the first child, and installs the scroll, touch and tab
 * handlers. initData draws the cached user and loads banners, while onResume and onHiddenChanged
 * fetch the user again; a successful user fetch chains into the role query. State shared across
 * callbacks is held in userInfo, rolueInfoVo, nowPage, and the collapse pair isColl/msgMarMaxTop.
 * httpQuerymyroles needs userInfo already set, and initUserRuleData needs both userInfo and
 * rolueInfoVo.
 */
package com.garvorix.linlingkeji.fragment.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.garvorix.linlingkeji.activity.common.MainActivity;
import com.garvorix.linlingkeji.activity.common.WebViewActivity;
import com.garvorix.linlingkeji.activity.home.msg.FanListActivity;
import com.garvorix.linlingkeji.activity.home.msg.FollowListActivity;
import com.garvorix.linlingkeji.activity.home.msg.ZanListActivity;
import com.garvorix.linlingkeji.activity.home.person.EditInfoActivity;
import com.garvorix.linlingkeji.activity.home.person.SetPayPwdActivity;
import com.garvorix.linlingkeji.activity.home.person.SettingActivity;
import com.garvorix.linlingkeji.activity.home.person.TaskCenterActivity;
import com.garvorix.linlingkeji.activity.home.person.WalletActivity;
import com.garvorix.linlingkeji.activity.home.person.coupon.MyCouponActivity;
import com.garvorix.linlingkeji.base.BaseFragment;
import com.garvorix.linlingkeji.fragment.my.MyDymicFragment;
import com.garvorix.linlingkeji.fragment.my.MyGoodsFragment;
import com.garvorix.linlingkeji.model._ResponseHeadVo;
import com.garvorix.linlingkeji.model._ResponseVo;
import com.garvorix.linlingkeji.model.response.ActiveVo;
import com.garvorix.linlingkeji.model.response.BannerListVo;
import com.garvorix.linlingkeji.model.response.BannerVo;
import com.garvorix.linlingkeji.model.response.JewelVo;
import com.garvorix.linlingkeji.model.response.RolueInfoVo;
import com.garvorix.linlingkeji.model.response.UserInfoVo;
import com.garvorix.linlingkeji.model.response.UserRolueVo;
import com.garvorix.linlingkeji.model.response.UserVo;
import com.garvorix.linlingkeji.utils.Constants;
import com.garvorix.linlingkeji.utils.HttpUtils;
import com.garvorix.linlingkeji.utils.UserUtil;
import com.garvorix.linlingkeji.view.popup.RoleChagePopup;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class MyFragment extends BaseFragment implements View.OnClickListener {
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

	@Bind(R.id.layout_my_follow_tv)
	RelativeLayout layoutMyFollowTv;
	@Bind(R.id.layout_my_msg_tv)
	RelativeLayout layoutMyMsgTv;

	/**
	 * The child pages are created lazily by setIndexFragment and then kept, being hidden or shown.
	 * myDymicFragment exists once initView runs, because nowPage starts at 1. myGoodsFragment
	 * stays null until the second tab is chosen, which is why callers check it for null.
	 */
	private MyDymicFragment myDymicFragment;
	private MyGoodsFragment myGoodsFragment;

	/**
	 * userInfo is first read from the cached JSON and then replaced by each successful operInfo
	 * response. rolueInfoVo is set only by httpQuerymyroles, so initUserRuleData and
	 * httpReplacerole depend on that call having succeeded.
	 */
	private UserInfoVo userInfo;
	private BannerListVo bannerListVo;
	private RolueInfoVo rolueInfoVo;

	private FragmentManager mFragmentManager;
	/**
	 * This is the top margin that moves msg_sv down into its collapsed position. It is computed
	 * once, in the first global layout, and stays 0 until then.
	 */
	private int msgMarMaxTop=0;
	/**
	 * isColl is true while msg_sv sits at msgMarMaxTop and the activity's bottom bar is hidden.
	 * Each collapse or expand path flips it together with the margin and the pull icon.
	 */
	private boolean isColl=false;
	/**
	 * nowPage is 1 for the first tab and 2 for the second. Pull-to-refresh uses it to choose which
	 * child to refresh.
	 */
	private int nowPage=1;
	/**
	 * bannList and bannImgList are kept index-aligned: bannImgList.get(i) is the image URL of
	 * bannList.get(i). The banner's position therefore indexes both lists.
	 */
	private ArrayList<BannerVo> bannList=new ArrayList<>();
	private ArrayList<String> bannImgList=new ArrayList<>();
	private boolean isFirstLoad=true;


	/**
	 * Both fields are filled by httpWithdrawal on each resume.
	 */
	@Bind(R.id.tv_balance_my_frag)
	TextView tvBalance;
	@Bind(R.id.tv_card_voucher_my_frag)
	TextView tvCardVoucher;

	@Override
	protected void initArgs(Bundle bundle) {

	}

	/**
	 * The order matters here. Views must be bound before listeners are set, mFragmentManager must
	 * exist before setIndexFragment runs, and myDymicFragment must exist before initScrollView's
	 * listeners can call it. The EventBus registration is paired with the unregister in
	 * onDestroyView.
	 */
	@Override
	protected void initView(Bundle bundle) {
		setContentView(R.layout.fragment_my);
		ButterKnife.bind(this,mView);
		EventBus.getDefault().register(this);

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
		linling_num_tv.setOnClickListener(this);
		layoutMyFollowTv.setOnClickListener(this);
		layoutMyMsgTv.setOnClickListener(this);
		// The child fragment manager keeps the two tab pages inside this fragment's lifecycle.
		mFragmentManager = getChildFragmentManager();

		setIndexFragment(nowPage);
		initScrollView();
		initTab();

	}

	/**
	 * Any posted UserInfoVo triggers a fresh fetch from the server; the event's own payload is not
	 * read.
	 */
	@Subscribe
	public void getUserInfo(UserInfoVo userInfoVo){
		httpOperInfo();
	}

	/**
	 * Sets my_content to the screen height minus the header's measured height plus y502. For
	 * example, with a 1920 px screen, a 700 px header and y502 resolving to 502 px, the height is
	 * 1722 px. The method must run after layout, because getHeight is 0 before measurement. The
	 * cast also requires that my_content's parent be a LinearLayout.
	 */
	public void initConHeig(){
		LinearLayout.LayoutParams layoutParams=((LinearLayout.LayoutParams)my_content.getLayoutParams());
		layoutParams.height=getScrnHeight()-msg_user_top_cl.getHeight()+getResources().getDimensionPixelSize(R.dimen.y502);
		my_content.setLayoutParams(layoutParams);
	}

	public void initScrollView(){
		// The listener stops the spinner at once and delegates to the current child's refresh. The
		// nowPage 2 branch relies on myGoodsFragment existing, which holds because nowPage becomes
		// 2 only alongside setIndexFragment(2).
		dymic_srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				dymic_srl.setRefreshing(false);
				if(nowPage==1){
					myDymicFragment.refresh();
				}else if(nowPage==2){
					myGoodsFragment.refresh();
				}
			}
		});


		//首次布局完成后计算收起时的上边距和内容高度
		msg_sv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener stays registered and fires on every layout pass; isFirstLoad limits
				// the work to the first pass. msgMarMaxTop is the screen height minus the avatar
				// height minus y120: with 1920, 200 and 120 px it comes to 1600 px.
				if(isFirstLoad){
					// If my_pho_iv is null here, msgMarMaxTop stays 0. isFirstLoad is still
					// cleared, so the value is not computed again.
					if(my_pho_iv!=null){
						msgMarMaxTop= getScrnHeight()
								- my_pho_iv.getHeight()-getResources().getDimensionPixelSize(R.dimen.y120);
					}

					initConHeig();
					isFirstLoad=false;
				}

			}
		});

		msg_sv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
				Log.d("scroll_debug","msg_sv.getScrollY() ===  "+msg_sv.getScrollY()+"    i1 ===  "+i1+"   i2 ===  "+i2+"   i3 ===  "+i3+"\n");
				// Past y100 pixels of scroll, the top bar most_top_cl is hidden. Past y500, the
				// children's lists are enabled so that they take over scrolling; below that they
				// are disabled and the outer NestedScrollView moves instead. Both checks read
				// getScrollY rather than the callback's arguments.
				if(msg_sv.getScrollY()>getResources().getDimensionPixelSize(R.dimen.y100)) {
					most_top_cl.setVisibility(View.GONE);
				}else{
					most_top_cl.setVisibility(View.VISIBLE);
				}
				if(msg_sv.getScrollY()>getResources().getDimensionPixelSize(R.dimen.y500)) {
					myDymicFragment.setRvEnable(true);
					if(myGoodsFragment!=null){
						myGoodsFragment.setRvEnable(true);
					}

				}else{
					myDymicFragment.setRvEnable(false);
					if(myGoodsFragment!=null){
						myGoodsFragment.setRvEnable(false);
					}
				}

			}
		});

		msg_sv.setOnTouchListener(new View.OnTouchListener() {
			// lastY holds the ACTION_DOWN position. It lives in the listener instance, so it
			// carries across the events of one gesture.
			float lastY=0;
			float lastMove=0;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN://监听按下时
						lastY = event.getY();
						break;
					case MotionEvent.ACTION_UP:// 监听离开时
						float y2 = event.getY();
						// The finger was lifted above its starting point while collapsed. The
						// panel expands: the margin goes back to 0, scroll returns to the top, and
						// the bottom bar shows again.
						if(isColl&&y2<lastY){
							ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) msg_sv.getLayoutParams();
							layoutParams.topMargin = 0;
							msg_sv.setLayoutParams(layoutParams);
							isColl = false;
							msg_sv.scrollTo(0,0);
							my_pull_ib.setImageResource(R.mipmap.my_pull);
							((MainActivity)getActivity()).setmLLBottomVis();
						}else if(!isColl&&y2>lastY&&msg_sv.getScrollY()==0){
							// The finger was lifted below its starting point while expanded and
							// already scrolled to the top. msg_sv drops by msgMarMaxTop, the
							// bottom bar hides, and scrollIdle resets the scroll once the new
							// margin is applied.
							ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) msg_sv.getLayoutParams();
							layoutParams.topMargin = msgMarMaxTop;
							msg_sv.setLayoutParams(layoutParams);
							isColl = true;
							my_pull_ib.setImageResource(R.mipmap.my_up_bg);
							((MainActivity)getActivity()).setmLLBottomGone();
							scrollIdle();
						}

						break;
					case MotionEvent.ACTION_MOVE:// 滑动时
						float y1 = event.getY();
						// A collapsed panel can also expand mid-gesture. An upward drag of more
						// than 150 px, for example down at 900 and now at 700 (200 > 150), expands
						// at once. Since isColl becomes false, the ACTION_UP branches then do
						// nothing.
						if(isColl&&y1<lastY&&lastY-y1>150){
							ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) msg_sv.getLayoutParams();
							layoutParams.topMargin = 0;
							msg_sv.setLayoutParams(layoutParams);
							isColl = false;
							msg_sv.scrollTo(0,0);
							my_pull_ib.setImageResource(R.mipmap.my_pull);
							((MainActivity)getActivity()).setmLLBottomVis();
						}
						break;
					default:
						break;
				}
				// Returning false lets the NestedScrollView still receive the touch and scroll
				// normally.
				return false;
			}
		});
	}

	@Override
	protected void initData() {
		// The cached user JSON is stored under linling_userInfoData, with an empty string as
		// default. initUserData dereferences userInfo immediately, so the cache must parse to a
		// user before the network refresh arrives.
		userInfo= JsonUtil.getObject((String) SPUtils.get(getActivity(),"linling_userInfoData",""),UserInfoVo.class);
		initUserData();
		httpBannerList();
	}


	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// On hide, only myDymicFragment's visibility hint is cleared.
		if(hidden){
			if(myDymicFragment!=null){
				myDymicFragment.setUserVisibleHint(false);
			}
		}else{
			// The fragment is shown again rather than re-created, so the user, the role (through
			// httpOperInfo) and the banners are all reloaded.
			initUserData();
			httpOperInfo();
			httpBannerList();
			if(myDymicFragment!=null){
				myDymicFragment.setUserVisibleHint(true);
			}
			if(myGoodsFragment!=null){
				myGoodsFragment.setUserVisibleHint(true);
			}
		}
	}

	/**
	 * Defers scrollTo(0, 0) by 2 ms to a later turn of the view's message queue, after the margin
	 * change posted by setLayoutParams. The null check covers a call after unbind.
	 */
	public void scrollIdle() {
		if (msg_sv != null) {
			msg_sv.postDelayed(new Runnable() {
				@Override
				public void run() {
					msg_sv.scrollTo(0, 0);
				}
			}, 2);
		}
	}

	/**
	 * Fetches the user whose id is stored under operId. On res_code "1", it replaces userInfo,
	 * redraws, and only then queries roles, because that query reads userInfo's id. Any other code
	 * shows the server's message, and onError drops failures silently.
	 */
	private void httpOperInfo(){
		Map<String,Object> map=new HashMap<>();
		map.put("userId",  SPUtils.get(getActivity(),"operId",""));
		HttpUtils.okPost(getActivity(), Constants.URL_USER_OPERINFO, map, new HttpUtils.OnPostCall() {
			@Override
			public void onSuccess(String result, Call call, Response response) {
				Log.d("MyFragment",result);
				_ResponseVo _responseVo=JsonUtil.getObject(result,_ResponseVo.class);
				_ResponseHeadVo _responseHeadVo = _responseVo.getRes_hd();
				if(_responseHeadVo.getRes_code().equals("1")){
					UserVo userVo=JsonUtil.getObjectFromObject(_responseVo.getRes_bd(), UserVo.class);
					userInfo =userVo.getUser();
					initUserData();
					httpQuerymyroles();
				}else{
					ToastUtils.ToastMessage(getActivity(),_responseHeadVo.getMsg());
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {

			}
		});
	}

	//获取属性信息
	private void httpQuerymyroles(){

		Map<String,Object> map=new HashMap<>();
		// This reads userInfo, so it must run after userInfo is set. On success, rolueInfoVo is
		// stored and the role panel is redrawn.
		map.put("userId",  userInfo.getUserId());
		HttpUtils.okPost(getActivity(), Constants.URL_USERROLESRECORD_QUERYMYROLES, map, new HttpUtils.OnPostCall() {
			@Override
			public void onSuccess(String result, Call call, Response response) {
				Log.d("MyFragment",result);
				_ResponseVo _responseVo=JsonUtil.getObject(result,_ResponseVo.class);
				_ResponseHeadVo _responseHeadVo = _responseVo.getRes_hd();
				if(_responseHeadVo.getRes_code().equals("1")){
					UserRolueVo userRolueVo=JsonUtil.getObjectFromObject(_responseVo.getRes_bd(), UserRolueVo.class) ;
					rolueInfoVo=userRolueVo.getUser();
					initUserRuleData();
				}else{
					ToastUtils.ToastMessage(getActivity(),_responseHeadVo.getMsg());
				}

			}

			@Override
			public void onError(Call call, Response response, Exception e) {

			}
		});

	}

	//转为置换属性接口
	private void httpReplacerole() {
		// oldRole is captured before the request, so the popup can show both the previous role and
		// the new one.
		String oldRole = String.valueOf(rolueInfoVo.getUserRoles());
		Map<String, Object> map = new HashMap<>();
		map.put("userId", userInfo.getUserId());
		HttpUtils.okPost(getActivity(), Constants.URL_USERROLESRECORD_REPLACEROLE, map, new HttpUtils.OnPostCall() {
			@Override
			public void onSuccess(String result, Call call, Response response) {
				Log.d("MyFragment", result);
				_ResponseVo responseVo = JsonUtil.getObject(result, _ResponseVo.class);
				_ResponseHeadVo _responseHeadVo = responseVo.getRes_hd();
				if (_responseHeadVo.getRes_code().equals("1")) {
					// Roles are queried again to refresh the panel, whether or not the popup below
					// succeeds.
					httpQuerymyroles();

					try {
						Gson gson = JsonUtil.getGson();
						// res_bd is held as a generic object, so it is serialised with Gson and
						// read back as a JSONObject. A missing or non-integer userRoles throws,
						// and only the popup is skipped.
						JSONObject jsonObject = new JSONObject(gson.toJson(responseVo.getRes_bd()));
						int newRole = jsonObject.getInt("userRoles");
						new RoleChagePopup(getContext(), userInfo.getUserSex(), oldRole, String.valueOf(newRole)).showReveal();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					ToastUtils.ToastMessage(getActivity(), _responseHeadVo.getMsg());
				}

			}

			@Override
			public void onError(Call call, Response response, Exception e) {

			}
		});
	}

	//为属性保护器
	private void httpProtectrole(){
		Map<String,Object> map=new HashMap<>();
		map.put("userId",  userInfo.getUserId());
		HttpUtils.okPost(getActivity(), Constants.URL_USERROLESRECORD_PROTECTROLE, map, new HttpUtils.OnPostCall() {
			@Override
			public void onSuccess(String result, Call call, Response response) {
				Log.d("MyFragment",result);
				_ResponseVo _responseVo=JsonUtil.getObject(result,_ResponseVo.class);
				_ResponseHeadVo _responseHeadVo = _responseVo.getRes_hd();
				if(_responseHeadVo.getRes_code().equals("1")){
					// Success only queries roles again, so the panel redraws with the new
					// protection state and its countdown.
					httpQuerymyroles();
				}else{
					ToastUtils.ToastMessage(getActivity(),_responseHeadVo.getMsg());
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {

			}
		});

	}

	private void httpBannerList() {
		Map<String,Object> map=new HashMap<>();
		// banType "1" is the only request parameter.
		map.put("banType",  "1");
		HttpUtils.okPost(getActivity(), Constants.URL_BANNER_BANNERLIST, map, new HttpUtils.OnPostCall() {
			@Override
			public void onSuccess(String result, Call call, Response response) {
				Log.d("MyFragment",result);
				_ResponseVo _responseVo=JsonUtil.getObject(result,_ResponseVo.class);
				_ResponseHeadVo _responseHeadVo = _responseVo.getRes_hd();
				if(_responseHeadVo.getRes_code().equals("1")){
					bannerListVo=JsonUtil.getObjectFromObject(_responseVo.getRes_bd(), BannerListVo.class) ;
					// Both lists are cleared and refilled together before initBanner, which keeps
					// them index-aligned. A failed request leaves the previous banners in place.
					bannList.clear();
					bannImgList.clear();
					bannList.addAll(bannerListVo.getList());
					int size=bannList.size();
					for(int i=0;i<size;i++){
						bannImgList.add(bannList.get(i).getWebImgUrl());
					}

					initBanner();
				}else{
					ToastUtils.ToastMessage(getActivity(),_responseHeadVo.getMsg());
				}

			}

			@Override
			public void onError(Call call, Response response, Exception e) {

			}
		});

	}

	/**
	 * Draws everything from userInfo alone. It needs userInfo to be non-null, and getIsMe must
	 * also be non-null because equals is called on it.
	 */
	public void initUserData(){
		fan_val_tv.setText(""+userInfo.getCountFans());
		my_zan_val_tv.setText(""+userInfo.getCountZan());
		follow_val_tv.setText(""+userInfo.getCountFollow());
		name_tv.setText(userInfo.getUserName());
		// The copy handler in onClick takes the last 7 characters of this text.
		linling_num_tv.setText("·邻零号: "+userInfo.getUserId());

		// A sex of "1" selects the male image path; any other value, including blank, selects the
		// female one. The age goes into the file name, so age 25 gives an image named 1-25.png.
		if(!StringUtils.isBlank(userInfo.getUserSex())&&userInfo.getUserSex().equals("1")){
			String afterUrl="https://img.example/ageSex/male/1-"+userInfo.getAge()+".png";
			Glide.with(BaseApplication.getContext()).load(afterUrl).into(age_sex_tv);
		}else {
			String afterUrl="https://img.example/ageSex/female/2-"+userInfo.getAge()+".png";
			Glide.with(BaseApplication.getContext()).load(afterUrl).into(age_sex_tv);
		}

		String areaUrl;
		// A realAreaId of 1 selects the local image; every other value selects the non-local one.
		if(userInfo.getRealAreaId()==1){
			areaUrl="https://img.example/ageSex/areaId/local.png";

		}else{
			areaUrl="https://img.example/ageSex/areaId/noLocal.png";
		}

		Glide.with(BaseApplication.getContext()).load(areaUrl).into(area_tv);

		city_tv.setText(userInfo.getCity());

		if(!StringUtils.isBlank(userInfo.getCity())){
			city_tv.setVisibility(View.VISIBLE);
		}else{
			city_tv.setVisibility(View.GONE);
		}

		if(!StringUtils.isBlank(userInfo.getDistDesc())){
			distance_tv.setVisibility(View.VISIBLE);
		}else{
			distance_tv.setVisibility(View.GONE);
		}

		// The text is set even when the view is hidden, so a blank description still yields the
		// prefix alone.
		distance_tv.setText("离家"+userInfo.getDistDesc());

		Glide.with(BaseApplication.getContext())
				.load(UserUtil.getUserRoles(String.valueOf(userInfo.getUserRoles())))
				.apply(RequestOptions.bitmapTransform(new CircleCrop()))
				.into(my_pro_iv);
		Glide.with(BaseApplication.getContext())
				.load(userInfo.getIcoImg())
				.apply(RequestOptions.bitmapTransform(new CircleCrop()))
				.into(my_pho_iv);

		// An isMe value of "0" shows the follow and message images and more_ib. Any other value
		// shows the edit and settings images and my_more_ib.
		if(userInfo.getIsMe().equals("0")){
			my_follow_tv.setBackground(getResources().getDrawable(R.mipmap.my_folow_add));
			my_msg_tv.setBackground(getResources().getDrawable(R.mipmap.my_post_msg));
			my_more_ib.setVisibility(View.GONE);
			more_ib.setVisibility(View.VISIBLE);
		}else{
			my_follow_tv.setBackground(getResources().getDrawable(R.mipmap.my_edit_btn));
			my_msg_tv.setBackground(getResources().getDrawable(R.mipmap.my_set_btn));
			my_more_ib.setVisibility(View.VISIBLE);
			more_ib.setVisibility(View.GONE);
		}
	}

	/**
	 * Needs userInfo (for the sex) and rolueInfoVo, so it is called only from httpQuerymyroles'
	 * success path.
	 */
	public void initUserRuleData(){

		Glide.with(BaseApplication.getContext())
				.load(UserUtil.getUserRoles(String.valueOf(rolueInfoVo.getUserRoles())))
				.apply(RequestOptions.bitmapTransform(new CircleCrop()))
				.into(my_rol_iv);

		my_rol_big_iv.setBackground(getResources().getDrawable(UserUtil.getMyRoluBgArr(userInfo.getUserSex(),String.valueOf(rolueInfoVo.getUserRoles()))));

		String[] my_rolue_arr=getResources().getStringArray(R.array.user_rolue_arr);
		// getUserRoles is used as a 1-based index into user_rolue_arr, so role 2 reads element 1.
		// A role of 0, or one larger than the array length, throws here.
		my_rolue_til_tv.setText("当前属性: "+my_rolue_arr[rolueInfoVo.getUserRoles()-1]);
		my_rolue_desc_tv.setText("属性技能: "+rolueInfoVo.getRoleContent());

		//操作属性
		int userRole = (int) SPUtils.get(getContext(),"linling_userRoles",0);
		if(userRole==1){
			my_rolue_oper_iv.setBackground(getResources().getDrawable(R.mipmap.my_rolue_prot_bg));
			my_rolue_oper_iv.setVisibility(View.VISIBLE);
		}else if(userRole==2){
			my_rolue_oper_iv.setBackground(getResources().getDrawable(R.mipmap.my_rolue_att));
			my_rolue_oper_iv.setVisibility(View.VISIBLE);
		}else{
			my_rolue_oper_iv.setVisibility(View.GONE);
		}

		// An isProect value of "1" shows the protector's avatar, the time text and the bottom
		// image, then starts the countdown. Otherwise INVISIBLE keeps their layout space.
		if(rolueInfoVo.getIsProect().equals("1")){
			Glide.with(BaseApplication.getContext())
					.load(rolueInfoVo.getIcoImg())
					.apply(RequestOptions.bitmapTransform(new CircleCrop()))
					.into(my_pho_in_iv);
			my_pho_in_iv.setVisibility(View.VISIBLE);
			my_protect_time_tv.setVisibility(View.VISIBLE);
			my_pho_in_bom_iv.setVisibility(View.VISIBLE);

			// From here on, protTimeRun reposts itself every 1000 ms; the removeCallbacks in
			// onDestroyView is what stops it.
			handler.post(protTimeRun);
		}else{
			my_pho_in_iv.setVisibility(View.INVISIBLE);
			my_protect_time_tv.setVisibility(View.INVISIBLE);
			my_pho_in_bom_iv.setVisibility(View.INVISIBLE);
		}

	}

	private Handler handler=new Handler();
	/**
	 * Redraws the remaining protection time from endTimeStr through CalendarUtil, then schedules
	 * itself again 1 s later on the same handler.
	 */
	private Runnable protTimeRun=new Runnable() {
		@Override
		public void run() {
			my_protect_time_tv.setText(CalendarUtil.get_protect_time(rolueInfoVo.getEndTimeStr()));
			handler.postDelayed(protTimeRun,1000);
		}
	};

	public void initBanner(){
		try{
			// The second argument to setData is null, and loadBanner supplies each page from
			// bannImgList by position. Any exception in this setup is caught and printed, leaving
			// the banner as it was.
			banner_1.setData(bannImgList,null);
			banner_1.setmAdapter(new XBanner.XBannerAdapter() {
				@Override
				public void loadBanner(XBanner banner, Object model, View view, int position) {
					//从网络加载图片
					int radio=getResources().getDimensionPixelSize(R.dimen.y10);
					RoundedCorners roundedCorners = new RoundedCorners(radio);

					// The corner radius is y10 pixels, resolved on every page load.
					Glide.with(BaseApplication.getContext()).load(bannImgList.get(position)).apply(RequestOptions.bitmapTransform(roundedCorners)).into((ImageView) view);

					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							ActiveVo activeVo=new ActiveVo();
							activeVo.setId(bannerListVo.getList().get(position).getId());

							Intent intent = new Intent(getActivity(), WebViewActivity.class);
							intent.putExtra("title",bannList.get(position).getBanTitle());
							String url=bannList.get(position).getHtmlUrl();
							// When isLogin is "1", the user id is appended as a query, so
							// page.html becomes page.html?userId=42 for user 42. Otherwise the URL
							// is used unchanged.
							url=bannList.get(position).getIsLogin().equals("1")?url+"?userId="+userInfo.getUserId():url;
							intent.putExtra("url",url);
							intent.putExtra("right","share");
							intent.putExtra("ActiveVo",activeVo);
							startActivity(intent);
						}
					});

				}
			});
			banner_1.setPageTransformer(Transformer.Default);
			banner_1.setPageChangeDuration(1000);
		}catch (Exception e){
			e.printStackTrace();
		}

	}
	public void initTab(){
		String arr[]={"动态", "商品"};
		for(int i=0,len=arr.length;i<len;i++){
			my_tab.addTab(my_tab.newTab().setText(arr[i]));
		}
		// Tabs are matched by their text, so the case labels must stay equal to the strings in
		// arr.
		my_tab.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(XTabLayout.Tab tab) {
				switch (tab.getText().toString()){
					case "动态":
						// scrollY is captured before the switch and reapplied 5 ms later, after
						// the transaction has run. Switching to the second tab keeps whatever
						// scroll results.
						int scrollY=msg_sv.getScrollY();
						nowPage = 1;
						setIndexFragment(1);
						msg_sv.postDelayed(new Runnable() {
							@Override
							public void run() {
								msg_sv.scrollTo(0,scrollY);
							}
						},5);
						break;
					case "商品":
						nowPage = 2;
						setIndexFragment(2);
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

		// setIndexFragment(nowPage) in initView has already shown the first child, so the page
		// does not depend on whether this selection fires the listener.
		my_tab.getTabAt(0).select();

	}

	/**
	 * Hides every existing child, then adds the chosen one on first use or shows it if it already
	 * exists. Any other curPos just hides everything. commitAllowingStateLoss permits the commit
	 * after state is saved, and the change can be lost if that state is later restored.
	 */
	private void setIndexFragment(int curPos) {
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (curPos) {
			case 1:
				if(myDymicFragment==null){
					myDymicFragment = new MyDymicFragment();
					transaction.add(R.id.my_content, myDymicFragment);
				}else{
					transaction.show(myDymicFragment);
				}
				break;
			case 2:
				if(myGoodsFragment==null){
					myGoodsFragment = new MyGoodsFragment();
					transaction.add(R.id.my_content, myGoodsFragment);
				}else{
					transaction.show(myGoodsFragment);
				}
				break;
			default:
				break;
		}

		transaction.commitAllowingStateLoss();
	}
	private void cleanFragment(FragmentTransaction transaction) {
		transaction.commit();
	}
	private void hideFragments(FragmentTransaction transaction) {
		if (myDymicFragment != null) {
			transaction.hide(myDymicFragment);
		}
		if (myGoodsFragment != null) {
			transaction.hide(myGoodsFragment);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.my_pull_ib:
				// The pull button toggles between the same two states as the touch handler, but it
				// does not reset the scroll.
				if(isColl){
					ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) msg_sv.getLayoutParams();
					layoutParams.topMargin = 0;
					msg_sv.setLayoutParams(layoutParams);
					isColl = false;
					my_pull_ib.setImageResource(R.mipmap.my_pull);
					((MainActivity)getActivity()).setmLLBottomVis();
				}else{
					ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) msg_sv.getLayoutParams();
					layoutParams.topMargin = msgMarMaxTop;
					msg_sv.setLayoutParams(layoutParams);
					isColl = true;
					my_pull_ib.setImageResource(R.mipmap.my_up_bg);
					((MainActivity)getActivity()).setmLLBottomGone();
				}
				break;
			// openDrawer is called once immediately and again 20 ms later through more_ib's
			// message queue.
			case R.id.my_more_ib:
				((MainActivity)getActivity()).openDrawer();
				more_ib.postDelayed(new Runnable() {
					@Override
					public void run() {
						((MainActivity)getActivity()).openDrawer();
					}
				},20);

				break;
			case R.id.my_follow_tv:
				Intent intent1=new Intent(getActivity(), EditInfoActivity.class);
				startActivity(intent1);
				break;
			case R.id.my_msg_tv:
				Intent intent2=new Intent(getActivity(), SettingActivity.class);
				startActivity(intent2);
				break;
			case R.id.follow_cl:
				Intent intent3=new Intent(getContext(), FollowListActivity.class);
				// All three lists receive the stored operId as otherUserId, not userInfo's id.
				intent3.putExtra("otherUserId", (String) SPUtils.get(getActivity(), "operId",""));
				startActivity(intent3);
				break;
			case R.id.fan_cl:
				Intent intent4=new Intent(getContext(), FanListActivity.class);
				intent4.putExtra("otherUserId", (String) SPUtils.get(getActivity(), "operId",""));
				startActivity(intent4);
				break;
			case R.id.zan_cl:
				Intent intent5=new Intent(getContext(), ZanListActivity.class);
				intent5.putExtra("otherUserId", (String) SPUtils.get(getActivity(), "operId",""));
				startActivity(intent5);
				break;
			case R.id.my_rolue_desc_iv:
				Intent intent6=new Intent(getActivity(), WebViewActivity.class);
				intent6.putExtra("title","属性说明");
				intent6.putExtra("url",userInfo.getRoleUrl());
				startActivity(intent6);
				break;
			case R.id.my_rolue_oper_iv:
				// The request is chosen by the same cached role value that set the button's image
				// in initUserRuleData: 1 protects, 2 replaces, and any other value does nothing.
				int userRole = (int) SPUtils.get(getContext(),"linling_userRoles",0);
				if(userRole==1){
					httpProtectrole();
				}else if(userRole==2){
					httpReplacerole();
				}
				break;
			case R.id.linling_num_tv:
				ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
				String nums=linling_num_tv.getText().toString();
				// Takes the last 7 characters of the displayed text, so an id of 1234567 copies
				// "1234567". A longer id is cut to its last 7 characters.
				ClipData clipData=ClipData.newPlainText("Label", nums.substring(nums.length()-7));
				cmb.setPrimaryClip(clipData);
				ToastUtils.ToastMessage(getContext(),"已复制到剪切板");
				break;
		}
	}
	@Override
	public void onResume() {
		super.onResume();

		// User info and balance are fetched on every resume, and the banner autoplay started here
		// is stopped in onStop.
		httpOperInfo();
		httpWithdrawal();

		banner_1.startAutoPlay();
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onStop() {
		super.onStop();
		banner_1.stopAutoPlay();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Binds the fields against the view that BaseFragment returns; the unbind in onDestroyView
		// clears them again.
		View view=super.onCreateView(inflater, container, savedInstanceState);
		ButterKnife.bind(this,view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The countdown is removed first, so protTimeRun does not fire against unbound views. The
		// EventBus unregister matches the register in initView.
		handler.removeCallbacks(protTimeRun);
		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
	}


	@OnClick({R.id.tv_balance_my_frag, R.id.tv_des_balance_my_frag, R.id.tv_dw_balance_my_frag, R.id.iv_to_work_my_frag, R.id.tv_card_voucher_my_frag, R.id.tv_des_card_voucher_my_frag, R.id.tv_dw_card_voucher_my_frag})
	public void onViewClicked(View view) {
		// Each group of three ids (value, description and arrow) opens the same screen, and the
		// work image opens the task center.
		switch (view.getId()) {
			case R.id.tv_des_balance_my_frag:
			case R.id.tv_balance_my_frag:
			case R.id.tv_dw_balance_my_frag:
				startActivity(new Intent(getActivity(), WalletActivity.class));

				break;
			case R.id.tv_des_card_voucher_my_frag:
			case R.id.tv_card_voucher_my_frag:
			case R.id.tv_dw_card_voucher_my_frag:
				startActivity(new Intent(getActivity(), MyCouponActivity.class));

				break;
			case R.id.iv_to_work_my_frag:
				startActivity(new Intent(getActivity(), TaskCenterActivity.class));

				break;
		}
	}

	public void httpWithdrawal() {
		// The request is posted with an empty map.
		HashMap<String, Object> map = new HashMap<>();
		HttpUtils.okPost(getActivity(), Constants.URL_userAccount_accJewel, map, new HttpUtils.OnPostCall() {
			@Override
			public void onSuccess(String result, Call call, Response response) {
				_ResponseVo responseVo = JsonUtil.getObject(result, _ResponseVo.class);
				_ResponseHeadVo responseHeadVo = responseVo.getRes_hd();
				if (responseHeadVo.getRes_code().equals("1")) {

					JewelVo jewelVo = JsonUtil.getObjectFromObject(responseVo.getRes_bd(), JewelVo.class);

					// An isPayPwd value of "1" shows the jewel amount and the ticket count.
					// Otherwise SetPayPwdActivity opens with pwdType "1" and the hosting activity
					// is finished.
					if (jewelVo.getIsPayPwd().equals("1")) {

						tvBalance.setText(jewelVo.getJewel());
						// Six or more characters, such as "123456", shrink the balance text to 15
						// sp; a shorter one gets the layout's 18 sp back.
						if (jewelVo.getJewel().length() >= 6) {
							tvBalance.setTextSize(15);
						} else {
							tvBalance.setTextSize(18);
						}
						tvCardVoucher.setText(String.valueOf(jewelVo.getTicketCount()));

					} else {//未设置提现密码时跳转设置密码
						Intent intent = new Intent(getActivity(), SetPayPwdActivity.class);
						intent.putExtra("pwdType", "1");
						startActivity(intent);
						getActivity().finish();
					}

				} else {
					ToastUtils.ToastMessage(getActivity(), responseHeadVo.getMsg());
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {

			}
		});

	}
}
