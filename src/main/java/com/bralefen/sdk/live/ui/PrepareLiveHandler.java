/*
 * Handles message 100, which PrepareLiveFragment posts in glasses mode. It starts the live as soon
 * as the session is ready and otherwise retries session setup every three seconds. It reads and
 * updates the fragment's prepareManager and retryCount directly.
 */
package com.bralefen.sdk.live.ui;

import android.os.Handler;
import android.os.Message;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.live.R;

class PrepareLiveHandler extends Handler {
    final PrepareLiveFragment fragment;
    PrepareLiveHandler(PrepareLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){

            case 100:
                // Without a manager there is no session to wait for, so the activity is closed.
                if (fragment.prepareManager == null){
                    fragment.getActivity().finish();
                    break;
                }
                if (fragment.prepareManager.isSessionReady()) {
                    fragment.startLive();
                } else {
                    // The post-increment means counts 0, 1 and 2 each re-prepare and check again
                    // after 3 s. The fourth not-ready check, about 10 s after resume, shows the
                    // network toast, ends the session and closes the activity.
                    if (fragment.retryCount++ < 3) {
                        fragment.prepareManager.prepareSession();
                        this.sendEmptyMessageDelayed(100, 3000);

                    } else {
                        ToastUtils.showShort(fragment.getActivity().getApplicationContext(), fragment.getString(R.string.hj_ui_network_disabled));
                        fragment.prepareManager.endSession();
                        fragment.getActivity().finish();
                    }
                }

                break;
            default:
                break;

        }
    }
}
