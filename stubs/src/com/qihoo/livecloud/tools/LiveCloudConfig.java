// Stand-in for the live cloud SDK's session config: plain values.
package com.qihoo.livecloud.tools;

public class LiveCloudConfig {
    private String sid;
    private String rid;
    private String uid;
    private String cid;
    private String bid;
    private String mid;
    private String ver;
    private String net;
    private String os = "android";
    private String token;
    private String uri;
    private String type;

    public String getSid() { return sid; }
    public void setSid(String sid) { this.sid = sid; }
    public String getRid() { return rid; }
    public void setRid(String rid) { this.rid = rid; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getCid() { return cid; }
    public void setCid(String cid) { this.cid = cid; }
    public String getBid() { return bid; }
    public void setBid(String bid) { this.bid = bid; }
    public String getMid() { return mid; }
    public void setMid(String mid) { this.mid = mid; }
    public String getVer() { return ver; }
    public void setVer(String ver) { this.ver = ver; }
    public String getNet() { return net; }
    public void setNet(String net) { this.net = net; }
    public String getOs() { return os; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    /**
     * The URL and timestamp setters drop their argument in this stub, and nothing sets uri, so
     * getUri always gives null; the SDK's config keeps what it is given.
     */
    public void setUrl(String url) { }
    public String getUri() { return uri; }
    public void setType(String type) { this.type = type; }
    public void setTs(String ts) { }
    public int getIbMode() { return 0; }

    @Override
    public String toString() {
        return "LiveCloudConfig{sid=" + sid + ", rid=" + rid + ", cid=" + cid + ", type=" + type + "}";
    }
}
