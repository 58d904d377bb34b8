/* Stand-in for the IM SDK's Image element (see TIMManager); the app only tells its kind. */
package com.tencent.imsdk;

public class TIMImageElem extends TIMElem {
    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }
}
