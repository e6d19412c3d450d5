/*
 * A fly-screen banner showing a sender's avatar, name, level and message, which slides from a
 * start x until it is fully past the left edge. start binds the FlyMessage, measures the view,
 * builds a ValueAnimator and runs it, attaching a FlyUpdateListener given the delay and a
 * FlyAnimatorListener. reset detaches those listeners and hides the view so it can be started
 * again. Type 1 messages show a level-up congratulation with the app logo and star images; other
 * types show the sender's avatar, name and the message content.
 */
package com.bralefen.sdk.liveinteract.fly;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.DensityUtil;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.liveinteract.chat.UserLevelView;
import com.makeramen.roundedimageview4hj.RoundedImageView;

public class FlyItemView extends RelativeLayout implements View.OnClickListener {

    public FlyItemView(Context context) {
        super(context);
        init(context);
    }

    public FlyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FlyItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public interface FlyItemClickListener {
        void onItemClick(FlyItemView v);
    }

    public interface FlyListener {
        void onFlyStart(FlyItemView v);

        void onFlyEnd(FlyItemView v);
    }

    /**
     * Cleared by both start and reset.
     */
    boolean running = false;
    private RoundedImageView avatarView;
    private TextView nameView;

    private TextView valueView;
    public ValueAnimator animator;
    FlyListener flyListener;
    private FlyItemClickListener itemClickListener;
    public FlyMessage data;
    /**
     * Read once when the view is created and compared with each sender's uid to flag the viewer's
     * own messages.
     */
    private String userId = UserUtils.getUserId();
    private ImageView topStarView;
    private ImageView rightStarView;
    private UserLevelView levelView;

    private void init(Context c) {
        View v = inflate(c, R.layout.live_interact_fly_anim_view, this);
        this.avatarView = (RoundedImageView) v.findViewById(R.id.fly_anim_avatar);
        setOnClickListener(this);

        nameView = (TextView) v.findViewById(R.id.fly_anim_username);
        valueView = (TextView) v.findViewById(R.id.fly_anim_value);

        topStarView = (ImageView) v.findViewById(R.id.fly_anim_top_star_iv);
        rightStarView = (ImageView) v.findViewById(R.id.fly_anim_right_star_iv);
        levelView = (UserLevelView) v.findViewById(R.id.fly_level_view);
    }

    /**
     * The order matters. The data must be bound before measure(0, 0) so the measured width covers
     * this text, and the animator's end point depends on that width. A spec of 0 is UNSPECIFIED,
     * so the view takes the natural width of its content.
     */
    public void start(FlyMessage data, int start, int duration, int delay) {
        setVisibility(VISIBLE);
        running = false;
        this.data = data;
        bindData(data);
        measure(0, 0);
        initAnimator(start, duration, delay);
        this.animator.start();
    }

    /**
     * 绑定数据
     */
    private void bindData(FlyMessage data) {
        LogUtils.d("jdoe", data.toString());
        AuthorBean sender = data.author;
        // Stays false when the message has no author.
        boolean isSender = false;
        if (sender != null) {
            // Type 1 shows the app logo and both stars in place of the sender's avatar and name.
            if (data.type == 1) {
                avatarView.setImageResource(R.drawable.hj_ui_logo180);
                nameView.setVisibility(GONE);
                topStarView.setVisibility(VISIBLE);
                rightStarView.setVisibility(VISIBLE);
            } else {
                ImageHelper.displayImage(sender.avatar, avatarView);
                nameView.setText(sender.getVerifiedName());
                nameView.setVisibility(VISIBLE);
                topStarView.setVisibility(GONE);
                rightStarView.setVisibility(GONE);
            }
            levelView.setLevel(sender.level);

            if(!TextUtils.isEmpty(sender.uid)&&sender.uid.equals(userId)){
                isSender = true;
            }else{
                isSender = false;
            }
        }

        // The selected state records whether the current user sent the message, so the text view's
        // state-based drawables can differ.
        valueView.setSelected(isSender);

        // Type 1 text is "撒花！恭喜", then the name, then "升级到N级！", each part coloured by colorIds in
        // order; this branch needs a non-null author.
        if (data.type == 1) {
            String name = sender.getVerifiedName();
            String level = "升级到" + sender.level + "级！";
            SpannableStringBuilder ssBuilder = buildColoredText(AppConfig.getAppContext(), true, format, colorIds, "撒花！恭喜", name, level);
            valueView.setText(ssBuilder);
        } else {
            valueView.setText(data.content);
        }
    }

    /**
     * 初始化动画
     */
    public void initAnimator(final int start, int duration, int delay) {

        LogUtils.d("FlyItem", "initAnimator");

        int width = getMeasuredWidth();
        // The view travels from start to minus its width; for width 300 and start 1080, dx is 1380
        // px.
        int end = 0 - width;
        int dx = start - end;
        // Duration is the distance in dp from DensityUtil.px2dip at 40 dp per second, so 460 dp
        // gives 11500 ms.
        int realDuration = (int) (DensityUtil.px2dip(dx) * 1000 / 40.0);
        LogUtils.d("FlyItem", "initAnimator: end " + end + ", duration:" + duration + ", real:" + realDuration);

        // The ints box to Integers, which FloatEvaluator reads as Numbers, so updates deliver
        // Float x values.
        animator = ValueAnimator.ofObject(new FloatEvaluator(), start,
                end);
        animator.setDuration(realDuration);
        // A new animator and new listeners are built on every start; reset removes the listeners
        // from the latest one.
        animator.addUpdateListener(new FlyUpdateListener(this, delay));
        animator.addListener(new FlyAnimatorListener(this));
    }

    @Override
    public void onClick(View v) {
        // Clicks before any start, while data is still null, are ignored.
        if (itemClickListener != null && data != null) {
            itemClickListener.onItemClick(this);
        }
    }

    public void setOnFlyListener(
            FlyListener flyListener) {
        this.flyListener = flyListener;
    }

    public void setOnAnimItemClickListener(
            FlyItemClickListener itemClicklistener) {
        this.itemClickListener = itemClicklistener;
    }

    public void reset() {
        // Needs start to have run at least once, since animator is null until then.
        animator.removeAllListeners();
        animator.removeAllUpdateListeners();
        this.setVisibility(INVISIBLE);
        running = false;
    }

    String format = "%s %s %s";
    /**
     * Colours for the three parts of the level-up text, in order: chat yellow, alpha80 white, chat
     * yellow.
     */
    private int[] colorIds = new int[]{R.color.hj_ui_chat_yellow,
            R.color.hj_ui_alpha80_white,
            R.color.hj_ui_chat_yellow};
    /**
     * Reused by buildColoredText, which clears it at the start of each call.
     */
    StringBuffer textBuilder = new StringBuffer();

    /**
     * Joins args with no separator and gives part i the colour colorId[i], with the spans laid
     * back to back; colorId needs at least as many entries as args. With args "ab" and "c" the
     * spans cover 0 to 2 and 2 to 3.
     */
    public SpannableStringBuilder buildColoredText(Context c, boolean isHorizentalMode, String format, int[] colorId,
                                                   String... args) {
        int num = args.length;
        textBuilder.delete(0, textBuilder.length());
        for (int i = 0; i < num; i++) {
            textBuilder.append(args[i]);
        }
        String coloredText = textBuilder.toString();
        SpannableStringBuilder t = new SpannableStringBuilder(coloredText);

        int colorStart = 0;
        for (int i = 0; i < num; i++) {
            // SPAN_EXCLUSIVE_INCLUSIVE extends a span over text inserted at its end, but not at
            // its start.
            t.setSpan(new ForegroundColorSpan(c.getResources().getColor(colorId[i])), colorStart, colorStart + args[i].length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            colorStart += args[i].length();
        }
        return t;
    }
}
