/* Stand-in for the IM SDK's message element (see TIMManager); each kind is a subclass. */
package com.tencent.imsdk;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
