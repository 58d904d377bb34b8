package com.garvorix.linlingkeji.model.response;

import java.util.List;

/** The refund request of an order as its seller sees it. */
public class SaleOrderTuiDtlVo {

    private GoodOrderBean goodOrder;

    public GoodOrderBean getGoodOrder() {
        return goodOrder;
    }

    public static class GoodOrderBean {

        /** The buyer's photos, as URLs. */
        private List<String> imgList;
        private String refusedExplain;
        private String refusedReason;
        private String totalPrice;

        public List<String> getImgList() {
            return imgList;
        }

        public String getRefusedExplain() {
            return refusedExplain;
        }

        public String getRefusedReason() {
            return refusedReason;
        }

        public String getTotalPrice() {
            return totalPrice;
        }
    }
}
