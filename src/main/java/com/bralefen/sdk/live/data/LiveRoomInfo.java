/*
 * Plain data holder for one live room, with public mutable fields.
 */
package com.bralefen.sdk.live.data;

public class LiveRoomInfo {

    public String liveId;

    public String title;

    public String password;

    public String coverUrl;

    public int type;

    public String pullUrl;


}
