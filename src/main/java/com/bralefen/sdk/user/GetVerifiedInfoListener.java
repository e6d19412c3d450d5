/*
 * Handles the reply carrying the user's verified identity info and publishes it as a UserBean of
 * type 24. Before posting, the two hide flags in that info are written to stored user settings, so
 * later reads match the event. If the reply has no verifiedinfo object, the stored flags keep
 * their old values and the event still goes out. A failure posts the errno and the
 * manager-resolved message.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.user.bean.UserBean;
import com.bralefen.sdk.user.bean.VerifiedInfoData;

class GetVerifiedInfoListener implements ModelRequestListener<VerifiedInfoData> {
	
	final UserHttpManager manager;

	GetVerifiedInfoListener(UserHttpManager manager) {
		this.manager = manager;
	}

	@Override
	public void onResponse(VerifiedInfoData response) {
		handleResponse(response);
	}

	public void handleResponse(VerifiedInfoData verifiedInfo) {
		if (verifiedInfo != null) {
			UserBean info = new UserBean(24);
			info.errno = verifiedInfo.errno;

			info.verifiedInfo = verifiedInfo.verifiedinfo;
			if(info.verifiedInfo != null) {
				// Case-insensitive: "y" or "Y" means true and anything else false. A null
				// hide_realname counts as false.
				if("Y".equalsIgnoreCase(info.verifiedInfo.hide_realname)) {
					UserUtils.setVerifiedHideRealName(true);
				}else {
					UserUtils.setVerifiedHideRealName(false);
				}

				// Same rule for credentials, and a null field also counts as false.
				if("Y".equalsIgnoreCase(info.verifiedInfo.hide_credentials)) {
					UserUtils.setVerifiedHideCerdentials(true);
				}else {
					UserUtils.setVerifiedHideCerdentials(false);
				}
			}

			// This is posted after the flags are stored, and it is also posted when verifiedInfo
			// is null.
			EventBusFacade.post(info);
		}
	}

	@Override
	public void onFailure(HttpError error, int errno, String msg) {
		manager.checkTokenInvalid(errno);
		String errMsg = manager.resolveErrorMessage(errno, msg);
		UserBean bean = new UserBean(24);
		bean.errno = errno;
		bean.errmsg = errMsg;
		EventBusFacade.post(bean);
	}

}
