/*
 * Binds each DymicVo into one row of a post feed: a header with avatar, role badge, age/sex and
 * area icons, time, view count and text, then counters and a media area chosen by content type
 * (video player, one image, or an image grid). Tapping the row or the comment button opens
 * DymicDtlActivity, and tapping an image opens DymicImgDtlActivity, both using shared-element
 * transitions that need the Activity given through setActivity. Video player events are forwarded
 * to the three listeners set on this adapter. isMe decides whether the delete button and
 * review-status label can appear, and it must be set before rows bind.
 */
package com.garvorix.linlingkeji.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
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
import com.linling.mylibrary.utils.CalendarUtil;
import com.linling.mylibrary.utils.MeasureUtil;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.widget.showalltextview.ShowAllTextView;
import com.garvorix.linlingkeji.BaseApplication;
import com.garvorix.linlingkeji.R;
import com.garvorix.linlingkeji.activity.home.DymicDtlActivity;
import com.garvorix.linlingkeji.activity.home.DymicImgDtlActivity;
import com.garvorix.linlingkeji.base.BaseActivity;
import com.garvorix.linlingkeji.model.response.DymicVo;
import com.garvorix.linlingkeji.utils.BlurTransformation;
import com.garvorix.linlingkeji.utils.FormatNum;
import com.garvorix.linlingkeji.utils.UserUtil;
import com.garvorix.linlingkeji.view.JcVideoPlayerDymic;
import com.garvorix.linlingkeji.view.popup.DymicSharePopup;

import java.util.List;
import java.util.Map;

/**
 * BaseQuickAdapter inflates item_my_dymic_rv_item for each row and calls convert with that row's
 * DymicVo; every view touched in convert is reset or set again there, because rows are recycled.
 */
public class MyDymicPageRvAdapter extends BaseQuickAdapter<DymicVo> {
    /**
     * Receives item clicks that the video player raises; only video rows (content type "1") wire
     * the player to it.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Receives share clicks that the video player raises on video rows.
     */
    private OnShareItemClickListener onShareItemClickListener;

    /**
     * Receives item updates that the video player reports, with the row position it was bound at.
     */
    private UpdateVoListener updateVoListener;

    /**
     * Defaults to true, so the delete button and review label logic runs unless setMe(false) is
     * called.
     */
    private boolean isMe = true;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnShareItemClickListener getOnShareItemClickListener() {
        return onShareItemClickListener;
    }

    public void setOnShareItemClickListener(OnShareItemClickListener onShareItemClickListener) {
        this.onShareItemClickListener = onShareItemClickListener;
    }

    public UpdateVoListener getUpdateVoListener() {
        return updateVoListener;
    }

    public void setUpdateVoListener(UpdateVoListener updateVoListener) {
        this.updateVoListener = updateVoListener;
    }

    /**
     * Passes the row layout and the backing list to the base adapter; getData() later returns this
     * list for position lookups.
     */
    public MyDymicPageRvAdapter(List<DymicVo> dymicVos) {
        super(R.layout.item_my_dymic_rv_item, dymicVos);
    }

    /**
     * Source activity for scene transitions, exit shared-element callbacks and the share popup; it
     * stays null until setActivity, and those taps rely on it.
     */
    private Activity activity;

    private int currPosi;

    /**
     * Set to the bind-time position of the last row opened through the row or comment tap; public
     * so the owning screen can read it after the detail screen returns.
     */
    public int selDymPosi = 0;
    @Override
    protected void convert(BaseViewHolder holder, DymicVo dymicVo) {
        // The click handlers below capture this bind-time position and use it to pick the item
        // from getData().
        int position = holder.getAdapterPosition();
        // Registers these child views with the base adapter's child-click dispatch. zhuan_iv gets
        // its own listener further down, and that listener replaces this one because a view holds
        // a single click listener.
        holder.setOnClickListener(R.id.zhuan_iv,new OnItemChildClickListener());
        holder.setOnClickListener(R.id.zan_iv,new OnItemChildClickListener());
        holder.setOnClickListener(R.id.photo_iv,new OnItemChildClickListener());
        holder.setOnClickListener(R.id.del_iv,new OnItemChildClickListener());

        ConstraintLayout itemCl = holder.getView(R.id.dymic_item_cl);
        ImageButton commIv = holder.getView(R.id.comm_iv);
        ImageView delIv = holder.getView(R.id.del_iv);
        TextView shenheStuTv = holder.getView(R.id.shenhe_stu_tv);
        // Both start hidden on every bind, so a recycled row never shows the delete button or a
        // status label left over from another item.
        delIv.setVisibility(View.GONE);
        shenheStuTv.setVisibility(View.INVISIBLE);
        // isShow "0" or any other unlisted value shows only the delete button; "1" and "2" also
        // show a coloured label.
        if (isMe && !StringUtils.isBlank(dymicVo.getIsShow()))
        {
            delIv.setVisibility(View.VISIBLE);
            switch (dymicVo.getIsShow())
            {
                case "0":
                    break;
                case "1":
                    // 审核中
                    shenheStuTv.setTextColor(mContext.getResources().getColor(android.R.color.holo_orange_dark));
                    shenheStuTv.setText("审核中");
                    shenheStuTv.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    // 审核拒绝
                    shenheStuTv.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
                    shenheStuTv.setText("审核拒绝");
                    shenheStuTv.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // The badge resource comes from getUserRoles, which falls back to the first icon for blank
        // or unknown roles.
        ImageView proIv = holder.getView(R.id.pro_iv);
        Glide.with(BaseApplication.getContext()).load(getUserRoles(dymicVo.getUserRoles()))
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(proIv);
        holder.setText(R.id.til_tv,dymicVo.getUserName());
        ImageView photoIv = holder.getView(R.id.photo_iv);
        Glide.with(BaseApplication.getContext()).load(dymicVo.getIcoImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(photoIv);
        // A blank date writes an empty string, which clears text left in a recycled row.
        if (!StringUtils.isBlank(dymicVo.getCreateDateStr())) {
            holder.setText(R.id.time_tv, CalendarUtil.friendly_time(dymicVo.getCreateDateStr()));
        } else {
            holder.setText(R.id.time_tv, "");
        }
        // The view count is turned into a string and formatted by FormatNum.formatNum with false
        // before it is wrapped in the label text.
        holder.setText(R.id.win_tv, "浏览" + FormatNum.formatNum(dymicVo.getWinCount() + "",false) + "次");
        // 性别年龄
        ImageView ageSexTv = holder.getView(R.id.age_sex_tv);
        String ageSexUrl = "";
        // Only sex "1" uses the male image path. Blank or any other value falls to the female
        // path. The age is put into the file name, so age 25 gives 1-25.png for male and 2-25.png
        // otherwise.
        if (!StringUtils.isBlank(dymicVo.getUserSex()) && dymicVo.getUserSex().equals("1")) {
            ageSexUrl = "https://img.app.example/ageSex/male/1-" + dymicVo.getAge() + ".png";
            Glide.with(BaseApplication.getContext()).load(ageSexUrl).into(ageSexTv);
        } else {
            ageSexUrl = "https://img.app.example/ageSex/female/2-" + dymicVo.getAge() + ".png";
            Glide.with(BaseApplication.getContext()).load(ageSexUrl)
                    .into(ageSexTv);
        }
        // 本地异地
        ImageView areaTv = holder.getView(R.id.area_tv);
        String areaUrl = "";
        // realAreaId 1 selects the local icon; every other value selects the non-local one.
        if (dymicVo.getRealAreaId() == 1) {
            areaUrl = "https://img.app.example/ageSex/areaId/local.png";
        } else {
            areaUrl = "https://img.app.example/ageSex/areaId/noLocal.png";
        }
        Glide.with(BaseApplication.getContext()).load(areaUrl).into(areaTv);
        // 位置
        TextView cityTv = holder.getView(R.id.city_tv);
        // Both branches make the view visible, and a blank city shows 未知 instead.
        if (!StringUtils.isBlank(dymicVo.getCity())) {
            cityTv.setText(dymicVo.getCity());
            cityTv.setVisibility(View.VISIBLE);
        } else {
            cityTv.setText("未知");
            cityTv.setVisibility(View.VISIBLE);
        }
        // 距离
        holder.setText(R.id.distance_tv, dymicVo.getUserFrom());
        // 文字
        ShowAllTextView contentTv = holder.getView(R.id.content_tv);
        // ShowAllTextView shows at most three lines of the post text.
        contentTv.setMaxShowLines(3);
        contentTv.setMyText(dymicVo.getActionContent());
        // 转 评 赞 计数
        holder.setText(R.id.zhuan_tv, FormatNum.formatNum(dymicVo.getZhuanCount() + "", false));
        holder.setText(R.id.comm_tv, FormatNum.formatNum(dymicVo.getCommCount() + "", false));
        holder.setText(R.id.zan_tv, FormatNum.formatNum(dymicVo.getZanCount() + "", false));
        ImageButton zanIb = holder.getView(R.id.zan_iv);
        // Both branches set the image and the background, so a recycled row never keeps the other
        // like state. isZan 1 shows the zan_00026 drawable as background, and any other value
        // shows the like icon.
        UserUtil.setZanLp(mContext, zanIb, dymicVo);
        if (dymicVo.getIsZan() == 1)
        {
            zanIb.setImageResource(R.color.translucent_background);
            zanIb.setBackgroundResource(R.drawable.zan_00026);
        }else{
            zanIb.setImageResource(R.mipmap.like);
            zanIb.setBackgroundResource(R.color.translucent_background);
        }
        JcVideoPlayerDymic jc_player = holder.getView(R.id.jc_player);
        // One handler serves the whole row and the comment button. The fast-click check drops
        // repeated taps. The makeSceneTransitionAnimation call needs API 21, which the annotation
        // declares.
        View.OnClickListener clickListener =  new View.OnClickListener()
        {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onClick(View v)
            {
                if (BaseActivity.isFastClick()) {return;}

                selDymPosi = position;
                Intent intent = new Intent(mContext, DymicDtlActivity.class);
                // The item is read from getData() at the captured position rather than taken from
                // the dymicVo bound here.
                intent.putExtra("dymicVo",getData().get(position));
                intent.putExtra("position",position);
                // Only video posts animate the player into the detail screen under the name
                // dymic_vdo_share_trans; other types start the activity without options.
                if (dymicVo.getContentType().equals("1"))
                {
                    // 分享转场动画（API LEVEL 21 以上才可使用）
                    mContext.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(
                            activity, jc_player, "dymic_vdo_share_trans" ).toBundle());
                }else {
                    mContext.startActivity(intent);
                }
            }
        };
        itemCl.setOnClickListener(clickListener);
        commIv.setOnClickListener(clickListener);
        ImageView zhuanIb = holder.getView(R.id.zhuan_iv);
        // Opens the share popup with the post id and "100"; its send callback only dismisses the
        // popup.
        zhuanIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DymicSharePopup(activity, new DymicSharePopup.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(DymicSharePopup popup, View view, int position) {
                        popup.dismiss();
                    }
                }, String.valueOf(dymicVo.getId()),"100").showReveal();
            }
        });
        // 播放器布局
        ConstraintLayout jcPlayerCl = holder.getView(R.id.jc_player_cl);
        // 图片布局
        ConstraintLayout dymicItemImgCl = holder.getView(R.id.dymic_item_img_cl);
        ConstraintLayout viderImageCl = holder.getView(R.id.vider_image_cl);

        // All media containers are hidden first. Types "3" and any unknown type leave them hidden,
        // so those rows show no media.
        jcPlayerCl.setVisibility(View.GONE);dymicItemImgCl.setVisibility(View.GONE);
        viderImageCl.setVisibility(View.GONE);
        switch (dymicVo.getContentType())
        {
            case "3":
                break;
            case "2":
                // 图片
                dymicItemImgCl.setVisibility(View.VISIBLE);viderImageCl.setVisibility(View.VISIBLE);
                RecyclerView imgRv = holder.getView(R.id.dymic_item_img_rv);
                ImageView dymic_item_img_iv = holder.getView(R.id.dymic_item_img_iv);
                imgRv.setVisibility(View.GONE);
                dymic_item_img_iv.setVisibility(View.GONE);
                List<String> imgList = dymicVo.getImgList();
                int imgSize = imgList.size();
                // With more than one image a grid is built: exactly 4 images use 2 columns (a 2x2
                // block), any other count uses 3, so 5 images lay out as 3 then 2. Vertical
                // scrolling is turned off so the grid does not scroll inside the outer list.
                if(imgSize>1)
                {
                    GridLayoutManager manager;
                    if (imgSize == 4)
                    {
                        manager = new GridLayoutManager(mContext,2){
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                    }else{
                        manager = new GridLayoutManager(mContext,3){
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                    }
                    imgRv.setLayoutManager(manager);
                    DymicImgAdapter adapter = new DymicImgAdapter(dymicVo.getImgList());
                    // The tapped index is stored in the static DymicPageRvAdapter.selImgIndex. The
                    // exit callback reads that field when the return transition maps its elements,
                    // not the tapped position, so it targets the cell the field names at that
                    // moment.
                    adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                            ImageView imageView = view.findViewById(R.id.dymic_img_iv);
                            Intent intent = new Intent(mContext, DymicImgDtlActivity.class);
                            intent.putExtra("dymicVo",dymicVo);
                            intent.putExtra("position",position);
                            DymicPageRvAdapter.selImgIndex = position;
                            // 退出时动画
                            activity.setExitSharedElementCallback(new SharedElementCallback()
                            {
                                @Override
                                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements)
                                {
                                    super.onMapSharedElements(names, sharedElements);
                                    // If that cell is not laid out, findViewByPosition returns
                                    // null and the default element mapping is kept.
                                    View view = manager.findViewByPosition(DymicPageRvAdapter.selImgIndex);
                                    if (view == null)
                                    {
                                        return;
                                    }
                                    ImageView selImgIv = view.findViewById(R.id.dymic_img_iv);
                                    if (selImgIv != null)
                                    {
                                        sharedElements.put("dymic_img_share_trans", selImgIv);
                                    }
                                }
                            });
                            mContext.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(
                                        activity, imageView, "dymic_img_share_trans" ).toBundle());
                        }
                    });
                    imgRv.setAdapter(adapter);
                    imgRv.setVisibility(View.VISIBLE);
                }else if(imgSize == 1){
                    int imgRadius = mContext.getResources().getDimensionPixelSize(R.dimen.y20);
                    RoundedCorners roundedCorners = new RoundedCorners(imgRadius);
                    RequestOptions options = RequestOptions.bitmapTransform(roundedCorners)
                            .skipMemoryCache(false)
                            .dontAnimate();
                    // The memory cache stays on and the load animation is off.
                    Glide.with(BaseApplication.getContext()).load(imgList.get(0)+"?x-oss-process=style/f360")
                            .apply(options)
                            .into(dymic_item_img_iv);
                    dymic_item_img_iv.setVisibility(View.VISIBLE);
                    // The single image always opens the viewer at index 0, and its exit callback
                    // always maps back to this same view.
                    dymic_item_img_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, DymicImgDtlActivity.class);
                            intent.putExtra("dymicVo",dymicVo);
                            intent.putExtra("position",0);
                            // 退出时动画
                            activity.setExitSharedElementCallback(new SharedElementCallback()
                            {
                                @Override
                                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements)
                                {
                                    super.onMapSharedElements(names, sharedElements);
                                    sharedElements.put("dymic_img_share_trans", dymic_item_img_iv);
                                }
                            });
                            mContext.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(
                                    activity, dymic_item_img_iv, "dymic_img_share_trans" ).toBundle());
                        }
                    });
                }
                break;
            case "1":
                // 视频
                if (dymicVo.getVideoHeight()==0 && dymicVo.getVideoWidth()==0)
                {
                    dymicVo.setVideoHeight(750);
                    dymicVo.setVideoWidth(720);
                }
                int videoH = dymicVo.getVideoHeight(); int videoW = dymicVo.getVideoWidth();
                // Landscape and square videos get a 16:9 box from the screen width: width 1080
                // gives 1080*9/16 = 607. Portrait videos taller than wide by more than 10 get 3/5
                // of the screen height (1920 gives 1152); nearly square portrait videos get the
                // screen width. The defaults 750x720 differ by 30, so they take 3/5 of the height.
                int setH = (int) (MeasureUtil.getScreenSize(mContext).x * 9.0f / 16.0f);
                if (videoH != 0 && dymicVo.getVideoHeight() > dymicVo.getVideoWidth())
                {
                    if (videoH - videoW > 10)
                    {
                        setH = MeasureUtil.getScreenSize(mContext).y * 3/5;
                    } else {
                        setH = MeasureUtil.getScreenSize(mContext).x;
                    }
                }
                ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) jc_player.getLayoutParams();
                // Set on every bind, so a recycled row never keeps the previous video's height.
                layoutParams1.height = setH;
                jc_player.setLayoutParams(layoutParams1);
                jc_player.setVideoWidthHeight(dymicVo.getVideoWidth(),dymicVo.getVideoHeight());
                jcPlayerCl.setVisibility(View.VISIBLE);viderImageCl.setVisibility(View.VISIBLE);
                // TOOL_BAR_EXIST is a static field, so this sets it for every JcVideoPlayerDymic
                // instance, not just this row.
                JcVideoPlayerDymic.TOOL_BAR_EXIST = true;
                jc_player.setUp(dymicVo.getVideoUrl(), 0, "");
                jc_player.setDymicVo(dymicVo);
                // The player keeps the bind-time position and passes it back in the events
                // forwarded below.
                jc_player.setCurrPosi(position);
                // These adapters pass player events, typed by the DymicPageRvAdapter interfaces,
                // to this adapter's own listeners with the same arguments.
                jc_player.setOnItemClickListener(new DymicPageRvAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(JcVideoPlayerDymic jc, View v, DymicVo vo, int position) {
                        onItemClickListener.onItemClick(jc, v, vo, position);
                    }
                });
                jc_player.setOnShareItemClickListener(new DymicPageRvAdapter.OnShareItemClickListener() {
                    @Override
                    public void onShareItemClick(JcVideoPlayerDymic jc, View v, DymicVo vo, int position) {
                        onShareItemClickListener.onShareItemClick(jc, v, vo, position);
                    }
                });
                jc_player.setUpdateVoListener(new DymicPageRvAdapter.UpdateVoListener() {
                    @Override
                    public void onVoUpdate(DymicVo vo, int position) {
                        updateVoListener.onVoUpdate(vo, position);
                    }
                });
                // On delete, the player's back button is clicked to leave its current mode, and
                // then the whole list is rebound.
                jc_player.setOnDelCall(new JcVideoPlayerDymic.OnDelCall() {
                    @Override
                    public void onDel() {
                        jc_player.backButton.performClick();
                        notifyDataSetChanged();
                    }
                });
                jc_player.initData(jc_player);
                // An item marked for replay shows the replay layer and hides the start button and
                // bottom bar. Otherwise the start button shows and the replay layer hides. The
                // bottom bar is only hidden here, never shown again.
                if (dymicVo.isReplay()) {
                    jc_player.startButton.setVisibility(View.GONE);
                    jc_player.bottomContainer.setVisibility(View.GONE);
                    jc_player.replay_cl.setVisibility(View.VISIBLE);
                } else {
                    jc_player.startButton.setVisibility(View.VISIBLE);
                    jc_player.replay_cl.setVisibility(View.GONE);
                }
                int coverRadius = mContext.getResources().getDimensionPixelSize(R.dimen.y3);
                // The cover is loaded three times: plain into the thumbnail and top thumbnail, and
                // blurred plus rounded by the y3 dimension into thumb_bg, with a gray placeholder
                // while it loads.
                MultiTransformation multiTransformation = new MultiTransformation(new BlurTransformation(25, 8)
                        , new RoundedCorners(coverRadius));
                jc_player.top_shade_iv.setVisibility(View.GONE);
                jc_player.replay_cl.setBackgroundResource(R.drawable.player_replay_cl_corner_bg);
                jc_player.thumb_bg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                Glide.with(mContext).load(dymicVo.getCoverUrl()).into(jc_player.thumbImageView);
                Glide.with(mContext).load(dymicVo.getCoverUrl()).into(jc_player.top_thumb);
                Glide.with(mContext).load(dymicVo.getCoverUrl())
                        .apply(RequestOptions.bitmapTransform(multiTransformation).placeholder(R.color.bg_gray))
                        .into(jc_player.thumb_bg);
                break;
            default:
                break;
        }
    }

    /**
     * Five badge icons, indexed 0 to 4 by getUserRoles.
     */
    int[] imgArr = {R.mipmap.jin, R.mipmap.mu, R.mipmap.shui, R.mipmap.huo, R.mipmap.tu};

    /**
     * Maps role "1" to "5" onto indexes 0 to 4, so "3" returns imgArr[2]. A blank, null or any
     * other value returns imgArr[0].
     */
    public int getUserRoles(String flag){
        int icon = imgArr[0];
        if(StringUtils.isBlank(flag)){
            return imgArr[0];
        }
        switch (flag) {
            case "1":
                return imgArr[0];
            case "2":
                return imgArr[1];
            case "3":
                return imgArr[2];
            case "4":
                return imgArr[3];
            case "5":
                return imgArr[4];
            default:
                return icon;
        }
    }


    /**
     * Implemented by the owning screen and set through setOnItemClickListener; the video player's
     * own click events are forwarded to it.
     */
    public interface OnItemClickListener
    {
        void onItemClick(JcVideoPlayerDymic jc, View v, DymicVo vo, int position);
    }

    /**
     * Implemented by the owning screen to handle share taps forwarded from a row's video player.
     */
    public interface OnShareItemClickListener
    {
        void onShareItemClick(JcVideoPlayerDymic jc, View v, DymicVo vo, int position);
    }

    /**
     * Implemented by the owning screen to receive item changes reported by a row's video player,
     * along with the row position.
     */
    public interface UpdateVoListener
    {
        void onVoUpdate(DymicVo vo, int position);
    }

    public boolean isMe() {
        return isMe;
    }

    /**
     * Rows already bound keep their delete button and label state until they are bound again, so
     * call this before data is shown or notify afterwards.
     */
    public void setMe(boolean me) {
        isMe = me;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Must be set before any row is tapped, since the transitions, exit callbacks and share popup
     * all use this activity.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
