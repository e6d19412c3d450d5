/*
 * Runs when a cover file is in place. It stores the item's url under cover_point_url in
 * preferences, then has the manager save the item to the database.
 */
package com.bralefen.sdk.hjbase.cloudcontrol;

import com.bralefen.sdk.hjbase.cloudcontrol.info.ControlDBInfo;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;

class CoverUpdateListener implements CoverDownloader.Callback {
    final CloudControlManager cloudControl;
    CoverUpdateListener(CloudControlManager cloudControl) {
        this.cloudControl = cloudControl;
    }

    @Override
    public void onCoverReady(ControlDBInfo data) {
        PreferenceManager.setString("cover_point_url", data.expand);
        cloudControl.saveInfo(data);
    }
}
