/* Stand-in for the IM SDK's result callback (see TIMManager). */
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
