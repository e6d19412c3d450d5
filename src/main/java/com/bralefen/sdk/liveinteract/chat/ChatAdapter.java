/*
 * Turns the owner's ChatBean list into rows of two view types. A type 104 row uses the local
 * follow layout and only toggles its follow button. Every other row uses the comment layout, whose
 * text line() builds by type, with the name coloured and known bracketed emoji codes replaced by
 * their pictures. The list reference is kept, not copied, so the owner's changes show after
 * refresh(). Each row carries its ChatBean as the view tag, and onClick reads it back.
 */
package com.bralefen.sdk.liveinteract.chat;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imchat.face.manager.EmojiManager;
import com.bralefen.sdk.imchat.face.model.EmojiItem;
import com.bralefen.sdk.imchat.push.bean.ChatBean;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The room's comment list: chat ("name: text", emojis as pictures), entries, follows, gifts,
 * red packets, milestones and tips, each as one line; the local follow tip (type 104) has a follow
 * button. Tapping a line reports its message.
 */
public class ChatAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Matches one bracketed code with no brackets inside: "[微笑]" in "hi[微笑]!", and "[a]" in
     * "[[a]".
     */
    private static final Pattern EMOJI = Pattern.compile("\\[[^\\[\\]]+\\]");
    private static final int NAME_COLOR = 0xFFFFD36B;

    final Activity context;
    private final List<ChatBean> chats;
    private ChatManager.ItemClickListener itemClickListener;
    private final View.OnClickListener followListener = new FollowOnClickListener(this);

    public ChatAdapter(Context context, List<ChatBean> chats) {
        // The cast throws ClassCastException unless the context is an Activity.
        this.context = (Activity) context;
        this.chats = chats;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setAuthorBean(AuthorBean author) {
        notifyDataSetChanged();
    }

    public void setItemClickListener(ChatManager.ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getCount() {
        return chats.size();
    }

    @Override
    public ChatBean getItem(int position) {
        return chats.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep a recycled follow row from being handed to a comment row and the
        // reverse, which getView relies on because it inflates only when convertView is null.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return chats.get(position).type == 104 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatBean bean = chats.get(position);
        if (bean.type == 104) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.live_interact_list_item_comment_local_follow, parent, false);
            }
            View follow = convertView.findViewById(R.id.jump_follow_btn);
            // The bean rides on the button as its tag for the shared follow listener.
            follow.setTag(bean);
            follow.setOnClickListener(followListener);
            // Hidden once anchorBean says followed; a null anchorBean leaves the button shown.
            follow.setVisibility(bean.anchorBean != null && bean.anchorBean.followed ? View.GONE : View.VISIBLE);
            return convertView;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.live_interact_list_item_comment, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.chat_comment);
        UserLevelView level = (UserLevelView) convertView.findViewById(R.id.chat_level);
        AuthorBean who = bean.anchorBean;
        // The level badge shows only for chat, entry, follow type 17 (not 18), gift and red packet
        // lines whose sender has a non-empty uid.
        boolean hasUser = who != null && !TextUtils.isEmpty(who.uid) && (bean.type == 9 || bean.type == 10
                || bean.type == 17 || bean.type == 30 || bean.type == 35);
        level.setVisibility(hasUser ? View.VISIBLE : View.GONE);
        if (hasUser) {
            level.setLevel(who.level, who.isOfficial());
        }
        text.setText(line(bean));
        convertView.setTag(bean);
        convertView.setOnClickListener(this);
        return convertView;
    }

    private CharSequence line(ChatBean bean) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // With no anchorBean the name is empty and appendName writes nothing, so an entry line
        // then reads only "来了".
        String name = bean.anchorBean == null ? "" : bean.anchorBean.getVerifiedName();
        switch (bean.type) {
            case 9:
                appendName(sb, name, ": ");
                appendWithEmojis(sb, bean.text);
                break;
            case 10:
                appendName(sb, name, " ");
                sb.append("来了");
                break;
            case 17:
            case 18:
                appendName(sb, name, " ");
                sb.append("关注了主播");
                break;
            case 30:
                // Gift lines name the sender when there is one. A missing giftInfo falls back to
                // the generic word.
                appendName(sb, bean.sender == null ? name : bean.sender.getVerifiedName(), " ");
                sb.append("送了").append(bean.giftInfo == null ? "礼物" : bean.giftInfo.giftname);
                break;
            case 35:
                appendName(sb, name, " ");
                sb.append("发了一个红包");
                break;
            case 11:
                // Milestones carry no name: num 1000 gives "观看人数达到1000人".
                sb.append("观看人数达到").append(String.valueOf(bean.num)).append("人");
                break;
            case 103:
                appendName(sb, name, " ");
                sb.append("进入直播间");
                break;
            // Tips and other types show their raw text with emojis; type 104 never reaches here
            // because getView returns first.
            default:
                appendWithEmojis(sb, bean.text);
                break;
        }
        return sb;
    }

    private static void appendName(SpannableStringBuilder sb, String name, String after) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        int start = sb.length();
        sb.append(name);
        // EXCLUSIVE_EXCLUSIVE keeps the separator appended next from taking the name colour.
        sb.setSpan(new ForegroundColorSpan(NAME_COLOR), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(after);
    }

    private static void appendWithEmojis(SpannableStringBuilder sb, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // last is the end of the previous match; the text between matches is copied as it is.
        int last = 0;
        Matcher m = EMOJI.matcher(text);
        while (m.find()) {
            sb.append(text, last, m.start());
            EmojiItem item = EmojiManager.getInstance().find(m.group());
            // A code EmojiManager does not know, such as "[abc]", stays as plain text.
            sb.append(item == null ? m.group() : EmojiManager.getInstance().getEmojiSpan(m.group(), item.iconRes));
            last = m.end();
        }
        // Adds the tail after the last match, or the whole text when nothing matched.
        sb.append(text.substring(last));
    }

    @Override
    public void onClick(View v) {
        // Only comment rows carry this listener; the follow button has its own.
        if (itemClickListener != null && v.getTag() instanceof ChatBean) {
            itemClickListener.onItemClick((ChatBean) v.getTag());
        }
    }
}
