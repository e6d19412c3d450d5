// Stand-in for the live cloud SDK's upload figures, which the publisher (native) fills in.
package com.qihoo.livecloud.recorder.info;

public class MediaTransportInfo {
    private long bytes_sent;

    public long getBytes_sent() {
        return bytes_sent;
    }

    public void setBytes_sent(long bytes_sent) {
        this.bytes_sent = bytes_sent;
    }
}
