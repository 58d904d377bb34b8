/* Stand-in for the IM SDK's GroupSystem element (see TIMManager); the app only tells its kind. */
package com.tencent.imsdk;

public class TIMGroupSystemElem extends TIMElem {
    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupSystem;
    }
}
