// Stand-in for the live cloud SDK's background-music decode settings (native side): no settings.
package com.qihoo.livecloud.audio;

public class AudioDecodeSetting {
}
