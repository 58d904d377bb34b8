/* Stand-in for the IM SDK's message (see TIMManager): its elements and the time it arrived. */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {

    private final List<TIMElem> elements = new ArrayList<>();
    long time;

    public void addElement(TIMElem elem) {
        elements.add(elem);
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    /** Seconds since the epoch. */
    public long timestamp() {
        return time;
    }
}
