package com.bralefen.sdk.liveinteract.fly;

import com.bralefen.sdk.hjdata.bean.AuthorBean;

/**
 * What flies across the screen: a paid comment (type 0) or a level-up (type 1), and who it is
 * from.
 */
public class FlyMessage {
    public AuthorBean author;
    public int type;
    public String content;

    @Override
    public String toString() {
        return "FlyMessage{type=" + type + ", content=" + content + "}";
    }
}
