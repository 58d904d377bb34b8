package com.garvorix.linlingkeji.fragment.my;

import android.os.Bundle;

import com.garvorix.linlingkeji.utils.Constants;
import com.linling.mylibrary.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

/** The posts of the user whose page is open (the id that page stored as other_per_user_id). */
public class OtherDymicFragment extends MyDymicFragment {

    @Override
    protected String getListUrl() {
        return Constants.URL_dymic_userDymicList;
    }

    @Override
    protected Map<String, Object> getListParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SPUtils.get(getActivity(), "other_per_user_id", ""));
        return map;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        adapter.setMe(false);
    }
}
