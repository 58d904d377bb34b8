/* Stand-in for the IM SDK's group manager (see TIMManager): the groups messages came from. */
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;

import java.util.HashMap;
import java.util.Map;

public class TIMGroupManager {

    private static final TIMGroupManager instance = new TIMGroupManager();

    private final Map<String, TIMGroupDetailInfo> groups = new HashMap<>();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    synchronized void putGroup(String groupId, String name) {
        groups.put(groupId, new TIMGroupDetailInfo(name, ""));
    }

    /** The known group's details, or null. */
    public synchronized TIMGroupDetailInfo queryGroupInfo(String groupId) {
        return groups.get(groupId);
    }
}
