/*
 * Backend stand-in (see Backend): the cashier of the H5 shop's orders (stubs/data/shopOrders.json).
 */
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;

class PayApi {

    /** What a card payment costs, whatever the order's money. */
    static final BigDecimal CARD_PRICE = new BigDecimal("8");

    static void register(Backend b) {
        // pays an unpaid order from the balance; answers the balance left
        b.on("pay/yePay.json", req -> {
            JsonObject user = req.user();
            JsonObject order = b.find("shopOrders", "orderNo", req.param("orderNo"));
            if (order == null) {
                throw new Backend.Fail("订单不存在");
            }
            if (order.get("payStatus").getAsString().equals("1")) {
                throw new Backend.Fail("订单已支付");
            }
            boolean card = Boolean.parseBoolean(req.param("isCardPay"));
            AccountApi.pay(user, req.param("payPwd"), card ? CARD_PRICE : new BigDecimal(order.get("money").getAsString()));
            order.addProperty("payStatus", "1");
            order.addProperty("userId", user.get("userId").getAsString());
            JsonObject jewel = new JsonObject();
            jewel.addProperty("jewel", user.get("jewel").getAsString());
            req.okMsg = "支付成功";
            return jewel;
        });
        // WeChat pay is billing: nothing is charged here, the order stays unpaid
        b.on("pay/wechatPay.json", req -> {
            req.user();
            throw new Backend.Fail("微信支付未开通，订单未支付");
        });
    }
}
