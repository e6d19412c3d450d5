/*
 * Shows one of two pages: the front page (sender, words and a way to see others) or the detail
 * page (own share, totals and each receiver). The arguments choose the start: type 2902 opens the
 * front page, a passed detail opens the detail page at once, and otherwise the detail page opens
 * empty while redpacket detail is requested. The fragment itself listens for that request's
 * answer, and showDetail keeps whatever detail it shows, so tapping again for others reuses it
 * instead of asking the server again.
 */
package com.bralefen.sdk.liveinteract.gift.grabredpackage;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpListener;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.SecurityPostStringRequest;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.makeramen.roundedimageview4hj.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The result of grabbing a red packet. Type 0 (grabbed) and 2903 (grabbed before) show the
 * packet's detail: the user's share and everyone's; type 2902 (all gone) says so and offers the
 * detail on a tap. The detail is read from the server when it was not passed in.
 */
public class RedPacketDialogFragment extends DialogFragment implements View.OnClickListener, HttpListener<String> {
    private ChatBean chatBean;
    /**
     * Null until passed in the arguments or loaded; set by every showDetail call.
     */
    private DialogPackageInfoBean detail;
    /**
     * Zero when no arguments were given, which leads down the grabbed path.
     */
    private int type;

    private View prePage;
    private View detailPage;
    private TextView myAmountView;
    private TextView countView;
    private ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.GrabPackageDialog);
        Bundle args = getArguments();
        if (args != null) {
            chatBean = args.getParcelable("packageinfo");
            detail = args.getParcelable("packagedetail");
            type = args.getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_interact_red_packet_anim, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        prePage = v.findViewById(R.id.layout_Page_Pre);
        detailPage = v.findViewById(R.id.layout_Page_detail);
        myAmountView = (TextView) v.findViewById(R.id.red_packet_amount);
        countView = (TextView) v.findViewById(R.id.head_num);
        listView = (ListView) v.findViewById(R.id.detail_listview);
        v.findViewById(R.id.btn_close).setOnClickListener(this);
        v.findViewById(R.id.pre_tv_viewothers).setOnClickListener(this);

        AuthorBean sender = chatBean == null || chatBean.sender == null ? new AuthorBean() : chatBean.sender;
        String comment = chatBean == null || chatBean.redBean == null ? "" : chatBean.redBean.comment;
        // The sender is bound on both pages, so either page shows who sent the packet; a missing
        // sender falls back to an empty AuthorBean and a missing packet to no words.
        bindSender(v, R.id.pre_user_head, R.id.pre_tv_username, R.id.pre_tv_desc, sender, comment);
        bindSender(v, R.id.head_user_head, R.id.head_tv_username, R.id.head_tv_desc, sender, comment);

        if (type == 2902) {
            ((TextView) v.findViewById(R.id.pre_tv_finish)).setText("手慢了，红包派完了");
            // The all-gone case never loads the detail here; it waits for the tap on
            // pre_tv_viewothers.
            showPage(false);
        } else if (detail != null) {
            showDetail(detail);
        } else {
            // The detail page shows before its data arrives, so its texts stay as laid out until
            // the answer comes.
            showPage(true);
            loadDetail();
        }
    }

    private void bindSender(View v, int headId, int nameId, int descId, AuthorBean sender, String comment) {
        ImageLoader.getInstance().displayImage(sender.avatar, (RoundedImageView) v.findViewById(headId));
        ((TextView) v.findViewById(nameId)).setText(sender.getVerifiedName() + "的红包");
        ((TextView) v.findViewById(descId)).setText(comment);
    }

    private void showPage(boolean detailShown) {
        prePage.setVisibility(detailShown ? View.GONE : View.VISIBLE);
        detailPage.setVisibility(detailShown ? View.VISIBLE : View.GONE);
    }

    final void showDetail(DialogPackageInfoBean bean) {
        detail = bean;
        showPage(true);
        // With my_amount 15, got_shares 4 of 10 and got_amount 60 of 100, this shows 15 coins and
        // "4/10, 60/100"; my_amount 0 or less shows the not-grabbed text instead.
        myAmountView.setText(bean.my_amount > 0 ? bean.my_amount + "金币" : "未抢到");
        countView.setText("已领取" + bean.got_shares + "/" + bean.shares + "个，共" + bean.got_amount + "/" + bean.amount + "金币");
        List<String> rows = new ArrayList<String>();
        if (bean.list != null) {
            for (DialogPackageInfoBean.Receiver r : bean.list) {
                rows.add(r.nickname + "  " + r.amount + "金币");
            }
        }
        // Rows are plain text, one per receiver in the server's order; a null list gives an empty
        // list.
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }

    private void loadDetail() {
        // Without the sender's uid or the packet's ts_id there is nothing to ask for, so the
        // detail page just stays empty.
        if (chatBean == null || chatBean.redBean == null || chatBean.sender == null) {
            return;
        }
        Map<String, String> param = new HashMap<String, String>();
        param.put("f", AppConstants.ES_FROM);
        SecurityPostStringRequest request = new SecurityPostStringRequest(
                HttpUtils.formatUrlByMethod(HttpConstant.WALLET.getRedPacket, param), this);
        request.addSecurityPostParameter("sender", chatBean.sender.uid);
        request.addSecurityPostParameter("ts_id", chatBean.redBean.tsId);
        // Asks for the first 100 receivers; a packet with more shares shows only those.
        request.addSecurityPostParameter("start", "0");
        request.addSecurityPostParameter("length", "100");
        HttpClient.addRequest(request);
    }

    @Override
    public void onResponse(String response) {
        // The answer can arrive after the dialog was closed; touching its views or building an
        // adapter without an activity would then fail.
        if (getActivity() == null || isRemoving()) {
            return;
        }
        DialogPackageInfoBean bean = PackageInfoParser.parse(response);
        // An unreadable or refused answer leaves the page as it is and detail stays null, so a
        // later tap asks again.
        if (bean != null) {
            showDetail(bean);
        }
    }

    @Override
    public void onFailure(HttpError error) {
        if (getActivity() == null || isRemoving()) {
            return;
        }
        // The failure shows in the totals line as well as in a toast.
        countView.setText("红包详情加载失败");
        Toast.makeText(getActivity(), "红包详情加载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {
            dismiss();
        } else if (v.getId() == R.id.pre_tv_viewothers) {
            // A detail already passed in or loaded is shown again without a new request.
            if (detail != null) {
                showDetail(detail);
            } else {
                showPage(true);
                loadDetail();
            }
        }
    }
}
