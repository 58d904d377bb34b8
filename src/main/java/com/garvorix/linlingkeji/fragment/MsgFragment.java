/*
 * Shows the messages tab: a horizontal row of four counter tiles above a vertical list made of two
 * server notification rows followed by one row per IM conversation. httpList posts to the count
 * endpoint, rebuilds the two notification rows and the tiles from the reply, then calls initImMsg,
 * which converts the local IM conversation list through TIMConversation2ConversationInfo and
 * replaces the list adapter's data. New IM messages, the delayed load in initData and becoming
 * visible again all rerun httpList. Separately, pushPermitParm holds the wanted push setting,
 * httpPushPrivate sends it and stores the server's pushState in pushPermitRes, and a one-second
 * loop resends until the two match.
 */
package com.garvorix.linlingkeji.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.CalendarUtil;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.MeasureUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.linlingkeji.R;
import com.garvorix.linlingkeji.activity.home.msg.ActiveListActivity;
import com.garvorix.linlingkeji.activity.home.msg.CommListActivity;
import com.garvorix.linlingkeji.activity.home.msg.FanListActivity;
import com.garvorix.linlingkeji.activity.home.msg.SysChageListActivity;
import com.garvorix.linlingkeji.activity.home.msg.SysMsgListActivity;
import com.garvorix.linlingkeji.activity.home.msg.ZanListActivity;
import com.garvorix.linlingkeji.activity.home.person.ChatActivity;
import com.garvorix.linlingkeji.activity.home.person.ChatGroupActivity;
import com.garvorix.linlingkeji.adapter.MsgConteAdapter;
import com.garvorix.linlingkeji.adapter.MsgTilAdapter;
import com.garvorix.linlingkeji.base.BaseFragment;
import com.garvorix.linlingkeji.model._ResponseHeadVo;
import com.garvorix.linlingkeji.model._ResponseVo;
import com.garvorix.linlingkeji.model.response.MsgContVo;
import com.garvorix.linlingkeji.model.response.MsgSysOutVo;
import com.garvorix.linlingkeji.model.response.MsgSysVo;
import com.garvorix.linlingkeji.model.response.MsgTilVo;
import com.garvorix.linlingkeji.utils.Constants;
import com.garvorix.linlingkeji.utils.HttpUtils;
import com.garvorix.linlingkeji.utils.PopupUtils;
import com.garvorix.linlingkeji.utils.TimUtils;
import com.garvorix.linlingkeji.view.popup.DialogPopup;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.TIMVideoElem;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class MsgFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.msg_til_tv)
    TextView msg_til_tv;
    @Bind(R.id.msg_til_rv)
    RecyclerView msg_til_rv;
    @Bind(R.id.msg_rv)
    RecyclerView msg_rv;
    /**
     * Static, so every MsgFragment instance shares it; while false, taps on conversation rows are
     * ignored so a second chat screen is not opened.
     */
    public static boolean chatIsDest = true;

    /**
     * Backing list of the four header tiles; tilAdapter is built on this same list, so httpList
     * refills it in place and only needs notifyDataSetChanged.
     */
    private List<MsgTilVo> msgTilData;
    private MsgTilAdapter tilAdapter;
    private MsgConteAdapter conAdapter;

    private Handler handler = new Handler();

    /**
     * Wanted push setting sent as isPush: "0" while the fragment is resumed or shown, "1" while
     * paused or hidden.
     */
    private String pushPermitParm = "0";
    /**
     * Last pushState reported by the server; the sync loop compares it with pushPermitParm.
     */
    private String pushPermitRes = "0";

    // 每秒检查一次, 服务端推送状态与期望不一致时重新提交
    private Runnable pushPermitSyncRun = new Runnable() {
        @Override
        public void run() {
            if (!pushPermitParm.equals(pushPermitRes)) {
                httpPushPrivate();
            }
            // Rescheduled unconditionally, so the loop keeps running from initData until onDestroy
            // clears the handler's queue.
            handler.postDelayed(pushPermitSyncRun, 1 * 1000);
        }
    };

    /**
     * Conversation list read from the IM SDK by the latest initImMsg call.
     */
    List<TIMConversation> TIMConversations;
    /**
     * After a successful httpList this holds only the system and payment notification rows;
     * initImMsg puts them ahead of the conversation rows.
     */
    List<MsgContVo> msgConVos = new ArrayList<>();
    private TIMMessageListener msgListener;

    @Override
    protected void initArgs(Bundle bundle) {
        msgTilData = new ArrayList<>();
    }

    @Override
    protected void initView(Bundle bundle) {
        // ButterKnife.bind must run after setContentView so the bound ids exist in mView, and both
        // must come before initAdapter and initRvHigh, which use the bound views.
        setContentView(R.layout.fragment_msg);
        ButterKnife.bind(this, mView);

        initAdapter();

        initRvHigh();
    }

    @Override
    protected void initData() {
        // Registered on the shared TIMManager; onDestroy removes it.
        msgListener = new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> list) {

                for (int i = 0; i < list.size(); i++) {
                    TIMMessage timMessage = list.get(i);

                    // Messages with no elements are skipped, since getElement(0) below would have
                    // nothing to read.
                    if (timMessage.getElementCount() <= 0) {
                        continue;
                    }

                    // Only the first element's type is checked; any text, image, sound, video or
                    // file message triggers a full reload through httpList.
                    TIMElemType elemType = timMessage.getElement(0).getType();

                    if ((elemType == TIMElemType.Text)) {
                        //处理文本消息
                        httpList();
                    } else if ((elemType == TIMElemType.Image)) {
                        //处理图片消息
                        httpList();
                    } else if ((elemType == TIMElemType.Sound)) {
                        //处理语音消息
                        httpList();
                    } else if ((elemType == TIMElemType.Video)) {
                        //处理视频消息
                        httpList();
                    } else if ((elemType == TIMElemType.File)) {
                        //处理文件消息
                        httpList();
                    }

                    return false;
                }

                return false;
            }
        };
        TIMManager.getInstance().addMessageListener(msgListener);

        // First load at once; the handler runs a second httpList 2000 ms later and starts the push
        // sync loop after 1000 ms.
        httpList();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                httpList();
            }
        },1 * 2000);

        handler.postDelayed(pushPermitSyncRun, 1 * 1000);
    }

    public void initRvHigh() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) msg_rv.getLayoutParams();
        // Fixes the list height to the screen height minus seven dimension resources and the
        // status bar height, so the list fills the space left below the fixed parts of the layout.
        int h = getScrnHeight()- getResources().getDimensionPixelSize(R.dimen.y50) - getResources().getDimensionPixelSize(R.dimen.y26)- getResources().getDimensionPixelSize(R.dimen.y50)- getResources().getDimensionPixelSize(R.dimen.y100)- getResources().getDimensionPixelSize(R.dimen.y130)-getResources().getDimensionPixelSize(R.dimen.y52)-getResources().getDimensionPixelSize(R.dimen.y20)
                - MeasureUtil.getStatusBarHeight(getContext());
        layoutParams.height = h;
        msg_rv.setLayoutParams(layoutParams);
    }
    private void initAdapter(){
        // The tile adapter shares msgTilData; the list adapter starts with no data and is filled
        // through getData in initImMsg.
        tilAdapter = new MsgTilAdapter(msgTilData);
        conAdapter = new MsgConteAdapter(null);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        msg_til_rv.setLayoutManager(layoutManager);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        msg_rv.setLayoutManager(layoutManager1);
        tilAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The badge is cleared locally before navigating; positions 0 to 3 match the fan,
                // like, comment and activity tiles built in httpList.
                if (view.getId() == R.id.msg_til_cl) {
                    // 取消红点
                    MsgTilVo msgTilVo = tilAdapter.getData().get(position);
                    msgTilVo.setCount(0);
                    tilAdapter.notifyItemChanged(position);

                    switch (position) {
                        case 0:{
                            Intent intent = new Intent(getContext(), FanListActivity.class);
                            // The fan and like screens receive the user's own operId from
                            // SharedPreferences, or an empty string when none is stored.
                            intent.putExtra("otherUserId", (String) SPUtils.get(getActivity(),"operId",""));
                            startActivity(intent);
                            break;
                        }
                        case 1:{
                            Intent intent = new Intent(getContext(), ZanListActivity.class);
                            intent.putExtra("otherUserId", (String) SPUtils.get(getActivity(),"operId",""));
                            startActivity(intent);
                            break;
                        }
                        case 2:{
                            Intent intent = new Intent(getContext(), CommListActivity.class);
                            startActivity(intent);
                            break;
                        }
                        case 3:{
                            Intent intent = new Intent(getContext(), ActiveListActivity.class);
                            startActivity(intent);
                            break;
                        }
                    }
                }

            }
        });

        conAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.iv_lahei: {
                        //点击拉黑
                        MsgContVo msgContVo = conAdapter.getData().get(position);
                        new DialogPopup(
                                getContext(),
                                "拉黑对方后,对方无法向您发送任何消息",
                                "我再想想",
                                "确认拉黑",
                                new DialogPopup.CancelClick() { // 取消
                                    @Override
                                    public void onCancelClick(DialogPopup dialog) {
                                    }
                                },
                                new DialogPopup.ComitClick() { // 确认
                                    @Override
                                    public void onComitClick(DialogPopup dialog) {
                                        dialog.dismiss();

                                        // Integer.valueOf throws NumberFormatException when the
                                        // row id is not a numeric string.
                                        PopupUtils.httpPullback(getContext(), "1", Integer.valueOf(msgContVo.getId()));
                                    }
                                }).showReveal();

                        break;
                    }
                    case R.id.msg_con_cl: {
                        // 取消红点
                        if (position - 2 >= 0) {
                            if (!chatIsDest) {
                                return;
                            }

                            // Set before opening the chat so repeated taps are dropped; this
                            // fragment never sets it back to true.
                            chatIsDest = false;

                            MsgContVo msgContVo = conAdapter.getData().get(position);
                            msgContVo.setCount(0L);
                            conAdapter.notifyItemChanged(position);

                            MsgContVo vo = conAdapter.getData().get(position);
                            // ChatInfo carries the conversation type, peer id and row title to the
                            // chat screen; C2C opens ChatActivity, any other type opens
                            // ChatGroupActivity.
                            ChatInfo chatInfo = new ChatInfo();
                            chatInfo.setType(vo.getType());
                            chatInfo.setId(vo.getId());
                            chatInfo.setChatName(vo.getTil());

                            if (vo.getType().equals(TIMConversationType.C2C)) {
                                //单聊
                                Intent intent = new Intent(getActivity(), ChatActivity.class);
                                intent.putExtra("chat_info_vo", chatInfo);
                                intent.putExtra("needClearPush", true);
                                startActivity(intent);
                            } else {
                                //群聊
                                Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                intent.putExtra("chat_info_vo", chatInfo);
                                intent.putExtra("needClearPush", true);
                                startActivity(intent);
                            }

                        } else {
                            MsgContVo msgContVo = conAdapter.getData().get(position);
                            msgContVo.setCount(0L);
                            conAdapter.notifyItemChanged(position);

                            // Position 0 opens the system notice list and position 1 the payment
                            // notice list, following the order in which httpList adds the two
                            // rows.
                            switch (position) {
                                case 0: {
                                    Intent intent = new Intent(getContext(), SysMsgListActivity.class);
                                    startActivity(intent);
                                    break;
                                }
                                case 1: {
                                    Intent intent = new Intent(getContext(), SysChageListActivity.class);
                                    startActivity(intent);
                                    break;
                                }
                            }
                        }
                        break;
                    }
                    case R.id.iv_del:
                        //点击删除
                        // 删除会话
                        MsgContVo msgContVo = conAdapter.getData().get(position);
                        // Removes the conversation and its local messages from the IM SDK, then
                        // drops the row from the adapter's list and redraws the whole list.
                        TIMManager.getInstance().deleteConversationAndLocalMsgs(msgContVo.getType(), msgContVo.getId());

                        // 删除 刷新
                        conAdapter.getData().remove(position);
                        conAdapter.notifyDataSetChanged();
                        break;
                }

            }
        });

        msg_til_rv.setAdapter(tilAdapter);
        msg_rv.setAdapter(conAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding asks for "1" and showing asks for "0"; if the reply's pushState differs, the
        // one-second loop resends until it matches.
        if (hidden) {
            pushPermitParm = "1";
            httpPushPrivate();
        } else {
            pushPermitParm = "0";
            httpPushPrivate();
            // 请求网络拉取新消息
            httpList();
        }
    }

    private void  httpList() {
        // The count request is sent with an empty parameter map.
        Map<String, Object> map = new HashMap<>();

        HttpUtils.okPost(getActivity(), Constants.URL_COUNTFIND_LIST, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String content, Call call, Response response) {
                Log.d("MsgFragment", content);
                _ResponseVo vo = JsonUtil.getObject(content, _ResponseVo.class);
                _ResponseHeadVo res_hd = vo.getRes_hd();
                // Only res_code "1" rebuilds the rows; any other code shows the server message as
                // a toast and leaves the current lists untouched.
                if (res_hd.getRes_code().equals("1")) {
                    // 系统通知 支付通知
                    msgConVos.clear();
                    MsgSysOutVo msgSysOutVo = JsonUtil.getObjectFromObject(vo.getRes_bd(), MsgSysOutVo.class);
                    MsgSysVo countFind = msgSysOutVo.getCountFind();
                    // 系统通知
                    {
                        MsgContVo con0 = new MsgContVo();
                        con0.setImg(R.mipmap.msg_sys_ntfy);
                        con0.setContent(countFind.getSysNoticeTitle());
                        con0.setTil("系统通知");
                        con0.setMsgType(1);

                        con0.setCount(countFind.getSysNoticeCount());
                        // Notification times are shown as the server returns them, while
                        // conversation times are formatted in initImMsg.
                        con0.setTime(countFind.getSysNoticeDate());

                        msgConVos.add(con0);
                    }

                    // 支付通知
                    {
                        MsgContVo con1 = new MsgContVo();
                        con1.setImg(R.mipmap.msg_charg_ntfy);
                        con1.setContent(countFind.getRechargeTitle());
                        con1.setTil("支付通知");
                        con1.setMsgType(3);
                        con1.setCount(countFind.getRechargeCount());
                        con1.setTime(countFind.getRechargeDate());

                        msgConVos.add(con1);
                    }

                    // Called after the two notification rows are in msgConVos, because initImMsg
                    // copies that field into the list ahead of the conversation rows.
                    initImMsg();

                    int[] imgs = {R.mipmap.msg_fan, R.mipmap.msg_zan, R.mipmap.msg_comm, R.mipmap.msg_active};
                    String[] tils = {"粉丝", "赞", "评论", "活动"};
                    // The activity tile's count is fixed at 0; the other three come from the
                    // server counts.
                    int[] counts = {countFind.getFansCount(), countFind.getZanCount(), countFind.getPingCount(), 0};

                    msgTilData.clear();
                    // The loop bound of 4 matches the three arrays above and the four cases in the
                    // tile click handler.
                    for (int i = 0; i < 4; i++) {
                        MsgTilVo tilVo = new MsgTilVo();
                        tilVo.setImg(imgs[i]);
                        tilVo.setTil(tils[i]);
                        tilVo.setCount(counts[i]);
                        msgTilData.add(tilVo);
                    }
                    tilAdapter.notifyDataSetChanged();

                } else {
                    ToastUtils.ToastMessage(getContext(), res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    private void httpPushPrivate() {
        Map<String, Object> map = new HashMap<>();
        // Sends the current wanted setting; the reply updates pushPermitRes, which the sync loop
        // compares against.
        map.put("isPush", pushPermitParm);

        HttpUtils.okPost(getContext(), Constants.URL_countFind_isPushPrivateLetter, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String content, Call call, Response response) {
                Log.d("ChatGroupActivity", content);
                _ResponseVo _responseVo = JsonUtil.getObject(content, _ResponseVo.class);
                _ResponseHeadVo _responseHeadVo = _responseVo.getRes_hd();
                if (_responseHeadVo.getRes_code().equals("1")) {

                    try {
                        // res_bd is serialized back to a JSON string and parsed again; if
                        // pushState is missing the exception is caught and pushPermitRes keeps its
                        // old value, so the loop sends the request again a second later.
                        JSONObject jsonObject = new JSONObject(JsonUtil.getJsonString(_responseVo.getRes_bd()));
                        pushPermitRes = jsonObject.getString("pushState");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    ToastUtils.ToastMessage(getContext(), _responseHeadVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    public void initImMsg() {

        // With no logged-in IM user, a re-login is started and initImMsg runs again when it
        // succeeds; the current call still goes on to read the conversation list.
        if (StringUtils.isBlank(TIMManager.getInstance().getLoginUser())) {
            TimUtils.timReLogin(getContext(), new TimUtils.LoginCallBack() {
                @Override
                public void onSuccess() {
                    initImMsg();
                }

                @Override
                public void onError() {

                }
            });
        }

        // This local list shadows the field of the same name: it collects only conversation rows,
        // while this.msgConVos still holds the two notification rows.
        List<MsgContVo> msgConVos = new ArrayList<>();
        TIMConversations = TIMManager.getInstance().getConversationList();

        for (int i = 0; i < TIMConversations.size(); i++) {
            TIMConversation timConversation = TIMConversations.get(i);

            if (timConversation.getPeer().equals("107")) {
                continue;
            }

            // The converter returns null for system conversations and for conversations without a
            // last message, so those are skipped and getLastMsg below is never null.
            ConversationInfo conversationInfo = TIMConversation2ConversationInfo(timConversation);

            if (conversationInfo != null) {
            }else {
                continue;
            }

            MsgContVo msgContVo = new MsgContVo();
            msgContVo.setImImg(conversationInfo.getIconUrl());
            TIMElem timElem = timConversation.getLastMsg().getElement(0);
            TIMElemType timMessageType = timElem.getType();

            // Text messages show their text; sound, image, video and file show a bracketed label,
            // and any other element type leaves the content unset.
            if (timMessageType == TIMElemType.Text) {
                TIMTextElem timTextElem = (TIMTextElem) timElem;
                msgContVo.setContent(timTextElem.getText());        // 最后一条消息的文本内容
            } else if (timMessageType == TIMElemType.Sound) {
                msgContVo.setContent("[语音]");
            } else if (timMessageType == TIMElemType.Image) {
                TIMImageElem timImageElem = (TIMImageElem) timElem;

                msgContVo.setContent("[图片]");
            } else if (timMessageType == TIMElemType.Video) {
                TIMVideoElem timVideoElem = (TIMVideoElem) timElem;

                msgContVo.setContent("[视频]");
            } else if (timMessageType == TIMElemType.File) {
                TIMFileElem timFileElem = (TIMFileElem) timElem;

                msgContVo.setContent("[文件]");
            }


            // One-to-one rows take the title resolved by the converter (nickname, friend remark or
            // peer id); group rows take the conversation's group name.
            if (timConversation.getType().equals(TIMConversationType.C2C)) {
                msgContVo.setTil(conversationInfo.getTitle());
                msgContVo.setId(timConversation.getPeer());
            } else {
                msgContVo.setTil(timConversation.getGroupName());
                msgContVo.setId(timConversation.getPeer());
            }

            msgContVo.setType(timConversation.getType());
            msgContVo.setMsgType(2);
            // 设置 消息红点
            msgContVo.setCount(timConversation.getUnreadMessageNum());
            // 设置 消息时间
            msgContVo.setTime(CalendarUtil.getTimeString(new Date(timConversation.getLastMsg().timestamp() * 1000),CalendarUtil.STR_FOMATER_DATA_TIME));

            msgConVos.add(msgContVo);
        }
        // The adapter's own list is refilled in order: notification rows first, then
        // conversations, which keeps positions 0 and 1 as the notification rows the click handler
        // expects.
        conAdapter.getData().clear();
        conAdapter.getData().addAll(this.msgConVos);
        conAdapter.getData().addAll(msgConVos);
        conAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the title, icon, last message and unread count for one conversation, returning null
     * for a null conversation, a missing last message or a system conversation.
     */
    private ConversationInfo TIMConversation2ConversationInfo(TIMConversation ext) {
        if (ext == null){
            return null;
        }

        TUIKitLog.i("MsgFragment", "loadConversation conversation peer " + ext.getPeer() + ", groupName " + ext.getGroupName());
        TIMMessage message = ext.getLastMsg();

        if (message == null){
            return null;
        }
        ConversationInfo conversationInfo = new ConversationInfo();
        TIMConversationType type = ext.getType();
        if (type == TIMConversationType.System) {
            if (message.getElementCount() > 0 && message.getElement(0).getType() == TIMElemType.GroupSystem) {
                TIMGroupSystemElem systemElem = (TIMGroupSystemElem) message.getElement(0);
            }

            return null;
        } else {
            boolean isGroup = false;
            if (type == TIMConversationType.Group) isGroup = true;
            // Stored in milliseconds, the seconds timestamp multiplied by 1000.
            conversationInfo.setLastMessageTime(message.timestamp()*1000);

            List<MessageInfo> infoList = MessageInfoUtil.TIMMessage2MessageInfo(message, isGroup);
            if (infoList != null && infoList.size() > 0) {
                // When the SDK message converts to several MessageInfo entries, the last one is
                // kept as the preview.
                conversationInfo.setLastMessage(infoList.get(infoList.size() - 1));
            }

            String icon = null;
            if (isGroup) {
                conversationInfo.setTitle(ext.getGroupName());
                // The group icon comes from locally cached group info and is set only when its
                // face URL is non-empty.
                TIMGroupDetailInfo groupInfo = TIMGroupManager.getInstance().queryGroupInfo(ext.getPeer());
                if (groupInfo != null && !TextUtils.isEmpty(groupInfo.getFaceUrl())) {
                    conversationInfo.setIconUrl(groupInfo.getFaceUrl());
                }

            } else {
                String sender = ext.getPeer();
                List<String> users = new ArrayList<>();
                users.add(ext.getPeer());
                // A cached profile sets the title and icon right away; otherwise the profile is
                // fetched, and its callback later sets them on this same ConversationInfo object.
                TIMUserProfile profile = TIMFriendshipManager.getInstance().queryUserProfile(ext.getPeer());
                if (profile == null) {
                    TIMFriendshipManager.getInstance().getUsersProfile(users, false, new TIMValueCallBack<List<TIMUserProfile>>() {
                        @Override
                        public void onError(int code, String desc) {
                            TUIKitLog.e("MsgFragment", "getUsersProfile failed! code: " + code + " desc: " + desc);
                        }

                        @Override
                        public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                            // Exactly one profile is expected for the one requested user; any
                            // other count is logged and ignored.
                            if (timUserProfiles == null || timUserProfiles.size() != 1) {
                                TUIKitLog.i("MsgFragment", "No TIMUserProfile");
                                return;
                            }

                            TIMUserProfile profile = timUserProfiles.get(0);
                            String icon = null;
                            String sender = ext.getPeer();
                            if (profile != null) {
                                // The icon stays null without a face URL, and the title falls back
                                // to the peer id without a nickname.
                                icon = !TextUtils.isEmpty(profile.getFaceUrl()) ? profile.getFaceUrl() : icon;
                                sender = !TextUtils.isEmpty(profile.getNickName()) ? profile.getNickName() : sender;
                            }
                            conversationInfo.setTitle(sender);
                            conversationInfo.setIconUrl(icon);
                        }
                    });
                } else {
                    sender = !TextUtils.isEmpty(profile.getNickName()) ? profile.getNickName() : sender;
                    icon = !TextUtils.isEmpty(profile.getFaceUrl()) ? profile.getFaceUrl() : icon;
                    conversationInfo.setTitle(sender);
                    conversationInfo.setIconUrl(icon);
                }
                // A friend remark, when present, overrides the nickname-based title, either at
                // once from the cached friend or later from the fetched friend list.
                TIMFriend friend = TIMFriendshipManager.getInstance().queryFriend(ext.getPeer());
                if (friend == null) {
                    TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMFriend>>() {
                        @Override
                        public void onError(int code, String desc) {
                            TUIKitLog.e("MsgFragment", "getFriendList failed! code: " + code + " desc: " + desc);
                        }

                        @Override
                        public void onSuccess(List<TIMFriend> friends) {
                            if (friends == null || friends.size() == 0) {
                                TUIKitLog.i("MsgFragment", "No Friends");
                                return;
                            }

                            // Returns at the first friend whose identifier equals the peer; an
                            // empty remark leaves the earlier title as it was.
                            for (TIMFriend f : friends) {
                                if (TextUtils.equals(ext.getPeer(), f.getIdentifier())) {
                                    if (!TextUtils.isEmpty(f.getRemark())) {
                                        conversationInfo.setTitle(f.getRemark());
                                    }
                                    return;
                                }
                            }

                            TUIKitLog.i("MsgFragment", ext.getPeer() + " is not my friend");
                        }
                    });
                } else if (!TextUtils.isEmpty(friend.getRemark())) {
                    conversationInfo.setTitle(friend.getRemark());
                }
            }

            conversationInfo.setId(ext.getPeer());
            conversationInfo.setGroup(ext.getType() == TIMConversationType.Group);
        }

        // The unread count is set only when positive; a count of 0 leaves the ConversationInfo
        // default.
        if (ext.getUnreadMessageNum() > 0){
            conversationInfo.setUnRead((int) ext.getUnreadMessageNum());
        }
        TUIKitLog.i("MsgFragment", "onRefreshConversation ext.getUnreadMessageNum() "+ext.getUnreadMessageNum());
        return conversationInfo;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming asks for "0" again and sends it immediately instead of waiting for the sync
        // loop.
        pushPermitParm = "0";
        httpPushPrivate();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing asks for "1"; if this request fails, the sync loop resends it while the handler
        // is still running.
        pushPermitParm = "1";
        httpPushPrivate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the polling loop, which would otherwise keep rescheduling itself after the
        // fragment is destroyed, and the delayed reload posted by initData.
        handler.removeCallbacksAndMessages(null);
        // Unregisters the same listener instance that initData added.
        TIMManager.getInstance().removeMessageListener(msgListener);
    }
}
