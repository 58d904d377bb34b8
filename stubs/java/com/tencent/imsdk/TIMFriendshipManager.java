/*
 * Stand-in for the IM SDK's profiles and friends (see TIMManager): the profiles of the users
 * messages came from, and the friend list (nothing here makes friends, so it stays empty).
 */
package com.tencent.imsdk;

import com.tencent.imsdk.friendship.TIMFriend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMFriendshipManager {

    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    private final Map<String, TIMUserProfile> profiles = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    synchronized void putProfile(TIMUserProfile profile) {
        profiles.put(profile.identifier, profile);
    }

    /** The known profile, or null. */
    public synchronized TIMUserProfile queryUserProfile(String identifier) {
        return profiles.get(identifier);
    }

    /** The known profiles of these users, on the main thread. */
    public void getUsersProfile(final List<String> identifiers, boolean forceUpdate, final TIMValueCallBack<List<TIMUserProfile>> cb) {
        TIMManager.onMain(() -> {
            List<TIMUserProfile> found = new ArrayList<>();
            for (String id : identifiers) {
                TIMUserProfile profile = queryUserProfile(id);
                if (profile != null) {
                    found.add(profile);
                }
            }
            cb.onSuccess(found);
        });
    }

    public TIMFriend queryFriend(String identifier) {
        return null;
    }

    public void getFriendList(final TIMValueCallBack<List<TIMFriend>> cb) {
        TIMManager.onMain(() -> cb.onSuccess(new ArrayList<>()));
    }
}
