package com.bralefen.sdk.liveinteract.user;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The viewers the host kicked out of the current live: their entries and chat are not shown.
 */
public class KickUserListManager {
    private static final KickUserListManager INSTANCE = new KickUserListManager();
    private final Set<String> kicked = Collections.synchronizedSet(new HashSet<String>());

    public static KickUserListManager getInstance() {
        return INSTANCE;
    }

    public void add(String uid) {
        if (uid != null) {
            kicked.add(uid);
        }
    }

    public boolean contains(String uid) {
        return uid != null && kicked.contains(uid);
    }

    public void clear() {
        kicked.clear();
    }
}
