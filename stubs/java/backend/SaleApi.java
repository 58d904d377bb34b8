/*
 * Backend stand-in (see Backend): the seller's side of the orders (table "orders", see OrderApi).
 * It also stands in for the courier lookup: a shipping number's courier (ShipperName,
 * ShipperCode) is the first row of stubs/data/shippers.json whose pattern the number matches.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

class SaleApi {

    static void register(Backend b) {
        // the signed-in seller's orders, each naming its buyer
        b.on("sellGood/orderList.json", req -> OrderApi.list(b, req, "sellerId"));
        // a refund of the money alone is paid within 7 working days; goods and money wait for the goods
        b.on("sellGood/agreeRefused.json", req -> {
            JsonObject order = refundAsked(b, req);
            boolean goods = order.get("refusedType").getAsString().equals("2");
            order.addProperty("orderStatus", goods ? "8" : "11");
            req.okMsg = goods ? "已同意退货退款，等待买家寄回商品" : "已同意退款，钱款将在7个工作日内退回买家";
            return null;
        });
        b.on("sellGood/disagreeRefused.json", req -> {
            refundAsked(b, req).addProperty("orderStatus", "12");
            req.okMsg = "已拒绝退款申请";
            return null;
        });
        // the returned goods have arrived: the refund goes to the buyer's balance at once
        b.on("sellGood/confirmGood.json", req -> {
            JsonObject order = sold(b, req, req.param("orderId"));
            OrderApi.status(order, "订单不是待收退货状态", "9");
            JsonObject buyer = b.find("users", "userId", order.get("userId").getAsString());
            String money = order.has("refundMoney") ? order.get("refundMoney").getAsString() : order.get("totalPrice").getAsString();
            buyer.addProperty("jewel", new BigDecimal(buyer.get("jewel").getAsString()).add(new BigDecimal(money)).toPlainString());
            order.addProperty("orderStatus", "13");
            order.addProperty("finishDateStr", OrderApi.now());
            req.okMsg = "已确认收货，退款已到买家钱包";
            return null;
        });
        b.on("sellGood/remindUserSign.json", req -> {
            JsonObject order = sold(b, req, req.param("orderId"));
            OrderApi.status(order, "订单不是待收货状态", "2", "3");
            order.addProperty("remindCount", order.has("remindCount") ? order.get("remindCount").getAsInt() + 1 : 1);
            req.okMsg = "已提醒买家收货";
            return null;
        });
        // the buyer's refund request, its photo keys made URLs
        b.on("sellGood/refusedDetails.json", req -> {
            JsonObject order = sold(b, req, req.param("orderId"));
            if (!order.has("refusedReason")) {
                throw new Backend.Fail("该订单没有退款申请");
            }
            JsonArray imgs = new JsonArray();
            for (JsonElement key : order.getAsJsonArray("refusedImgs")) {
                imgs.add(b.host() + key.getAsString());
            }
            JsonObject goodOrder = new JsonObject();
            goodOrder.add("imgList", imgs);
            goodOrder.add("refusedReason", order.get("refusedReason"));
            goodOrder.add("refusedExplain", order.get("refusedExplain"));
            goodOrder.add("totalPrice", order.get("totalPrice"));
            JsonObject bd = new JsonObject();
            bd.add("goodOrder", goodOrder);
            return bd;
        });
        // the seller ships a paid order under a shipping number
        b.on("buyGood/saveOrderNumber.json", req -> {
            JsonObject order = sold(b, req, req.param("id"));
            OrderApi.status(order, "订单不是待发货状态", "1");
            String number = req.param("orderNumber").trim();
            for (JsonElement e : b.table("shippers")) {
                JsonObject shipper = e.getAsJsonObject();
                if (number.matches(shipper.get("pattern").getAsString())) {
                    order.addProperty("orderStatus", "2");
                    order.addProperty("orderNumber", number);
                    order.addProperty("confirmTimeStr", OrderApi.now());
                    JsonObject bd = new JsonObject();
                    bd.add("ShipperName", shipper.get("ShipperName"));
                    bd.add("ShipperCode", shipper.get("ShipperCode"));
                    req.okMsg = "发货成功";
                    return bd;
                }
            }
            throw new Backend.Fail("无法识别该物流单号");
        });
    }

    /** The order of this id that the signed-in user sold. */
    static JsonObject sold(Backend b, Backend.Req req, String orderId) {
        JsonObject order = OrderApi.own(b, req, orderId);
        if (!order.get("sellerId").getAsString().equals(req.user().get("userId").getAsString())) {
            throw new Backend.Fail("订单不存在");
        }
        return order;
    }

    /** The sold order of the request's orderId whose refund awaits the seller. */
    static JsonObject refundAsked(Backend b, Backend.Req req) {
        JsonObject order = sold(b, req, req.param("orderId"));
        OrderApi.status(order, "订单不是待处理的退款申请", "7");
        return order;
    }
}
