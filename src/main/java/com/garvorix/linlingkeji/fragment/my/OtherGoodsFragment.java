package com.garvorix.linlingkeji.fragment.my;

/** Another user's goods, the user set before the fragment is added. */
public class OtherGoodsFragment extends MyGoodsFragment {

    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    protected String getUserId() {
        return userId;
    }
}
