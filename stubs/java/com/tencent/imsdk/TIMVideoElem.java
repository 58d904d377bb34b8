/* Stand-in for the IM SDK's Video element (see TIMManager); the app only tells its kind. */
package com.tencent.imsdk;

public class TIMVideoElem extends TIMElem {
    @Override
    public TIMElemType getType() {
        return TIMElemType.Video;
    }
}
