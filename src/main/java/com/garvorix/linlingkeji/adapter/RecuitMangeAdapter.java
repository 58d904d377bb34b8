/*
 * Binds job postings into swipeable rows with a delete action, an optional selection toggle and a
 * publish-status button driven by checkStatus. Two adapter-wide settings shape every row:
 * reportType picks which item fields fill the three detail lines, and selVis shows or hides the
 * selection toggle. Both are read only in convert, so a row changes only when it is rebound. Taps
 * on the content, delete and select views go to the item-child click listener.
 */
package com.garvorix.linlingkeji.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.linlingkeji.R;
import com.garvorix.linlingkeji.model.response.RecuitMangeRecuitVo;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class RecuitMangeAdapter extends BaseQuickAdapter<RecuitMangeRecuitVo.ListBean> {

    /**
     * Defaults to 4; convert handles only 4 and 5.
     */
    private int reportType = 4;

    private boolean selVis = false;
    public RecuitMangeAdapter(List<RecuitMangeRecuitVo.ListBean> data) {
        super(R.layout.recuit_mange_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecuitMangeRecuitVo.ListBean item) {
        int adapterPosition = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.msg_con_cl,new OnItemChildClickListener());
        helper.setOnClickListener(R.id.iv_del,new OnItemChildClickListener());
        helper.setOnClickListener(R.id.recuit_item_sel_ib,new OnItemChildClickListener());
        SwipeMenuLayout smlItem = helper.getView(R.id.sml_item);
        // Closing the swipe menu on bind keeps a recycled row from appearing already swiped open.
        smlItem.quickClose();
        // The title joins job name and salary with a middle dot, so "Cook" and "5000" show as
        // "Cook·5000".
        helper.setText(R.id.recuit_work_tv,item.getJobName()+"·"+item.getSalaryMoney());
        // For 4, the three lines show experience, education and workplace; for 5, they show job
        // status, experience and education. Any other value sets none of them, so a recycled row
        // keeps its earlier text.
        switch (reportType){
            case 4:
                helper.setText(R.id.time_tv,item.getWorkExperience());
                helper.setText(R.id.education_tv,item.getEducationExperience());
                helper.setText(R.id.city_tv,item.getWorkPlace());
                break;
            case 5:
                helper.setText(R.id.time_tv,item.getJobStatus());
                helper.setText(R.id.education_tv,item.getWorkExperience());
                helper.setText(R.id.city_tv,item.getEducationExperience());
                break;
        }
        // Cleared on every bind, so only rows with status "2" show a refusal reason.
        helper.setText(R.id.recuit_mange_nopass_tv,"");
        ImageButton recuitItemSelIb = helper.getView(R.id.recuit_item_sel_ib);
        if(selVis){
            recuitItemSelIb.setVisibility(View.VISIBLE);
        }else {
            recuitItemSelIb.setVisibility(View.GONE);
        }
        if(item.isSel()){
            recuitItemSelIb.setImageResource(R.mipmap.dymic_city_sel);
        }else {
            recuitItemSelIb.setImageResource(R.mipmap.dymic_city_nor);
        }

        Button pubStuBtn = helper.getView(R.id.pub_stu_btn);
        // Status "0" (pending) disables the button, "1" (published) enables it, and "2" (refused)
        // disables it and shows the reason. A null status throws NullPointerException; any other
        // value leaves the button as it was last bound.
        switch (item.getCheckStatus()){
            case "0":  //未审核
                pubStuBtn.setText("审核中");
                pubStuBtn.setBackgroundResource(R.drawable.shenhe_btn_nor_bg);
                pubStuBtn.setEnabled(false);
                break;
            case "1":  //审核通过
                pubStuBtn.setText("已发布");
                pubStuBtn.setBackgroundResource(R.drawable.commit_btn_bg);
                pubStuBtn.setEnabled(true);
                break;
            case "2":  //审核未通过
                pubStuBtn.setText("未通过");
                pubStuBtn.setBackgroundResource(R.drawable.commit_btn_nor_bg);
                pubStuBtn.setEnabled(false);
                helper.setText(R.id.recuit_mange_nopass_tv,"未通过原因："+item.getRefuseReason());
                break;
        }
    }

    public boolean isSelVis() {
        return selVis;
    }

    /**
     * Rows pick up the change only as they are rebound, for example after a data-set change
     * notification.
     */
    public void setSelVis(boolean selVis) {
        this.selVis = selVis;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

}
