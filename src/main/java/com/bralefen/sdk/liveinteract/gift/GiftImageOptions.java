package com.bralefen.sdk.liveinteract.gift;

import com.bralefen.sdk.base.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * How gift pictures are loaded: cached, with the default gift picture while loading, for an empty
 * address and when loading fails.
 */
public class GiftImageOptions {
    public static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.live_interact_gift_default)
            .showImageForEmptyUri(R.drawable.live_interact_gift_default)
            .showImageOnFail(R.drawable.live_interact_gift_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
}
