/*
 * Holds publish session options: retries, timeouts, logging, source type and local file output. It
 * also holds static endpoint strings shared by every instance, which setServer rewrites from a
 * base server address while keeping each path.
 */
package com.qihoo.livecloud.recorder.setting;

public class PublishSettings implements BaseSettings {
    /**
     * Service endpoints used by the publish flow; setServer points them at the app's server.
     */
    public static String URL_RTMP = "http://publish.example/livepub"; //RTMP接口
    public static String URL_RELAY = "http://relay.example/streamschedule";//加速中继接口
    public static String URL_SCHEDULE = "http://g2.live.example/";//调度接口

    /**
     * Points the endpoints at serverUrl (scheme, host and port), keeping their paths.
     */
    public static void setServer(String serverUrl) {
        // A single trailing slash is dropped before the paths are joined, so a base given with or
        // without one produces the same endpoints; a null argument throws NullPointerException
        // here.
        String base = serverUrl.endsWith("/") ? serverUrl.substring(0, serverUrl.length() - 1) : serverUrl;
        URL_RTMP = base + "/livepub";
        URL_RELAY = base + "/streamschedule";
        // Unlike the other two, the schedule endpoint keeps a trailing slash.
        URL_SCHEDULE = base + "/";
    }
    /**
     * The numeric options start at 0, Java's default, until set.
     */
    private int version;
    /**
     * Starts as an empty string rather than null, as does mp4FileName.
     */
    private String sid = "";
    private int max_retry;
    private int connect_timeout;
    private int send_timeout;
    private int auto_close;
    private int log_level;
    private int log_module;
    private String log_path = "/sdcard/streamer/log";
    private int src_type;
    private String mp4FileName = "";
    /**
     * An int flag, 0 by default; its getter and setter drop the "is" prefix.
     */
    private int isOnlyToFile=0;//是否仅保存文件

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getMax_retry() {
        return max_retry;
    }

    public void setMax_retry(int max_retry) {
        this.max_retry = max_retry;
    }

    public int getConnect_timeout() {
        return connect_timeout;
    }

    public void setConnect_timeout(int connect_timeout) {
        this.connect_timeout = connect_timeout;
    }

    public int getSend_timeout() {
        return send_timeout;
    }

    public void setSend_timeout(int send_timeout) {
        this.send_timeout = send_timeout;
    }

    public int getAuto_close() {
        return auto_close;
    }

    public void setAuto_close(int auto_close) {
        this.auto_close = auto_close;
    }

    public int getSrc_type() {
        return src_type;
    }

    public void setSrc_type(int src_type) {
        this.src_type = src_type;
    }

    public int getLog_level() {
        return log_level;
    }

    public void setLog_level(int log_level) {
        this.log_level = log_level;
    }

    public int getLog_module() {
        return log_module;
    }

    public void setLog_module(int log_module) {
        this.log_module = log_module;
    }

    public String getLog_path() {
        return log_path;
    }

    public void setLog_path(String log_path) {
        this.log_path = log_path;
    }

    public String getMp4FileName() {
        return mp4FileName;
    }

    public void setMp4FileName(String mp4FileName) {
        this.mp4FileName = mp4FileName;
    }

    public int getOnlyToFile() {
        return isOnlyToFile;
    }

    public void setOnlyToFile(int isOnlyToFile) {
        this.isOnlyToFile = isOnlyToFile;
    }
}
