/* Stand-in for the IM SDK's File element (see TIMManager); the app only tells its kind. */
package com.tencent.imsdk;

public class TIMFileElem extends TIMElem {
    @Override
    public TIMElemType getType() {
        return TIMElemType.File;
    }
}
