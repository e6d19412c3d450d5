/*
 * Handles taps on the avatar list: reads the user from the row's view holder and either opens that
 * user's entry through the fragment or shows a guest toast.
 */
package com.bralefen.sdk.liveinteract.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.liveinteract.ui.UserAvatarAdapter;

class UserItemClickListener implements AdapterView.OnItemClickListener {

    final BaseInteractFragment fragment;

    UserItemClickListener(BaseInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter must have set a UserViewHolder as each row's tag; another tag type fails the
        // cast.
        UserAvatarAdapter.UserViewHolder holder = (UserAvatarAdapter.UserViewHolder) view.getTag();
        AuthorBean authorBean = holder.author;
        if (authorBean != null) {
            // empty or overlong uids belong to guests
            if (TextUtils.isEmpty(authorBean.uid) || authorBean.uid.length() >= 20) {
                ToastUtils.showShort(fragment.getActivity(), "这是游客");
            } else if (!authorBean.isYouke) {
               fragment.onChatRoomItemClick(authorBean.uid, authorBean.getVerifiedName());
            } else {
                ToastUtils.showShort(fragment.getActivity(), "这是游客");
            }
        }
    }
}
