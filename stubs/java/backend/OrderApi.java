/*
 * Backend stand-in (see Backend): the orders, table "orders". Each row holds its buyer (userId)
 * and its seller (sellerId); a row as the app sees it names the other party in shopUserId,
 * userName and icoImg.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;

class OrderApi {

    static void register(Backend b) {
        // the signed-in buyer's orders
        b.on("buyGood/orderList.json", req -> list(b, req, "userId"));
        // one order of the buyer or of the seller, with its address and its latest shipment step
        b.on("buyGood/orderDeatail.json", req -> {
            JsonObject order = own(b, req, req.param("id"));
            JsonObject goodOrder = view(b, order, req.user().get("userId").getAsString());
            goodOrder.add("userMobile", order.get("receiveMobile"));
            JsonObject addr = new JsonObject();
            for (String key : new String[]{"receiveName", "receiveMobile", "realAddress"}) {
                addr.add(key, order.get(key));
            }
            JsonObject bd = new JsonObject();
            bd.add("goodOrder", goodOrder);
            bd.add("userReceiveAddress", addr);
            if (!order.get("acceptStation").getAsString().isEmpty()) {
                JsonObject trace = new JsonObject();
                trace.add("acceptStation", order.get("acceptStation"));
                trace.add("acceptTime", order.get("acceptTime"));
                bd.add("traces", trace);
            }
            bd.add("restTime", order.get("restTime"));
            return bd;
        });
        b.on("buyGood/delGoodOrder.json", req -> {
            JsonObject order = own(b, req, req.param("orderId"));
            status(order, "只能删除已取消的订单", "6");
            b.table("orders").remove(order);
            req.okMsg = "删除成功";
            return null;
        });
        b.on("buyGood/remindShopUser.json", req -> {
            JsonObject order = bought(b, req, req.param("id"));
            status(order, "订单不是待发货状态", "1");
            order.addProperty("remindCount", order.has("remindCount") ? order.get("remindCount").getAsInt() + 1 : 1);
            req.okMsg = "已提醒卖家发货";
            return null;
        });
        b.on("buyGood/confirmGood.json", req -> {
            JsonObject order = bought(b, req, req.param("id"));
            status(order, "订单不能确认收货", "2", "3", "10");
            order.addProperty("orderStatus", "4");
            order.addProperty("finishDateStr", now());
            req.okMsg = "已确认收货";
            return null;
        });
        // pays an unpaid order from the buyer's balance
        b.on("goodShopcar/payMoney.json", req -> {
            JsonObject order = bought(b, req, req.param("orderId"));
            status(order, "订单不是待支付状态", "0");
            AccountApi.pay(req.user(), req.param("payPwd"), new BigDecimal(order.get("totalPrice").getAsString()));
            order.addProperty("orderStatus", "1");
            order.addProperty("orderTimeStr", now());
            req.okMsg = "支付成功";
            return null;
        });
        // a refund request (type "1" money only, "2" goods and money) with the OSS keys of its photos
        b.on("buyGood/refundMoney.json", req -> {
            JsonObject order = bought(b, req, req.param("orderId"));
            status(order, "该订单不能申请退款", "1", "2", "3", "4", "5");
            if (req.param("reason").isEmpty()) {
                throw new Backend.Fail("请选择退款原因");
            }
            if (!Arrays.asList("1", "2").contains(req.param("type"))) {
                throw new Backend.Fail("退款类型不对");
            }
            if (new BigDecimal(req.param("money")).compareTo(new BigDecimal(order.get("totalPrice").getAsString())) > 0) {
                throw new Backend.Fail("退款金额不能超过订单金额");
            }
            order.addProperty("orderStatus", "7");
            order.addProperty("refusedType", req.param("type"));
            order.addProperty("refusedReason", req.param("reason"));
            order.addProperty("refusedExplain", req.param("explain"));
            order.addProperty("refundMoney", req.param("money"));
            order.add("refusedImgs", new JsonParser().parse(req.param("imgList")));
            req.okMsg = "退款申请已提交";
            return null;
        });
        // the tracking number of the goods the buyer sends back
        b.on("buyGood/refundMoneyAndGood.json", req -> {
            JsonObject order = bought(b, req, req.param("orderId"));
            status(order, "订单不是待填写单号状态", "8");
            if (req.param("refundCode").trim().isEmpty()) {
                throw new Backend.Fail("请输入物流单号");
            }
            order.addProperty("orderStatus", "9");
            order.addProperty("refundCode", req.param("refundCode"));
            order.addProperty("refundRemark", req.param("remark"));
            order.add("refundGoodImgs", new JsonParser().parse(req.param("imgList")));
            req.okMsg = "提交成功，等待卖家确认收货";
            return null;
        });
    }

    /** The orders whose party ("userId" the buyer, "sellerId" the seller) is the signed-in user. */
    static JsonObject list(Backend b, Backend.Req req, String party) {
        String userId = req.user().get("userId").getAsString();
        JsonArray list = new JsonArray();
        for (JsonElement e : b.where("orders", party, userId)) {
            list.add(view(b, e.getAsJsonObject(), userId));
        }
        JsonObject bd = new JsonObject();
        bd.add("list", list);
        return bd;
    }

    /** The order as the viewer sees it: the other party's id, name and avatar. */
    static JsonObject view(Backend b, JsonObject order, String viewerId) {
        JsonObject row = order.deepCopy();
        String other = order.get("userId").getAsString().equals(viewerId) ? order.get("sellerId").getAsString() : order.get("userId").getAsString();
        JsonObject user = b.find("users", "userId", other);
        row.addProperty("shopUserId", other);
        row.add("userName", user.get("userName"));
        row.add("icoImg", user.get("icoImg"));
        return row;
    }

    /** The order of this id whose buyer or seller is the signed-in user. */
    static JsonObject own(Backend b, Backend.Req req, String orderId) {
        String userId = req.user().get("userId").getAsString();
        JsonObject order = b.find("orders", "orderId", orderId);
        if (order == null || !(order.get("userId").getAsString().equals(userId) || order.get("sellerId").getAsString().equals(userId))) {
            throw new Backend.Fail("订单不存在");
        }
        return order;
    }

    /** The order of this id that the signed-in user bought. */
    static JsonObject bought(Backend b, Backend.Req req, String orderId) {
        JsonObject order = own(b, req, orderId);
        if (!order.get("userId").getAsString().equals(req.user().get("userId").getAsString())) {
            throw new Backend.Fail("订单不存在");
        }
        return order;
    }

    /** Refuses with the message unless the order is in one of the statuses. */
    static void status(JsonObject order, String msg, String... statuses) {
        if (!Arrays.asList(statuses).contains(order.get("orderStatus").getAsString())) {
            throw new Backend.Fail(msg);
        }
    }

    static String now() {
        return UserApi.format(new Date());
    }
}
