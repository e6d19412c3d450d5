/*
 * Hosts the red-packet sheet, a dialog whose ViewPager shows the sending pages under a two-title
 * indicator, with the two kept in step both ways. Arguments written by newInstance are read back
 * in onCreate, and onViewCreated builds the pages from them. Title taps move the pager through
 * onTitleClick, and swipes reach the indicator through pageChangeListener. The GiftListener set by
 * the caller is only stored here; child pages fetch it from their parent through getGiftListener.
 */
package com.bralefen.sdk.liveinteract.gift.redpacket;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.liveinteract.gift.listener.GiftListener;
import com.bralefen.sdk.liveinteract.gift.view.TabPagerAdapter;
import com.bralefen.sdk.liveinteract.gift.view.ViewPagerTitleIndicator;

import java.util.ArrayList;
import java.util.List;

public class RedPacketDialogFragment extends DialogFragment implements View.OnClickListener, ViewPagerTitleIndicator.TitleIndicatorListener {

    /**
     * Tag under which the dialog is shown; RedPacketDialogManager uses it to find and replace an
     * existing instance.
     */
    public static final String TAG = RedPacketDialogFragment.class.getSimpleName();
    ViewPagerTitleIndicator titleIndicator = null;
    private ViewPager pager = null;
    private int type;
    private String liveId;
    private AuthorBean author;
    private int watchers;

    /**
     * feedId is stored under "liveid" and the author under "auchor". onCreate reads the same keys,
     * so renaming either side loses the value.
     */
    public static RedPacketDialogFragment newInstance(int type, String feedId, AuthorBean author, int watchers) {
        RedPacketDialogFragment mDialogFragment = new RedPacketDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("liveid", feedId);
        bundle.putParcelable("auchor", author);
        bundle.putInt("watchers", watchers);
        mDialogFragment.setArguments(bundle);
        return mDialogFragment;
    }

    private GiftListener giftListener = null;

    public void setGiftListener(GiftListener listener) {
        giftListener = listener;
    }

    public GiftListener getGiftListener() {
        return giftListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.hj_ui_MMTheme_DataSheet);
        Bundle args = getArguments();
        // Without arguments, type stays 0 and the other fields stay null or 0, which leads to the
        // two-page branch in onViewCreated.
        if (args != null) {
            type = args.getInt("type");
            liveId = args.getString("liveid");
            author = args.getParcelable("auchor");
            watchers = args.getInt("watchers");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_interact_popup_send_red_packet, container, false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        titleIndicator = (ViewPagerTitleIndicator) v.findViewById(R.id.hs_title);
        titleIndicator.setIndicatorColorResId(R.color.hj_ui_red_packet_tab_selected);
        titleIndicator.setTextColorStateList(v.getResources().getColorStateList(R.color.hj_ui_red_packet_tab_selector));
        titleIndicator.setTextViewSize(14);
        titleIndicator.setViewPagerTitle(this);
        pager = (ViewPager) v.findViewById(R.id.vp_stars);

        List<String> list = new ArrayList<>(2);
        List<Fragment> pageLists = new ArrayList<>(2);
        list.add("送主播");
        list.add("群红包");
        // Each title gets an equal share of the screen width; for example, 1080 px split over two
        // titles gives 540 px each.
        titleIndicator.setColumnWidth(getResources().getDisplayMetrics().widthPixels / list.size());
        titleIndicator.setTitles(list, 0);

        // Type 2 gets only the GiftPanel page and selects the second title, then squashes the
        // indicator to zero height so no tabs show.
        if (type == 2) {//群红包
            pageLists.add(GiftPanel.newInstance(author, liveId, watchers, type));
            titleIndicator.setTitleSelected(1);

            LinearLayout.LayoutParams ll=new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    0
            );
            titleIndicator.setLayoutParams(ll);
        } else {
            // Other types get two pages, with the single-anchor send page first and GiftPanel
            // second, matching the title order.
            pageLists.add(RedPacketSendFragment.newInstance(author, liveId));
            pageLists.add(GiftPanel.newInstance(author, liveId, watchers, type));
            titleIndicator.setTitleSelected(0);
        }

        // The adapter is handed the child fragment manager. RedPacketSendFragment relies on this
        // dialog being its parent fragment, both to reach the GiftListener and to dismiss the
        // dialog.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), pageLists);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(pageChangeListener);

        v.findViewById(R.id.tv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_close) {
            // Hides the soft keyboard before dismissing, because a page's input field may have
            // opened it.
            hideKeyboard(view);
            dismiss();
        }
    }

    private void hideKeyboard(View v) {
        InputMethodManager imm = ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void onTitleClick(int currentItem) {
        // Called by the indicator when a title is tapped; moves the pager to that page index.
        pager.setCurrentItem(currentItem);
    }


    //viewpager 监听
    public ViewPager.OnPageChangeListener pageChangeListener = new RedPacketPageChangeListener(this);


}
