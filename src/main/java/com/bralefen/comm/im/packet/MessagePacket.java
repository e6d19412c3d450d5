package com.bralefen.comm.im.packet;

/**
 * A message frame (action 1); its info type names the service it is for ("chatroom").
 */
public class MessagePacket extends Packet {
    private static final long serialVersionUID = 1L;

    private final String infoType;

    public MessagePacket(int appId, String infoType, byte[] data) {
        super(appId, 1, data);
        this.infoType = infoType;
    }

    public String getInfoType() {
        return infoType;
    }
}
