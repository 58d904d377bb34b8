/*
 * Backend stand-in (see Backend): the signed-in user's account.
 */
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;

class AccountApi {

    static void register(Backend b) {
        // the balance, the coupons, and whether a pay password is set
        b.on("userAccount/accJewel.json", req -> {
            JsonObject user = req.user();
            JsonObject jewel = new JsonObject();
            jewel.addProperty("jewel", user.get("jewel").getAsString());
            jewel.addProperty("ticketCount", user.get("ticketCount").getAsInt());
            jewel.addProperty("isPayPwd", user.get("payPwd").getAsString().isEmpty() ? "0" : "1");
            if (user.get("payPwd").getAsString().isEmpty()) {
                req.okMsg = "请先设置支付密码";
            }
            return jewel;
        });
    }

    /** Takes the amount from the user's balance after checking the pay password and the balance. */
    static void pay(JsonObject user, String payPwd, BigDecimal amount) {
        if (user.get("payPwd").getAsString().isEmpty()) {
            throw new Backend.Fail("请先设置支付密码");
        }
        if (!user.get("payPwd").getAsString().equals(payPwd)) {
            throw new Backend.Fail("支付密码错误");
        }
        BigDecimal jewel = new BigDecimal(user.get("jewel").getAsString());
        if (jewel.compareTo(amount) < 0) {
            throw new Backend.Fail("余额不足");
        }
        user.addProperty("jewel", jewel.subtract(amount).toPlainString());
    }
}
