/*
 * Binds each DymicVo into an item_dymic_coll row of a BaseQuickAdapter list: author badge and
 * photo, age/sex and locality badges, city, collapsible text, formatted counters and like state,
 * then one media area chosen by getContentType. Type "1" sets up an inline JcVideoPlayerDymic and
 * forwards its click, share and update callbacks to listeners the host supplies through the
 * setters. Type "2" shows either an image grid or one image, and each opens DymicImgDtlActivity
 * with a shared-element transition. Tapping the row or the comment button opens DymicDtlActivity,
 * and the share button opens a DymicSharePopup.
 */
package com.garvorix.linlingkeji.adapter;

import android.app.ActivityOptions;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.graphics.Point;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.linling.mylibrary.utils.MeasureUtil;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.widget.showalltextview.ShowAllTextView;
import com.garvorix.linlingkeji.BaseApplication;
import com.garvorix.linlingkeji.R;
import com.garvorix.linlingkeji.activity.home.DymicDtlActivity;
import com.garvorix.linlingkeji.activity.home.DymicImgDtlActivity;
import com.garvorix.linlingkeji.base.BaseActivity;
import com.garvorix.linlingkeji.model.response.DymicVo;
import com.garvorix.linlingkeji.utils.ActivityUtil;
import com.garvorix.linlingkeji.utils.BlurTransformation;
import com.garvorix.linlingkeji.utils.FormatNum;
import com.garvorix.linlingkeji.utils.UserUtil;
import com.garvorix.linlingkeji.view.JcVideoPlayerDymic;
import com.garvorix.linlingkeji.view.popup.DymicSharePopup;

import java.util.List;
import java.util.Map;

public class DymicCollAdapter extends BaseQuickAdapter<DymicVo> {
    /**
     * Called directly, with no null check, when a video row's player reports a click, so it must
     * be set before any video row is shown.
     */
    private MyDymicPageRvAdapter.OnItemClickListener onItemClickListener;
    /**
     * Like onItemClickListener, this is called without a null check from the player's share
     * callback.
     */
    private MyDymicPageRvAdapter.OnShareItemClickListener onShareItemClickListener;
    /**
     * Optional: the forwarding callback checks it for null, so video rows still work when it is
     * unset.
     */
    private MyDymicPageRvAdapter.UpdateVoListener updateVoListener;
    private int currPosi;


    /**
     * Badge drawables in role order: role "1" maps to index 0 through role "5" to index 4, as read
     * by getUserRoles.
     */
    int imgArr[] = new int[]{R.mipmap.jin, R.mipmap.mu, R.mipmap.shui, R.mipmap.huo,R.mipmap.tu};

    public MyDymicPageRvAdapter.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(MyDymicPageRvAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MyDymicPageRvAdapter.OnShareItemClickListener getOnShareItemClickListener() {
        return onShareItemClickListener;
    }

    public void setOnShareItemClickListener(MyDymicPageRvAdapter.OnShareItemClickListener onShareItemClickListener) {
        this.onShareItemClickListener = onShareItemClickListener;
    }

    public MyDymicPageRvAdapter.UpdateVoListener getUpdateVoListener() {
        return updateVoListener;
    }

    public void setUpdateVoListener(MyDymicPageRvAdapter.UpdateVoListener updateVoListener) {
        this.updateVoListener = updateVoListener;
    }

    public DymicCollAdapter(List<DymicVo> data) {
        // Every row inflates item_dymic_coll, and BaseQuickAdapter then calls convert for each
        // bound item.
        super(R.layout.item_dymic_coll, data);


    }


    @Override
    protected void convert(BaseViewHolder helper, DymicVo item) {
        // The adapter position as of this bind. The click handlers and player closures below
        // capture it, so they use whatever item sits at this index in getData() when they run.
        final int position = helper.getAdapterPosition();
        // These four child views report clicks through BaseQuickAdapter's item-child click
        // mechanism. zhuan_iv gets a direct listener further down, which replaces this one because
        // a view holds a single click listener.
        helper.setOnClickListener(R.id.zhuan_iv, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.zan_iv, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.photo_iv, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.del_tv, new OnItemChildClickListener());

        final ConstraintLayout dymic_item_cl = helper.getView(R.id.dymic_item_cl);
        final ImageButton comm_iv = helper.getView(R.id.comm_iv);
        ImageView pro_iv = helper.getView(R.id.pro_iv);
        // getUserRoles turns the role string into a local drawable id, which is shown
        // circle-cropped.
        Glide.with(BaseApplication.getContext())
                .load(getUserRoles(item.getUserRoles()))
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(pro_iv);
        helper.setText(R.id.til_tv, item.getUserName());
        ImageView photo_iv = helper.getView(R.id.photo_iv);
        // The author photo is circle-cropped, with dymic_pho_place shown until it loads.
        Glide.with(BaseApplication.getContext())
                .load(item.getIcoImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .placeholder(R.mipmap.dymic_pho_place))
                .into(photo_iv);
        ImageView age_sex_tv = helper.getView(R.id.age_sex_tv);
        // Sex "1" selects the male badge set, and any other value, including blank, selects the
        // female set. The age is appended as-is, so age 25 gives a file name ending in 1-25.png.
        if (!StringUtils.isBlank(item.getUserSex()) && item.getUserSex().equals("1")) {
            String url = "https://img.example/ageSex/male/1-" + item.getAge() + ".png";
            Glide.with(BaseApplication.getContext())
                    .load(url)
                    .into(age_sex_tv);
        } else {
            String url = "https://img.example/ageSex/female/2-" + item.getAge() + ".png";
            Glide.with(BaseApplication.getContext())
                    .load(url)
                    .into(age_sex_tv);
        }

        ImageView area_iv = helper.getView(R.id.area_tv);
        String url = "";
        // Only realAreaId 1 gets the local badge; every other value, including 0, gets the
        // non-local one.
        if (item.getRealAreaId() == 1) {
            url = "https://img.example/ageSex/areaId/local.png";
        } else {
            url = "https://img.example/ageSex/areaId/noLocal.png";
        }

        Glide.with(BaseApplication.getContext())
                .load(url)
                .into(area_iv);

        TextView city_tv = helper.getView(R.id.city_tv);
        // A blank city shows the fixed fallback text instead. Both branches make the view visible,
        // so a recycled row never stays hidden.
        if (!StringUtils.isBlank(item.getCity())) {
            city_tv.setText(item.getCity());
            city_tv.setVisibility(View.VISIBLE);
        } else {
            city_tv.setText("未知");
            city_tv.setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.distance_tv, item.getUserFrom());

        ShowAllTextView showAllTextView = helper.getView(R.id.content_tv);
        showAllTextView.setMaxShowLines(3);
        showAllTextView.setMyText(item.getActionContent());

        // Each count is turned into a string and passed to FormatNum.formatNum with false. The
        // view count is also wrapped in a fixed prefix and suffix.
        helper.setText(R.id.win_tv, "浏览" + FormatNum.formatNum(item.getWinCount() + "", false) + "次");
        helper.setText(R.id.zhuan_tv, FormatNum.formatNum(item.getZhuanCount() + "", false));
        helper.setText(R.id.comm_tv, FormatNum.formatNum(item.getCommCount() + "", false));
        helper.setText(R.id.zan_tv, FormatNum.formatNum(item.getZanCount() + "", false));
        ImageButton zan_iv = helper.getView(R.id.zan_iv);
        UserUtil.setZanLp(mContext, zan_iv, item);

        // isZan 1 clears the foreground to a translucent color and uses zan_00026 as background.
        // Any other value shows the like icon over a translucent background. Both branches set
        // both properties, so a recycled button never mixes the two states.
        if (item.getIsZan() == 1) {
            zan_iv.setImageResource(R.color.translucent_background);
            zan_iv.setBackgroundResource(R.drawable.zan_00026);
        } else {
            zan_iv.setImageResource(R.mipmap.like);
            zan_iv.setBackgroundResource(R.color.translucent_background);
        }

        final JcVideoPlayerDymic jc_player = helper.getView(R.id.jc_player);
        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns early when BaseActivity.isFastClick reports a rapid repeat tap, so quick
                // taps don't open several detail screens.
                if (BaseActivity.isFastClick()) return;
                Intent intent = new Intent(mContext, DymicDtlActivity.class);
                // The item is read from getData() at the captured position rather than taken from
                // the bound item, and that position is passed along with it.
                intent.putExtra("dymicVo", getData().get(position));
                intent.putExtra("position", position);

                // Video rows animate the player into the detail screen as the shared element
                // dymic_vdo_share_trans; other rows start with no transition. A null content type
                // throws here, as it also does in the switch below.
                if (item.getContentType().equals("1")) {
                    mContext.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(
                            ActivityUtil.getCurrActivity(), jc_player, "dymic_vdo_share_trans").toBundle());
                } else {
                    mContext.startActivity(intent);
                }
            }
        };

        // The row container and the comment button share one handler, so both open the detail
        // screen.
        dymic_item_cl.setOnClickListener(itemClickListener);
        comm_iv.setOnClickListener(itemClickListener);
        ImageView zhuan_iv = helper.getView(R.id.zhuan_iv);
        // This replaces the item-child listener set on zhuan_iv above. It opens the share popup
        // for this item's id with the fixed argument "100", and the popup's send callback only
        // dismisses it.
        zhuan_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DymicSharePopup dymicSharePopup = new DymicSharePopup(ActivityUtil.getCurrActivity(), new DymicSharePopup.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(DymicSharePopup dp, View v, int adapterPosi) {
                        dp.dismiss();
                    }
                }, item.getId() + "", "100");
                dymicSharePopup.showReveal();
            }
        });

        ConstraintLayout jc_player_cl = helper.getView(R.id.jc_player_cl);
        ConstraintLayout dymic_item_img_cl = helper.getView(R.id.dymic_item_img_cl);
        ConstraintLayout vider_image_cl = helper.getView(R.id.vider_image_cl);
        // All three media containers are hidden first, and only the branch for the content type
        // reveals its own, so a recycled row drops the previous item's media. Type "3" and any
        // unlisted type leave them all hidden.
        jc_player_cl.setVisibility(View.GONE);
        dymic_item_img_cl.setVisibility(View.GONE);
        vider_image_cl.setVisibility(View.GONE);

        switch (item.getContentType()) {
            case "1":
                int videoHeight = item.getVideoHeight();
                int videoWidth = item.getVideoWidth();
                Point screenSize = MeasureUtil.getScreenSize(mContext);
                int playerHeight;
                // The player height follows the video's shape. Landscape, square or unknown
                // (height 0) gets a 16:9 box of screen width, e.g. 1080 gives 607. A portrait
                // video taller by more than 10 gets three fifths of the screen height, e.g. 2160
                // gives 1296. A portrait video within 10 gets a square of screen width.
                if (videoHeight == 0 || videoHeight <= videoWidth) {
                    playerHeight = (int) (screenSize.x * 9f / 16);
                } else {
                    if (videoHeight - videoWidth > 10) {
                        playerHeight = screenSize.y * 3 / 5;
                    } else {
                        playerHeight = screenSize.x;
                    }
                }

                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) jc_player.getLayoutParams();
                // Set on every bind, so a recycled row never keeps the previous video's height.
                lp.height = playerHeight;
                jc_player.setLayoutParams(lp);

                jc_player.setVideoWidthHeight(item.getVideoWidth(), item.getVideoHeight());
                jc_player_cl.setVisibility(View.VISIBLE);
                vider_image_cl.setVisibility(View.VISIBLE);
                // A static flag, shared by every JcVideoPlayerDymic instance, set before setUp.
                JcVideoPlayerDymic.TOOL_BAR_EXIST = true;
                // Loads the video URL. The setters that follow give the player this item and its
                // position, which it passes back through its own callbacks.
                jc_player.setUp(item.getVideoUrl(), 0, "");
                jc_player.setDymicVo(item);
                jc_player.setCurrPosi(position);
                // The player uses DymicPageRvAdapter callback types, so these anonymous wrappers
                // adapt them to the MyDymicPageRvAdapter listeners held here.
                jc_player.setOnItemClickListener(new DymicPageRvAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(JcVideoPlayerDymic jcp, View v, DymicVo vo, int posi) {
                        onItemClickListener.onItemClick(jcp, v, vo, posi);
                    }
                });
                jc_player.setOnShareItemClickListener(new DymicPageRvAdapter.OnShareItemClickListener() {
                    @Override
                    public void onShareItemClick(JcVideoPlayerDymic jcp, View v, DymicVo vo, int posi) {
                        onShareItemClickListener.onShareItemClick(jcp, v, vo, posi);
                    }
                });
                jc_player.setUpdateVoListener(new DymicPageRvAdapter.UpdateVoListener() {
                    @Override
                    public void onVoUpdate(DymicVo vo, int posi) {
                        if (updateVoListener != null) {
                            updateVoListener.onVoUpdate(vo, posi);
                        }
                    }
                });
                jc_player.setOnDelCall(new JcVideoPlayerDymic.OnDelCall() {
                    @Override
                    public void onDel() {
                        // performClick runs the back button's own handler first, then
                        // notifyDataSetChanged rebinds every row.
                        jc_player.backButton.performClick();
                        notifyDataSetChanged();
                    }
                });
                // Runs only after the item, position and all listeners are set on the player.
                jc_player.initData(jc_player);

                // In replay state, the start button and bottom controls are hidden and the replay
                // panel is shown. Otherwise the start button returns and the replay panel is
                // hidden.
                if (item.isReplay()) {
                    jc_player.startButton.setVisibility(View.GONE);
                    jc_player.bottomContainer.setVisibility(View.GONE);
                    jc_player.replay_cl.setVisibility(View.VISIBLE);
                } else {
                    jc_player.startButton.setVisibility(View.VISIBLE);
                    jc_player.replay_cl.setVisibility(View.GONE);
                }

                // The cover is loaded three times: plain into the thumbnail and top thumbnail, and
                // into thumb_bg blurred with BlurTransformation(25, 8) and then rounded by the y3
                // dimension. bg_gray shows while the blurred copy loads.
                int radius = mContext.getResources().getDimensionPixelSize(R.dimen.y3);
                MultiTransformation multi = new MultiTransformation(
                        new BlurTransformation(25, 8),
                        new RoundedCorners(radius)
                );
                jc_player.top_shade_iv.setVisibility(View.GONE);
                jc_player.replay_cl.setBackgroundResource(R.drawable.player_replay_cl_corner_bg);
                jc_player.thumb_bg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                Glide.with(mContext).load(item.getCoverUrl()).into(jc_player.thumbImageView);
                Glide.with(mContext).load(item.getCoverUrl()).into(jc_player.top_thumb);
                Glide.with(mContext).load(item.getCoverUrl())
                        .apply(RequestOptions.bitmapTransform(multi).placeholder(R.color.bg_gray))
                        .into(jc_player.thumb_bg);
                break;

            case "2":
                dymic_item_img_cl.setVisibility(View.VISIBLE);
                vider_image_cl.setVisibility(View.VISIBLE);

                final RecyclerView dymic_item_img_rv = helper.getView(R.id.dymic_item_img_rv);
                final ImageView dymic_item_img_iv = helper.getView(R.id.dymic_item_img_iv);
                dymic_item_img_rv.setVisibility(View.GONE);
                dymic_item_img_iv.setVisibility(View.GONE);

                // An empty list shows neither the grid nor the single image, which leaves only the
                // empty containers visible.
                List<String> imgList = item.getImgList();
                int size = imgList.size();

                if (size > 1) {
                    final GridLayoutManager gridManager;
                    // Exactly four images form a 2x2 grid. Any other count above one uses three
                    // columns, so two images fill two cells of a single row of three.
                    if (size == 4) {
                        gridManager = new GridLayoutManager(mContext, 2);
                    } else {
                        gridManager = new GridLayoutManager(mContext, 3);
                    }
                    dymic_item_img_rv.setLayoutManager(gridManager);
                    // A new DymicImgAdapter and a new GridLayoutManager are created on every bind.
                    DymicImgAdapter dymicImgAdapter = new DymicImgAdapter(item.getImgList());

                    dymicImgAdapter.setOnRecyclerViewItemChildClickListener(new OnRecyclerViewItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                            // Here position is the listener's parameter, the tapped image's index
                            // in the grid, and it shadows the row position.
                            ImageView dymic_img_iv = view.findViewById(R.id.dymic_img_iv);
                            Intent intent = new Intent(mContext, DymicImgDtlActivity.class);
                            intent.putExtra("dymicVo", item);
                            intent.putExtra("position", position);
                            // The exit callback reads this static when shared elements are mapped,
                            // not the captured position, so the value it holds at that moment
                            // decides which grid cell to animate back to.
                            DymicPageRvAdapter.selImgIndex = position;

                            // Replaces the activity's exit shared-element callback. If the cell at
                            // the stored index is not laid out, the mapping is left as the
                            // framework built it.
                            ActivityUtil.getCurrActivity().setExitSharedElementCallback(new SharedElementCallback() {
                                @Override
                                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                                    super.onMapSharedElements(names, sharedElements);

                                    //拿到去容器的 itemVIew
                                    View selDymicImgItem = gridManager.findViewByPosition(DymicPageRvAdapter.selImgIndex);
                                    if (selDymicImgItem == null) {
                                        return;
                                    }
                                    //获取itemView中 需要复杂视差的view
                                    ImageView dymic_img_iv = selDymicImgItem.findViewById(R.id.dymic_img_iv);

                                    if (dymic_img_iv != null) {
                                        //第一个参数为转渲染的 trans_name；
                                        sharedElements.put("dymic_img_share_trans", dymic_img_iv);
                                    }
                                }
                            });

                            // The tapped cell's image is the shared element going out.
                            mContext.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(
                                    ActivityUtil.getCurrActivity(),
                                    dymic_img_iv,
                                    "dymic_img_share_trans"
                            ).toBundle());
                        }
                    });

                    dymic_item_img_rv.setAdapter(dymicImgAdapter);
                    dymic_item_img_rv.setVisibility(View.VISIBLE);
                } else if (size == 1) {
                    // A single image uses the larger y20 corner radius and loads the URL with the
                    // f360 style query appended.
                    int radius1 = mContext.getResources().getDimensionPixelSize(R.dimen.y20);
                    RoundedCorners roundedCorners = new RoundedCorners(radius1);
                    Glide.with(BaseApplication.getContext())
                            .load(imgList.get(0) + "?x-oss-process=style/f360")
                            .apply(RequestOptions.bitmapTransform(roundedCorners))
                            .into(dymic_item_img_iv);
                    dymic_item_img_iv.setVisibility(View.VISIBLE);
                    dymic_item_img_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, DymicImgDtlActivity.class);
                            intent.putExtra("dymicVo", item);
                            intent.putExtra("position", 0);

                            // With one image there is only one possible return target, so the exit
                            // mapping always points back to this view.
                            ActivityUtil.getCurrActivity().setExitSharedElementCallback(new SharedElementCallback() {
                                @Override
                                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                                    super.onMapSharedElements(names, sharedElements);
                                    sharedElements.put("dymic_img_share_trans",
                                            dymic_item_img_iv);
                                }
                            });

                            mContext.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(
                                    ActivityUtil.getCurrActivity(),
                                    dymic_item_img_iv,
                                    "dymic_img_share_trans"
                            ).toBundle());
                        }
                    });
                }
                break;

            case "3":
                break;
        }
    }

    /**
     * Maps role strings "1" through "5" to the five badges in order. A blank string or any other
     * value returns the first badge.
     */
    public int getUserRoles(String roles) {
        int recoure = imgArr[0];
        if (StringUtils.isBlank(roles)) {
            return imgArr[0];
        }
        switch (roles) {
            case "1":
                recoure = imgArr[0];
                break;
            case "2":
                recoure = imgArr[1];
                break;
            case "3":
                recoure = imgArr[2];
                break;
            case "4":
                recoure = imgArr[3];
                break;
            case "5":
                recoure = imgArr[4];
                break;
        }
        return recoure;
    }


    //点击回调
    public interface OnItemClickListener {
        void onItemClick(JcVideoPlayerDymic jcp, View view, DymicVo dymicVo, int position);
    }

    public interface OnShareItemClickListener {
        void onShareItemClick(JcVideoPlayerDymic jcp, View view, DymicVo dymicVo, int position);
    }

    public interface UpdateVoListener {
        void onVoUpdate(DymicVo dymicVo, int posi);
    }
}
