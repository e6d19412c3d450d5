/* Stand-in for MagicWindow's MLinkCallback (deep-link SDK): what a link key opens. */
package com.zxinsight.mlink;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

public interface MLinkCallback {
    void execute(Map<String, String> paramMap, Uri deepLink, Context context);
}
