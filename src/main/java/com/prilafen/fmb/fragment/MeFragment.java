/*
 * Shows the signed-in user's name, avatar, account amounts and an unread-message badge, and routes
 * taps on its entries to other screens. On each resume it reads cached login, account and
 * notice-count results from Hawk storage and fills the views. When nothing is cached it falls back
 * to zero amounts and a placeholder name. EventBus events delivered on the main thread refresh the
 * same views between resumes. Most tap handlers first check for a stored login result and open the
 * login screen when there is none. The userAccountResult field is shared between the refresh paths
 * and the interest-to-balance request, which asks SyncInfoService to resync after the server
 * accepts it.
 */
package com.prilafen.fmb.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.activity.AboutActivity;
import com.prilafen.fmb.activity.AddBankCardActivity;
import com.prilafen.fmb.activity.AddressActivity;
import com.prilafen.fmb.activity.BankCardActivity;
import com.prilafen.fmb.activity.CartActivity;
import com.prilafen.fmb.activity.CollectActivity;
import com.prilafen.fmb.activity.CouponActivity;
import com.prilafen.fmb.activity.DepositPayActivity;
import com.prilafen.fmb.activity.FeebackActivity;
import com.prilafen.fmb.activity.LoginActivity;
import com.prilafen.fmb.activity.MessageCountActivity;
import com.prilafen.fmb.activity.OrderActivity;
import com.prilafen.fmb.activity.SetUserTagActivity;
import com.prilafen.fmb.activity.SettingActiviy;
import com.prilafen.fmb.bean.BankCardResult;
import com.prilafen.fmb.bean.BaseResult;
import com.prilafen.fmb.bean.LoginResult;
import com.prilafen.fmb.bean.NewNoticeCountResult;
import com.prilafen.fmb.bean.PraiseBillResult;
import com.prilafen.fmb.bean.UserAccountResult;
import com.prilafen.fmb.event.HasNewsEvent;
import com.prilafen.fmb.event.LogoutEvent;
import com.prilafen.fmb.event.NewNoticeCountEvent;
import com.prilafen.fmb.event.UserInfoChangeEvent;
import com.prilafen.fmb.service.SyncInfoService;
import com.prilafen.fmb.ui.ShareSheet;

import de.greenrobot.event.EventBus;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_me)
public class MeFragment extends BaseFragment {
    @ViewInject(R.id.profile_image) ImageView profileImage;
    @ViewInject(R.id.tv_name) TextView tvName;
    @ViewInject(R.id.has_new_msg) ImageView hasNewMsg;
    @ViewInject(R.id.all_money) TextView tvAssets;
    @ViewInject(R.id.interest_amount) TextView tvInterestMoney;
    @ViewInject(R.id.valid_amount) TextView tvValidAmount;
    @ViewInject(R.id.balance) TextView tvBalance;
    @ViewInject(R.id.income) TextView tvIncome;
    @ViewInject(R.id.my_bank) View myBank;
    @ViewInject(R.id.my_bank_line) View myBankLine;

    /**
     * Latest account snapshot, stored by onResume from Hawk and replaced by UserInfoChangeEvent;
     * onInterestBalanceClick reads it, so it is null until the first resume or event.
     */
    UserAccountResult userAccountResult;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration waits until the views exist, because every onEventMainThread handler writes
        // to injected views; it is paired with the unregister in onDestroyView so a recreated view
        // does not register this fragment a second time.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this no events reach the fragment, so handlers never touch views that belong to a
        // destroyed layout.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-read on every resume so amounts changed on other screens show up when the user
        // returns; the same display rules are repeated in the UserInfoChangeEvent handler.
        userAccountResult = Hawk.get("hawk_user_account_result");
        if (userAccountResult != null && userAccountResult.getResult() != null) {
            // Prefixing an empty string turns whatever numeric type the getter returns into its
            // text form before it reaches setText.
            tvAssets.setText("" + userAccountResult.getResult().getAssets());
            tvBalance.setText("" + userAccountResult.getResult().getBalance());
            tvIncome.setText("" + userAccountResult.getResult().getIncome());
            UserAccountResult.ResultEntity.BillInterestEntity billInterestEntity = userAccountResult.getResult().getBill_interest();
            if (billInterestEntity != null) {
                tvInterestMoney.setText("(共获赏" + billInterestEntity.getInterest_amount() + "元)");
                tvValidAmount.setText(billInterestEntity.getValid_amount() + "元");
            }
            else {
                tvInterestMoney.setText("(共获赏0.00元)");
                tvValidAmount.setText("0.00元");
            }
        }
        else {
            tvAssets.setText("0.00");
            tvBalance.setText("0.00");
            tvIncome.setText("0.00");
            tvInterestMoney.setText("(共获赏0.00元)");
            tvValidAmount.setText("0.00元");
        }

        // The badge shows when comment, notice and praise counts add up to anything but zero, e.g.
        // 0 + 2 + 0 = 2 makes it visible; with no cached counts its visibility is left unchanged.
        NewNoticeCountResult newNoticeCountResult = Hawk.get("hawk_new_notice_count_result");
        if (newNoticeCountResult != null && newNoticeCountResult.getResult() != null) {
            int c = newNoticeCountResult.getResult().getNew_comment_count();
            int n = newNoticeCountResult.getResult().getNew_notice_count();
            int p = newNoticeCountResult.getResult().getNew_praise_count();
            if ((c + n + p) == 0) {
                hasNewMsg.setVisibility(View.GONE);
            }
            else {
                hasNewMsg.setVisibility(View.VISIBLE);
            }
        }

        LoginResult loginResult = Hawk.get("hawk_login_result");

        // A missing login result means signed out: show the not-logged-in label and the bundled
        // default avatar.
        if (loginResult == null) {
            tvName.setText("未登录");
            profileImage.setImageResource(R.drawable.user_picture_mini);
        }
        else {
            String nickname = loginResult.getResult().getNick_name();
            // Example: an account of 12345678901 keeps substring(0,3) = "123" and substring(7,11)
            // = "8901" and shows "123****8901"; accounts of any other length are shown unmasked.
            if (TextUtils.isEmpty(nickname)) {
                String phone = loginResult.getResult().getAccount();
                // mask the middle digits of an 11-digit phone number
                if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                    String t = phone.substring(0, 3);
                    String l = phone.substring(7, 11);
                    phone = t + "****" + l;
                }
                tvName.setText(phone);
            }
            else {
                tvName.setText(nickname);
            }

            // Picasso loads the picture asynchronously at 100x100; an empty head_pic leaves
            // whatever image the view already holds.
            String headpic = loginResult.getResult().getHead_pic();
            if (!TextUtils.isEmpty(headpic)) {
                Picasso.with(getActivity()).load(headpic).resize(100, 100).into(profileImage);
            }
        }

    }

    @SuppressWarnings("unused")
    public void onEventMainThread(HasNewsEvent event) {
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LogoutEvent event) {
        // Logout only hides the badge here; the amounts and name are reset on the next onResume if
        // the cached entries are gone.
        hasNewMsg.setVisibility(View.GONE);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(NewNoticeCountEvent event) {
        // Same badge rule as onResume, applied to the counts carried by the event; a null payload
        // leaves the badge as it is.
        NewNoticeCountResult newNoticeCountResult = event.getNewNoticeCountResult();
        if (newNoticeCountResult != null && newNoticeCountResult.getResult() != null) {
            int c = newNoticeCountResult.getResult().getNew_comment_count();
            int n = newNoticeCountResult.getResult().getNew_notice_count();
            int p = newNoticeCountResult.getResult().getNew_praise_count();
            if ((c + n + p) == 0) {
                hasNewMsg.setVisibility(View.GONE);
            }
            else {
                hasNewMsg.setVisibility(View.VISIBLE);
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(UserInfoChangeEvent event) {
        // Storing the event's snapshot in the field keeps onInterestBalanceClick working from the
        // newest figures, not only the ones read at the last resume; a null snapshot resets the
        // amounts to zero.
        userAccountResult = event.getUserAccountResult();
        if (userAccountResult != null && userAccountResult.getResult() != null) {
            tvAssets.setText("" + userAccountResult.getResult().getAssets());
            tvBalance.setText("" + userAccountResult.getResult().getBalance());
            tvIncome.setText("" + userAccountResult.getResult().getIncome());
            UserAccountResult.ResultEntity.BillInterestEntity billInterestEntity = userAccountResult.getResult().getBill_interest();
            if (billInterestEntity != null) {
                tvInterestMoney.setText("(共获赏" + billInterestEntity.getInterest_amount() + "元)");
                tvValidAmount.setText(billInterestEntity.getValid_amount() + "元");
            }
            else {
                tvInterestMoney.setText("(共获赏0.00元)");
                tvValidAmount.setText("0.00元");
            }
        }
        else {
            tvAssets.setText("0.00");
            tvBalance.setText("0.00");
            tvIncome.setText("0.00");
            tvInterestMoney.setText("(共获赏0.00元)");
            tvValidAmount.setText("0.00元");
        }
    }

    @Event(value = R.id.withdraw)
    private void onWithdrawClick(View view) {
        // Tapping withdraw only shows a warning dialog; no request is sent and no screen opens.
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("该功能在维护中...")
                .setContentText("")
                .setConfirmText("确定")
                .show();
    }

    @Event(value = R.id.setting)
    private void onUserProClick(View view) {
        // The settings entry opens the login screen for signed-out users and the settings screen
        // otherwise.
        LoginResult loginResult = Hawk.get("hawk_login_result");
        if (loginResult == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
        else {
            Intent intent = new Intent(getActivity(), SettingActiviy.class);
            startActivity(intent);
        }
    }

    @Event(value = R.id.deposit_pay)
    private void onDepositPayClick(View view) {
        LoginResult loginResult = Hawk.get("hawk_login_result");
        // The bank card result is read up front but checked only for signed-in users; a missing
        // result, a null list or an empty list all count as no card bound.
        BankCardResult bankCardResult = Hawk.get("hawk_bank_card_result");

        if (loginResult == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
        else {
            if (bankCardResult == null || bankCardResult.getResult() == null || bankCardResult.getResult().size() <= 0) {
                // The error dialog's confirm button is the only route to the add-card screen from
                // here; dismissing the dialog any other way leaves the user on this screen.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                .setTitleText("提示")
                .setContentText("未绑卡！去绑定银行卡。")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The dialog is dismissed before the next activity starts, so it is not
                        // left on top of this fragment when the user comes back.
                        sweetAlertDialog.dismissWithAnimation();
                        Intent intent = new Intent(getActivity(), AddBankCardActivity.class);
                        startActivity(intent);
                    }
                }).show();
            }
            else {
                // At least one bound card is required before the deposit screen opens.
                Intent intent = new Intent(getActivity(), DepositPayActivity.class);
                startActivity(intent);
            }
        }
    }

    @Event(value = R.id.my_balance)
    private void onInterestBalanceClick(View view) {
        LoginResult loginResult = Hawk.get("hawk_login_result");
        if (loginResult == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
        else {
            // Each guard returns silently with no message: no account snapshot, no bill interest,
            // or a valid amount of zero or less, e.g. 0.0, means the tap does nothing.
            if (userAccountResult == null || userAccountResult.getResult() == null) return;
            if (userAccountResult.getResult().getBill_interest() == null) return;

            UserAccountResult.ResultEntity.BillInterestEntity billInterestEntity = userAccountResult.getResult().getBill_interest();
            double moneyamount = billInterestEntity.getValid_amount();
            if (moneyamount <= 0) return;

            // A GET request carries the amount as String.valueOf(double), e.g. 12.5 becomes
            // "12.5", plus the login token that identifies the user.
            RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/fmb-openapi-server/rest/bill/interest_balance");
            params.addQueryStringParameter("money_amount", String.valueOf(moneyamount));
            params.addQueryStringParameter("token", loginResult.getResult().getTokenUserId());

            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    logger.d("[%s]-%s", "/bill/interest_balance", result);
                    Gson gson = new Gson();

                    // The body is parsed twice: first as BaseResult to check that ret_code is "0",
                    // then as PraiseBillResult to read its boolean result; SyncInfoService.sync is
                    // called with this activity and 2000 only when both checks pass.
                    BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                    if ("0".equals(baseResult.getRet_code())) {
                        PraiseBillResult praiseBillResult = gson.fromJson(result, PraiseBillResult.class);
                        if (praiseBillResult.isResult()) {
                            SyncInfoService.sync(getActivity(), 2000);
                        }
                    }
                }

                // Cancellation, completion and errors are all ignored, so a failed request gives
                // the user no feedback.
                @Override
                public void onCancelled(CancelledException cex) {}
                @Override
                public void onFinished() {}
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {}
            });
        }
    }

    /**
     * The handlers below share one gate: the login screen opens when Hawk holds no login result,
     * and the target screen opens otherwise.
     */
    @Event(value = R.id.shopping_car)
    private void onShoppingCarClick(View view) {
        LoginResult loginResult = Hawk.get("hawk_login_result");
        if (loginResult == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
        else {
            Intent intent = new Intent(getActivity(), CartActivity.class);
            startActivity(intent);
        }
    }

    @Event(value = R.id.my_bank)
    private void onBankCardClick(View view) {
        LoginResult loginResult = Hawk.get("hawk_login_result");
        if (loginResult == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
        else {
            Intent intent = new Intent(getActivity(), BankCardActivity.class);
            startActivity(intent);
        }
    }

    @Event(value = R.id.my_order)
    private void onOrderClick(View view) {
        LoginResult loginResult = Hawk.get("hawk_login_result");
        if (loginResult == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
        else {
            Intent intent = new Intent(getActivity(), OrderActivity.class);
            startActivity(intent);
        }
    }

    @Event(value = R.id.my_collection)
    private void onCollectClick(View view) {
        LoginResult loginResult = Hawk.get("hawk_login_result");
        if (loginResult == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
        else {
            Intent intent = new Intent(getActivity(), CollectActivity.class);
            startActivity(intent);
        }
    }

    @Event(value = R.id.my_coupon)
    private void onCouponClick(View view) {
        LoginResult loginResult = Hawk.get("hawk_login_result");
        if (loginResult == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
        else {
            Intent intent = new Intent(getActivity(), CouponActivity.class);
            startActivity(intent);
        }
    }

    /**
     * This settings entry opens the settings screen directly, without consulting the stored login,
     * unlike the setting handler above.
     */
    @Event(value = R.id.me_setting)
    private void onSettingClick(View view) {
        Intent intent = new Intent(getActivity(), SettingActiviy.class);
        startActivity(intent);
    }

    @Event(value = R.id.msg_layout)
    private void onMessageClick(View view) {
        LoginResult loginResult = Hawk.get("hawk_login_result");
        if (loginResult == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
        else {
            Intent intent = new Intent(getActivity(), MessageCountActivity.class);
            startActivity(intent);
        }
    }

    @Event(value = R.id.address)
    private void onAddressClick(View view) {
        LoginResult loginResult = Hawk.get("hawk_login_result");
        if (loginResult == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
        else {
            Intent intent = new Intent(getActivity(), AddressActivity.class);
            startActivity(intent);
        }
    }

    @Event(value = R.id.user_tags)
    private void onUserTagsClick(View view) {
        LoginResult loginResult = Hawk.get("hawk_login_result");
        if (loginResult == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
        else {
            // The boolean extra "show" is set to true and passed to the tag screen.
            Intent intent = new Intent(getActivity(), SetUserTagActivity.class);
            intent.putExtra("show", true);
            startActivity(intent);
        }
    }

    @Event(value = R.id.feedback)
    private void onFeebackClick(View view) {
        LoginResult loginResult = Hawk.get("hawk_login_result");
        if (loginResult == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
        else {
            Intent intent = new Intent(getActivity(), FeebackActivity.class);
            startActivity(intent);
        }
    }

    @Event(value = R.id.call_phone)
    private void onCallPhoneClick(View view) {
        // ACTION_DIAL only opens the dialer with the number filled in and leaves placing the call
        // to the user, so the app needs no call permission for it.
        Uri uri = Uri.parse("tel:4000000000");
        Intent it = new Intent(Intent.ACTION_DIAL, uri);
        startActivity(it);
    }

    @Event(value = R.id.about)
    private void onAboutClick(View view) {
        // The about screen opens without any login check.
        Intent intent = new Intent(getActivity(), AboutActivity.class);
        startActivity(intent);
    }

    @Event(value = R.id.my_share)
    private void onShareClick(View view) {
        LoginResult loginResult = Hawk.get("hawk_login_result");
        if (loginResult == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
        else {
            // share_mark joins the user id and the current time in milliseconds, so every share
            // gets a new mark, e.g. id 42 at time 1000 gives "42_1000"; share_account carries the
            // account.
            String url = FmbEnvironment.SERVER + "/fmb-onlinestore/red-envelope-receive.html" + "?share_account=" + loginResult.getResult().getAccount() + "&share_mark=" + loginResult.getResult().getId() + "_" + System.currentTimeMillis();
            String title = "蓝莓钱包—女性理财神器";
            String description = "像花钱一样爽的女性理财平台";
            // The sheet receives the fixed title and description with the built URL, and it is
            // shown over this fragment's activity.
            ShareSheet shareSheet = new ShareSheet(getActivity(), title, description, url);
            shareSheet.show(getActivity());
        }
    }
}
