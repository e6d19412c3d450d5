/* Stand-in for MagicWindow's MWConfiguration (deep-link SDK): its settings, kept and not used. */
package com.zxinsight;

import android.content.Context;

public class MWConfiguration {

    private final Context context;
    private boolean debug;

    public MWConfiguration(Context context) {
        this.context = context;
    }

    public MWConfiguration setDebugModel(boolean debug) {
        this.debug = debug;
        return this;
    }

    public MWConfiguration setPageTrackWithFragment(boolean track) {
        return this;
    }

    public MWConfiguration setSharePlatform(int platform) {
        return this;
    }

    public Context getContext() {
        return context;
    }
}
