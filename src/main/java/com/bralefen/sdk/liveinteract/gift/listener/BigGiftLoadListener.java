package com.bralefen.sdk.liveinteract.gift.listener;

import com.bralefen.sdk.liveinteract.gift.view.BigGiftAnimView;

/**
 * Asked for the next queued big gift once the big gift view is idle again.
 */
public interface BigGiftLoadListener {
    void onLoadNextBigGift(BigGiftAnimView bigGiftAnimView);
}
