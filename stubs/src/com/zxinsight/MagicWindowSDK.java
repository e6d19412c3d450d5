/* Stand-in for MagicWindow's MagicWindowSDK (deep-link SDK): init does nothing here. */
package com.zxinsight;

public class MagicWindowSDK {

    public static void initSDK(MWConfiguration configuration) {
    }
}
