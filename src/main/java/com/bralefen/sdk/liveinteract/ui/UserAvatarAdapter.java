/*
 * Feeds a list of viewer avatars into an AdapterView and shows at most 40 entries. Each row keeps
 * a view holder in its tag, so recycled rows skip the view lookup. Registered users get their
 * avatar URL loaded by ImageLoader, while users flagged isYouke get a built-in picture chosen from
 * their uid by getDefaultAvatarResId.
 */
package com.bralefen.sdk.liveinteract.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bralefen.base.BitmapUtils;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.makeramen.roundedimageview4hj.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UserAvatarAdapter extends BaseAdapter {
    Context context;
    private List<AuthorBean> authors;

    AuthorClickListener listener;

    private View.OnClickListener clickListener = new AvatarClickListener(this);

    public interface AuthorClickListener{
        void onClick(AuthorBean author);
    }


    public UserAvatarAdapter(Context context, List<AuthorBean> authors) {
        this.context = context;
        this.authors = authors;
    }

    @Override
    public int getCount() {
        if(authors != null && !authors.isEmpty()) {
            // Caps the count at 40, so rows past the fortieth are never requested even when the
            // list is longer.
            return authors.size() > 40 ? 40 : authors.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        // Returns the position boxed as an Integer, not the author at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        UserViewHolder holder = null;
        if(view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.live_interact_adapter_user_item_layout, parent, false);
            // The holder extends RecyclerView.ViewHolder only to hold the row view and its author;
            // it is stored in the row's tag for reuse by later getView calls.
            holder =  new UserViewHolder(view);
            holder.avatar = (RoundedImageView)view.findViewById(R.id.user_iv);
            view.setTag(holder);
        } else {
            holder = (UserViewHolder) view.getTag();
        }
        // Guards against the list shrinking after getCount was read; the try block also turns any
        // failure of get into a skipped row.
        if(index < authors.size()){
            AuthorBean author = null;
            try{
                author = authors.get(index);
            }catch(Exception e){
                e.printStackTrace();
            }
            if(author != null && holder != null) {
                holder.setAuthor(author);
                // Cancelling first stops an earlier load for a recycled row from landing on it
                // after the new image is set.
                ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
                holder.avatar.setVerified(author.getVerifiedType());
                if(!author.isYouke) {
                    ImageLoader.getInstance().displayImage(author.avatar, holder.avatar, BitmapUtils.getHeaderImageOptions());
                } else {
                    holder.avatar.setImageResource(getDefaultAvatarResId(author.uid));
                }
            }

        }

        return view;
    }

    // Picks a built-in avatar from the last four digits of a numeric uid
    public static int getDefaultAvatarResId(String uid) {
        int digit = 1;
        try {
            // Empty or non-numeric uids keep digit 1. A numeric uid shorter than four characters
            // makes substring throw, which is caught, so digit also stays 1. Example: uid 12345678
            // takes 5678, and 5678 % 12 = 2, giving avatar 2.
            if (!TextUtils.isEmpty(uid) && TextUtils.isDigitsOnly(uid)) {
                digit = Integer.parseInt(uid.substring(uid.length() - 4, uid.length())) % 12;
            }
        } catch (Exception e) {
        }
        int defId = R.drawable.hj_ui_avatar_1;

        switch (digit) {
            // Remainder 0 shares the first avatar with remainder 1, since the result of % 12 lies
            // between 0 and 11.
            case 0:
            case 1:
                defId = R.drawable.hj_ui_avatar_1;
                break;
            case 2:
                defId = R.drawable.hj_ui_avatar_2;
                break;
            case 3:
                defId = R.drawable.hj_ui_avatar_3;
                break;
            case 4:
                defId = R.drawable.hj_ui_avatar_4;
                break;
            case 5:
                defId = R.drawable.hj_ui_avatar_5;
                break;
            case 6:
                defId = R.drawable.hj_ui_avatar_6;
                break;
            case 7:
                defId = R.drawable.hj_ui_avatar_7;
                break;
            case 8:
                defId = R.drawable.hj_ui_avatar_8;
                break;
            case 9:
                defId = R.drawable.hj_ui_avatar_9;
                break;
            case 10:
                defId = R.drawable.hj_ui_avatar_10;
                break;
            case 11:
                defId = R.drawable.hj_ui_avatar_11;
                break;
            case 12:
                defId = R.drawable.hj_ui_avatar_12;
                break;
        }

        return defId;
    }

    public class UserViewHolder extends RecyclerView.ViewHolder{
        public RoundedImageView avatar;
        public AuthorBean author;

        public UserViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Records which author this row currently shows; it is overwritten each time the row is
         * rebound.
         */
        public void setAuthor(AuthorBean author){
            this.author = author;
        }
    }
}
