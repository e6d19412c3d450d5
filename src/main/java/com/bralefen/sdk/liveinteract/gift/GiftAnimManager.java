/*
 * Routes incoming chat messages that carry gifts to one of three animation views. Gift messages
 * with a sender get a default relative info when none is set, and their subtype is forced to 2.
 * Gifts whose relative info supports effects go to a first-in, first-out queue played by the
 * big-gift view. That view pulls further entries through onLoadNextBigGift. Every other gift, and
 * any system red packet turned into a synthetic gift, goes through showGift. showGift drops repeat
 * counts it has already seen, then either plays the gift on the first side view that accepts it or
 * merges it into a pending list that both side views were given.
 */
package com.bralefen.sdk.liveinteract.gift;

import android.widget.RelativeLayout;

import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.bean.GiftBean;
import com.bralefen.sdk.imchat.push.bean.GiftPropertyBean;
import com.bralefen.sdk.imchat.push.bean.GiftRelativeInfo;
import com.bralefen.sdk.imchat.push.bean.RedBean;
import com.bralefen.sdk.liveinteract.gift.listener.AnimPauseListener;
import com.bralefen.sdk.liveinteract.gift.listener.BigGiftLoadListener;
import com.bralefen.sdk.liveinteract.gift.bean.GiftQueueItem;
import com.bralefen.sdk.liveinteract.gift.view.BigGiftAnimView;
import com.bralefen.sdk.liveinteract.gift.view.LeftGiftAnimView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 礼物动画管理类，负责向左礼物动画控件（含合并打赏）和大礼物控件添加礼物
 */

public class GiftAnimManager implements BigGiftLoadListener {

    /**
     * Read and set under the manager's lock.
     */
    private final AtomicBoolean enabled = new AtomicBoolean();
    /**
     * Gifts waiting because neither side view could take them; the same list instance is handed to
     * both side views, and showGift reuses a matching entry rather than adding a second one.
     */
    private final List<GiftQueueItem> pendingGifts = new ArrayList<GiftQueueItem>();
    /**
     * Effect-gift chats waiting for the big view; only the head is ever offered to it.
     */
    private final LinkedList<ChatBean> bigGiftQueue = new LinkedList<ChatBean>();
    // 记录每个用户礼物已处理的连发数，防止重复添加动画
    private final Map<String, /*repeat num*/Integer> repeatCounts = new HashMap<String, Integer>(100);
    private final LeftGiftAnimView leftGiftView;
    private final LeftGiftAnimView rightGiftView;
    private final BigGiftAnimView bigGiftView;
    /**
     * Stored by setMargins and read only when applyNormalMargins or applyRaisedMargins runs.
     */
    private int leftMargin;
    private int normalBottomMargin;
    private int raisedBottomMargin;

    /**
     * 排在前面的控件优先播放动画
     *
     * @param leftGiftView      第一个礼物动画控件
     * @param rightGiftView     第二个礼物动画控件
     * @param bigGiftView       大礼物动画控件
     */
    public GiftAnimManager(LeftGiftAnimView leftGiftView, LeftGiftAnimView rightGiftView, BigGiftAnimView bigGiftView) {
        this.leftGiftView = leftGiftView;
        this.rightGiftView = rightGiftView;
        this.bigGiftView = bigGiftView;

        // Both side views receive this manager's own pendingGifts instance, so anything showGift
        // queues lands in the list they hold.
        leftGiftView.setGiftInfo(pendingGifts);
        rightGiftView.setGiftInfo(pendingGifts);
        // Registers this manager so the big view can call onLoadNextBigGift to pull the next
        // queued effect gift.
        bigGiftView.setLoadNextBigGiftListener(this);

        // Starts enabled; setEnabled(false) makes addGift and onLoadNextBigGift return at once.
        enabled.set(true);
    }

    /**
     * 添加礼物动画
     */
    public synchronized void addGift(ChatBean chat) {
        // While disabled, messages are dropped rather than queued.
        if (!enabled.get()) {
            return;
        }
        // A message with giftInfo but no sender is ignored, and the red-packet branch is reached
        // only when giftInfo is null.
        if (chat.giftInfo != null) {
            if (chat.sender != null) {
                //通用礼物
                GiftBean gift = chat.giftInfo;
                // The default relative info means later reads in this class, such as
                // isSupportEffectGift and repeatNum in showGift, always find an object.
                if (gift.relativeInfo == null || gift.relativeInfo.isEmpty()) {
                    gift.relativeInfo = GiftRelativeInfo.createCompatible();
                }
                // 强制将subtype设为2
                if (gift.subtype != 2) {
                    gift.subtype = 2;
                }
                if (gift.relativeInfo.isSupportEffectGift()) {
                    enqueueEffectGift(chat);
                } else {
                    showGift(chat);
                }
            }

        } else if (chat.redBean != null && chat.redBean.type == 3) {
            //系统红包
            chat.giftInfo = createRedPacketGift(chat.redBean);
            // Red packets never use the big-gift queue, even if their relative info would support
            // effects.
            showGift(chat);
        }
    }

    /**
     * 添加到大礼物队列，并尝试播放队首
     */
    private synchronized void enqueueEffectGift(ChatBean chat) {
        if (chat == null) {
            return;
        }
        // The new chat is appended and then the head is offered, which is not necessarily the new
        // chat. For example, if A is waiting because the big view refused it, adding B gives [A,
        // B] and A is offered again. The head is removed only when playGift returns true.
        bigGiftQueue.add(chat);
        ChatBean firstChat = bigGiftQueue.peek();
        if (bigGiftView.playGift(firstChat)) {
            bigGiftQueue.poll();
        }
    }

    /**
     * 将可合并的打赏动画合并或添加至合并打赏队列中
     */
    private synchronized void showGift(ChatBean chat) {
        if (chat == null || chat.giftInfo == null) {
            return;
        }
        GiftQueueItem incomingGift = new GiftQueueItem(chat.sender, chat.giftInfo);

        String userGift = incomingGift.getKey();
        Integer currentSize = repeatCounts.get(userGift);
        // Repeat numbers are tracked per item key. If 3 is stored, an incoming 2 or 3 returns
        // here, while a 5 replaces it and continues. The first message for a key is stored without
        // any check. The map is updated before a view is chosen, so gifts that end up queued count
        // too. clear() does not empty this map.
        int repeatId = chat.giftInfo.relativeInfo.repeatNum;
        if (currentSize == null) {
            repeatCounts.put(userGift, repeatId);
        } else {
            if (currentSize >= repeatId) {
                return;
            }
            repeatCounts.put(userGift, repeatId);
        }
        // If neither side view can show the chat, the gift is merged into pendingGifts.
        LeftGiftAnimView animView = pickView(chat);

        if (animView == null) {
            GiftQueueItem giftItem = null;
            // A linear search for an entry that isSameGift reports as matching; if none matches, a
            // new entry is appended.
            for (GiftQueueItem g : pendingGifts) {
                if (g.isSameGift(incomingGift)) {
                    giftItem = g;
                    break;
                }
            }
            if (giftItem == null) {
                giftItem = new GiftQueueItem(chat.sender, chat.giftInfo);
                pendingGifts.add(giftItem);
            }
            // Whether the entry was found or newly made, it takes the latest repeat number.
            giftItem.updateRepeatNum(repeatId);
        } else {
            // Binds the chat before starting, so the animation runs with this message's data.
            animView.bindChat(chat);
            animView.startAnim();
        }
    }

    /**
     * The left view is preferred and the right one is tried second; the result is null when
     * neither canShow the chat.
     */
    private LeftGiftAnimView pickView(ChatBean chat) {
        return leftGiftView.canShow(chat) ? leftGiftView : rightGiftView.canShow(chat) ? rightGiftView : null;
    }

    /**
     * Builds a fixed gift for a system red packet with subtype 1. Its repeatNum is set to the host
     * amount, and showGift compares that number with the last value stored for the item's key.
     */
    private GiftBean createRedPacketGift(RedBean redBean) {
        GiftBean chat = new GiftBean();
        chat.giftid = "redpacket";
        chat.giftname = "红包";
        chat.amount = redBean.hostAmount;
        chat.icon = "http://static.gifts.example/gift/5money.png";
        chat.pic = "http://static.gifts.example/gift/5money.png";
        chat.content = "";
        chat.platform = "";
        chat.ordernum = 1;
        chat.is_show = true;
        chat.addtime = "";
        chat.modtime = "";
        chat.subtype = 1;
        chat.relativeInfo = GiftRelativeInfo.createCompatible();
        chat.relativeInfo.repeatNum = redBean.hostAmount;
        return chat;
    }

    /**
     * 启用或禁用
     */
    public synchronized void setEnabled(boolean aEnabled) {
        // Only the side views are told; the big view is not touched here.
        enabled.set(aEnabled);
        leftGiftView.setAnimEnabled(aEnabled);
        rightGiftView.setAnimEnabled(aEnabled);
    }

    /**
     * 设置左侧礼物view的左边距，以及普通状态和抬高状态下的下边距，
     * 分别由applyNormalMargins/applyRaisedMargins方法应用。
     */
    public void setMargins(int lm, int nbm, int rbm) {
        // Only stores the values; nothing moves until an apply method is called.
        leftMargin = lm;
        normalBottomMargin = nbm;
        raisedBottomMargin = rbm;
    }

    public void applyNormalMargins() {
        if (leftGiftView != null) {
            // The cast requires the left view's layout params to be RelativeLayout params. Only
            // the left view is moved, and its top and right margins are set to zero.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) leftGiftView.getLayoutParams();
            lp.setMargins(leftMargin, 0, 0, normalBottomMargin);
            leftGiftView.setLayoutParams(lp);
        }
    }

    public void applyRaisedMargins() {
        if (leftGiftView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) leftGiftView.getLayoutParams();
            lp.setMargins(leftMargin, 0, 0, raisedBottomMargin);
            leftGiftView.setLayoutParams(lp);
        }
    }

    /**
     * 根据当前登录用户判断给定ChatBean是否由当前用户发出
     */
    public boolean isSelfSender(ChatBean chat) {
        // Each step is null-checked, so any missing sender or uid gives false instead of throwing.
        return chat != null && chat.sender != null && chat.sender.uid != null && chat.sender.uid.equals(UserUtils.getUserId());
    }

    /**
     * 清除所有动画及缓存信息
     */
    public synchronized void clear() {
        if (bigGiftView != null) {
            bigGiftView.clearAnimation();
        }
        if (leftGiftView != null) {
            leftGiftView.clearAnim();
        }
        if (rightGiftView != null) {
            rightGiftView.clearAnim();
        }
        // Both queues are emptied after the views are cleared, so no queued gift can start
        // afterwards through addGift's paths.
        bigGiftQueue.clear();
        pendingGifts.clear();
    }

    public void setPauseListener(AnimPauseListener pauseListener) {
        if (bigGiftView != null) {
            bigGiftView.setPauseListener(pauseListener);
        }
    }

    @Override
    public synchronized void onLoadNextBigGift(BigGiftAnimView bigGiftAnimView) {
        // While disabled, the next effect gift stays queued.
        if (!enabled.get()) {
            return;
        }
        // The head is removed before playing, and the result of playGift is not checked here.
        ChatBean chat = bigGiftQueue.poll();
        if (chat == null) {
            return;
        }
        bigGiftAnimView.playGift(chat);
    }

    /**
     * Builds a type-30 chat in which the sender also fills anchorBean. A repeat-enabled relative
     * info is built only when the new GiftBean's property is non-null; otherwise relativeInfo is
     * null, and addGift would replace it with a compatible default.
     */
    public static ChatBean createShareGift(AuthorBean sender, AuthorBean receiver) {
        ChatBean chat = new ChatBean();
        chat.type = 30;
        chat.sender = sender;
        chat.anchorBean = chat.sender;
        chat.receiver = receiver;
        chat.giftInfo = new GiftBean();
        chat.giftInfo.subtype = 2;
        chat.giftInfo.giftname = "分享之心";
        chat.giftInfo.giftid = "-10";
        chat.giftInfo.icon = "http://image.gifts.example/0dc7cbfa595b6c865a4ea39398d21411.jpg";
        // 分享之心支持连续打赏
        if (chat.giftInfo.property != null) {
            GiftRelativeInfo relative = new GiftRelativeInfo();
            relative.property = new GiftPropertyBean();
            relative.property.repeatGift = 1;
            relative.property.effectGift = 0;
            relative.property.effectPngGift = 0;
            if (chat.giftInfo.isSupportRepeatSendGift()) {
                // When repeat sending is supported, the repeat id is the current time in
                // milliseconds as a string, and the count starts at 1.
                relative.repeatId = System.currentTimeMillis() + "";
                relative.repeatNum = 1;
            }
            chat.giftInfo.relativeInfo = relative;
        } else {
            chat.giftInfo.relativeInfo = null;
        }
        return chat;
    }
}
