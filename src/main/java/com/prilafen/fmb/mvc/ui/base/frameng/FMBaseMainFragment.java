/*
 * Adds a formatTitleBar hook that does nothing unless a subclass overrides it.
 */
package com.prilafen.fmb.mvc.ui.base.frameng;

import com.prilafen.fmb.mvc.widget.titlebar.NavigationView;

public abstract class FMBaseMainFragment extends FMBaseTableFragment {
    protected void formatTitleBar(NavigationView navigationView, int titleId) {
    }
}
