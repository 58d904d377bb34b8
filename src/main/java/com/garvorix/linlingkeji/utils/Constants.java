/*
 * Builds every server address as a static string. The base is read once, when the class loads.
 * Entries copied from bo/URL go through onHost, and the rest are relative paths joined straight
 * onto HOST.
 */
package com.garvorix.linlingkeji.utils;

import com.garvorix.linlingkeji.bo.URL;

/**
 * The server's addresses. Their base is the setting linling.host, else URL.HOST.
 */
public class Constants {

    /**
     * HOST must stay declared above the onHost fields. Static fields initialise in textual order,
     * so an earlier onHost call would see HOST as null.
     */
    public static final String HOST = System.getProperty("linling.host", URL.HOST);
    /** The OSS endpoint of the setting linling.oss; null when it is not given. */
    public static final String OSS = System.getProperty("linling.oss");

    /** An address of bo/URL on the base that the setting chose. */
    public static String onHost(String url) {
        // Drops as many leading characters as URL.HOST has and puts HOST in their place. The url
        // must therefore begin with URL.HOST. When the setting is absent, the url comes back
        // unchanged.
        return HOST + url.substring(URL.HOST.length());
    }

    // 阿里-上传文件: the OSS access key, the same endpoint as URL.ALIYUN_OSS
    public static final String URL_INDEXFIND_GETACCESS = onHost(URL.ALIYUN_OSS);

    // 登录: the SMS code and the sign-in
    public static final String URL_ACCOUNT_SEND_CODE = onHost(URL.ACCOUNT_SEND_CODE);
    /**
     * Both sign-in addresses follow the setting and keep their bo/URL paths.
     */
    public static final String URL_ACCOUNT_LOGIN = onHost(URL.ACCOUNT_LOGIN);

    // 消息
    public static final String URL_COUNTFIND_LIST = HOST + "countFind/list.json";
    /**
     * From here on the paths are plain concatenation onto HOST, so HOST must end with the
     * separator these paths expect.
     */
    public static final String URL_countFind_isPushPrivateLetter = HOST + "countFind/isPushPrivateLetter.json";
    public static final String URL_USERPULLBACK_SAVEPULLBACK = HOST + "userPullback/savePullback.json";

    // 用户
    public static final String URL_USER_OPERINFO = HOST + "user/operInfo.json";
    public static final String URL_USERROLESRECORD_QUERYMYROLES = HOST + "userRolesRecord/queryMyRoles.json";
    public static final String URL_USERROLESRECORD_REPLACEROLE = HOST + "userRolesRecord/replaceRole.json";
    public static final String URL_USERROLESRECORD_PROTECTROLE = HOST + "userRolesRecord/protectRole.json";
    public static final String URL_BANNER_BANNERLIST = HOST + "banner/bannerList.json";
    public static final String URL_USERFOLLOW_SAVEFOLLOW = HOST + "userFollow/saveFollow.json";
    public static final String URL_USERREPORT_SAVEREPORT = HOST + "userReport/saveReport.json";
    public static final String URL_userAccount_accJewel = HOST + "userAccount/accJewel.json";

    // 买家订单
    public static final String URL_buyGood_orderList = HOST + "buyGood/orderList.json";
    /**
     * The address keeps the server's own spelling "orderDeatail"; changing it here would change
     * the requested path.
     */
    public static final String URL_buyGood_orderDeatail = HOST + "buyGood/orderDeatail.json";
    public static final String URL_buyGood_delGoodOrder = HOST + "buyGood/delGoodOrder.json";
    public static final String URL_buyGood_remindShopUser = HOST + "buyGood/remindShopUser.json";
    public static final String URL_buyGood_confirmGood = HOST + "buyGood/confirmGood.json";
    public static final String URL_buyGood_saveOrderNumber = HOST + "buyGood/saveOrderNumber.json";
    public static final String url_buyGood_refundMoney = HOST + "buyGood/refundMoney.json";
    public static final String url_buyGood_refundMoneyAndGood = HOST + "buyGood/refundMoneyAndGood.json";
    public static final String URL_goodShopcar_payMoney = HOST + "goodShopcar/payMoney.json";

    // 收银台
    public static final String URL_pay_yePay = HOST + "pay/yePay.json";
    /**
     * This is the WeChat pay request that HttpUtils.httpWechatPay posts to.
     */
    public static final String URL_pay_wechatPay = HOST + "pay/wechatPay.json";

    // 卖家订单
    public static final String URL_sellGood_orderList = HOST + "sellGood/orderList.json";
    /**
     * The refund decisions of the seller side sit next to the buyer's refundMoney and
     * refundMoneyAndGood.
     */
    public static final String url_sellGood_agreeRefused = HOST + "sellGood/agreeRefused.json";
    public static final String url_sellGood_disagreeRefused = HOST + "sellGood/disagreeRefused.json";
    public static final String url_sellGood_confirmGood = HOST + "sellGood/confirmGood.json";
    public static final String URL_sellGood_remindUserSign = HOST + "sellGood/remindUserSign.json";
    public static final String url_sellGood_refusedDetails = HOST + "sellGood/refusedDetails.json";

    // 动态
    public static final String URL_dymic_dymicList = HOST + "dymic/dymicList.json";
    public static final String URL_dymic_myDymicList = HOST + "dymic/myDymicList.json";
    public static final String URL_dymic_userDymicList = HOST + "dymic/userDymicList.json";
    public static final String URL_dymic_zanDymic = HOST + "dymic/zanDymic.json";
    public static final String URL_dymic_delDymic = HOST + "dymic/delDymic.json";
    /**
     * Collections of posts have their own "dymicColl" path prefix, separate from "dymic".
     */
    public static final String URL_dymicColl_collList = HOST + "dymicColl/collList.json";
    public static final String URL_dymicColl_delColl = HOST + "dymicColl/delColl.json";
    public static final String URL_dymicComment_commentList = HOST + "dymicComment/commentList.json";
    public static final String URL_dymicComment_zanComment = HOST + "dymicComment/zanComment.json";

    // 商品, 版本
    public static final String URL_good_myVerifyGoods = HOST + "good/myVerifyGoods.json";
    public static final String URL_good_userGoods = HOST + "good/userGoods.json";
    /**
     * The version query lives under "system" rather than under a feature prefix.
     */
    public static final String URL_system_queryAppVersion = HOST + "system/queryAppVersion.json";
}
