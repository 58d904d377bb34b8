package com.garvorix.linlingkeji.bo;

/**
 * Holds the API base address and endpoint addresses, each formed by appending its path to HOST.
 */
public class URL {

    public static final String HOST = "https://api.app.example/";

    // 阿里-上传文件
    public static final String ALIYUN_OSS = HOST+"api/common/alioss/distribute_token.htm";

    public static final String ACCOUNT_LOGIN = HOST+"userApi/login.htm";          // 用户登录
    public static final String ACCOUNT_SEND_CODE = HOST+"system/getSmsCode.json";   // 获取短信验证码
}
