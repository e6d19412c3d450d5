package com.bralefen.sdk.hjbase.cloudcontrol.info;

/**
 * One cloud-config entry as cached and stored: its value (and extra, such as the cover's link),
 * when it was saved and for how many seconds it holds (0: fetch each time).
 */
public class ControlDBInfo {
    public int id;
    public String key;
    public String value;
    public String expand;
    public long expiretime;
    public long savetime;
    public int type;

    public void copy(ControlDBInfo other) {
        key = other.key;
        value = other.value;
        expand = other.expand;
        expiretime = other.expiretime;
        savetime = other.savetime;
        type = other.type;
    }
}
