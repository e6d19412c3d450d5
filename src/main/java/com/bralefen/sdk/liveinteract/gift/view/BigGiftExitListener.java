package com.bralefen.sdk.liveinteract.gift.view;

/**
 * Moves and shrinks the big gift along its way out: the animated value is x, y and scale, applied
 * as on its way in.
 */
class BigGiftExitListener extends BigGiftEnterListener {

    BigGiftExitListener(BigGiftAnimView view) {
        super(view);
    }
}
