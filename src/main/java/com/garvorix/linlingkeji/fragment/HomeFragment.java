package com.garvorix.linlingkeji.fragment;

import android.os.Bundle;

import com.garvorix.linlingkeji.fragment.my.MyDymicFragment;
import com.garvorix.linlingkeji.utils.Constants;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/** The home tab: everyone's passed posts, newest first. */
public class HomeFragment extends MyDymicFragment {

    /** The page of the home tab to show, as the main screen was asked for it. */
    private int dymicNowPage;

    public void setDymicNowPage(int dymicNowPage) {
        this.dymicNowPage = dymicNowPage;
    }

    @Override
    protected String getListUrl() {
        return Constants.URL_dymic_dymicList;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        adapter.setMe(false);
    }

    /** Leaves a full-screen video; true when there was one, and the back key is used up by it. */
    public boolean onScreenPlay() {
        return JCVideoPlayer.backPress();
    }
}
