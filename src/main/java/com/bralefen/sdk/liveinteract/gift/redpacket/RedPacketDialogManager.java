/*
 * Shows and dismisses the red-packet dialog for one activity and live id, keeping at most one
 * instance under RedPacketDialogFragment.TAG. The gift listener and watcher count are copied into
 * each dialog that show creates, so later changes reach only the next dialog.
 */
package com.bralefen.sdk.liveinteract.gift.redpacket;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.liveinteract.gift.listener.GiftListener;

/**
 * 红包弹窗管理
 *
 */
public class RedPacketDialogManager {
    private FragmentActivity activity;
    private String liveId;
    private GiftListener giftListener = null;
    /**
     * Passed to each new dialog, so set it before calling show.
     */
    private int watchers;
    private OnCloseListener closeListener = null;

    public RedPacketDialogManager(FragmentActivity activity, String liveid) {
        this.activity = activity;
        this.liveId = liveid;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    public void setGiftListener(GiftListener giftListener) {
        this.giftListener = giftListener;
    }

    public void setWatcherCount(int watchers) {
        this.watchers = watchers;
    }

    /**
     * 显示弹窗
     */
    public void show(AuthorBean mAnchor, int type) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        // Any instance still attached under the tag is removed in the same transaction that adds
        // the new one, so two dialogs never stack.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(RedPacketDialogFragment.TAG);
        if (fragment != null) {
            ft.remove(fragment);
        }

        RedPacketDialogFragment mDialogFragment = RedPacketDialogFragment.newInstance(type, liveId, mAnchor, watchers);
        mDialogFragment.setGiftListener(giftListener);
        // DialogFragment.show adds the fragment and commits the transaction.
        mDialogFragment.show(ft, RedPacketDialogFragment.TAG);
    }

    public void dismiss() {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(RedPacketDialogFragment.TAG);
        // Exceptions from dismiss are printed and swallowed. The close listener below runs whether
        // or not a dialog was found.
        if (fragment != null && fragment instanceof DialogFragment) {
            try {
                ((DialogFragment) fragment).dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    public interface OnCloseListener {
        void onClose();
    }
}
