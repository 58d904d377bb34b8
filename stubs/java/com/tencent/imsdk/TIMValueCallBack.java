/* Stand-in for the IM SDK's callback with a result (see TIMManager). */
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
