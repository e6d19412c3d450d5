/*
 * Supplies the refresh header used by lists, currently RefreshHeaderMum.
 */
package com.bralefen.views.listview.header;

import android.content.Context;

public class RefreshHeaderFactory {

	public static AbsRefreshHeader createRefreshHeader(Context context) {
		return new RefreshHeaderMum(context);
	}
}
