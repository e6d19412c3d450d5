/*
 * Shows the user's wallet by fetching the user_wallet endpoint with the cached login token and
 * laying out the screen according to wallet_type. onCreate sets up the toolbar and adapter, then
 * calls userWallet once. Its success callback parses the reply, passes it to handlerResult for the
 * header texts and transfer button state, and then fills UserWallteAdapter with money_list unless
 * the type is 4. The home arrow and the add-bill button both just finish the activity.
 */
package com.prilafen.fmb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.adapter.UserWallteAdapter;
import com.prilafen.fmb.bean.BaseResult;
import com.prilafen.fmb.bean.LoginResult;
import com.prilafen.fmb.bean.UserWalletResult;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_user_wallet)
public class UserWalletActivity extends BaseAppCompatActivity {

    @ViewInject(R.id.toolbar)
    Toolbar mToolbar;
    @ViewInject(R.id.toolbar_title)
    TextView mToolbarTitle;
    @ViewInject(R.id.container1)
    View container1;
    @ViewInject(R.id.text_view1)
    TextView mTextView1;

    @ViewInject(R.id.transter_balance)
    Button mTransterBalance;
    @ViewInject(R.id.list_view)
    ListView mListView;
    @ViewInject(R.id.container2)
    View container2;
    @ViewInject(R.id.text_view2)
    TextView mTextView2;
    @ViewInject(R.id.text_view3)
    TextView mTextView3;

    UserWallteAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar's own title is cleared, so only the layout's title view shows the activity
        // title.
        mToolbar.setTitle("");
        mToolbarTitle.setText(getTitle());
        setSupportActionBar(mToolbar);
        // Shows the home arrow, which onOptionsItemSelected handles by finishing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mAdapter = new UserWallteAdapter(this);
        mListView.setAdapter(mAdapter);
        userWallet();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the home item because it is consumed here. Every other item goes to the
        // superclass.
        boolean ret = true;
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Event(R.id.addbill)
    private void onAddBillClick(View view) {
        finish();
    }

    @Event(R.id.transter_balance)
    private void onTransterBalance(View view) {
        // The transfer button only shows a toast; no request is sent.
        Toast.makeText(this, "一键转账", Toast.LENGTH_SHORT).show();
    }

    // Wallet types 1-3 show the red packet summary, type 4 shows the alternate container
    private void handlerResult(UserWalletResult userWalletResult) {
        UserWalletResult.ResultEntity resultEntity = userWalletResult.getResult();
        // An unknown type hits the default case, so both containers keep their layout visibility.
        int type = resultEntity.getWallet_type();
        switch (type) {
            case 1: {
                container1.setVisibility(View.VISIBLE);
                container2.setVisibility(View.GONE);
                // Type 1 means still counting days, so transfer is disabled. total_money goes
                // through Double.valueOf and is shown to two decimals, e.g. 3.5 becomes "3.50".
                // The last line shows the days left, e.g. bill_day 15 gives 21 - 15 = 6.
                mTransterBalance.setEnabled(false);
                mTransterBalance.setText("一键转入余额");
                mTextView1.setText("记账" + resultEntity.getBill_day() + "天共获得红包："+String.format("%.2f", Double.valueOf(resultEntity.getTotal_money())).toString() + "元");
                mTextView2.setText("连续记账21天，可兑现全部红包");
                mTextView3.setText("还差" + (21 - resultEntity.getBill_day()) + "天，加油吧亲！");
            }
            break;
            case 2: {
                container1.setVisibility(View.VISIBLE);
                container2.setVisibility(View.GONE);
                // Type 2 is the only type that enables the transfer button.
                mTransterBalance.setEnabled(true);
                mTransterBalance.setText("一键转入余额");
                mTextView1.setText("21天记账共获得红包："+String.format("%.2f", Double.valueOf(resultEntity.getTotal_money())).toString() + "元");
                mTextView2.setText("记账是一种好习惯，是一种生活方式");
                mTextView3.setText("天天记账，天天收益！");
            }
            break;
            case 3: {
                container1.setVisibility(View.VISIBLE);
                container2.setVisibility(View.GONE);
                // Type 3 keeps the button disabled and changes its label.
                mTransterBalance.setEnabled(false);
                mTransterBalance.setText("已领取");
                mTextView1.setText("21天记账共获得红包："+String.format("%.2f", Double.valueOf(resultEntity.getTotal_money())).toString() + "元");
                mTextView2.setText("记账是一种好习惯，是一种生活方式");
                mTextView3.setText("天天记账，天天收益！");
            }
            break;
            case 4: {
                // Type 4 only swaps the containers and sets no text. userWallet also skips the
                // money list for this type.
                container2.setVisibility(View.VISIBLE);
                container1.setVisibility(View.GONE);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Expects "hawk_login_result" to be cached, because its token is read directly with no check.
     */
    private void userWallet() {
        LoginResult loginResult = Hawk.get("hawk_login_result");
        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/openapi-server/rest/bill/user_wallet");
        params.addQueryStringParameter("token", loginResult.getResult().getTokenUserId());
        showProgressBar(true);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onFinished() {
                showProgressBar(false);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                showProgressBar(false);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showProgressBar(false);
            }

            @Override
            public void onSuccess(String result) {
                logger.d("[%s]-%s", "/bill/user_wallet", result);
                showProgressBar(false);
                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                // Same two-step parse as the bill screens: BaseResult for ret_code, then the full
                // UserWalletResult only when the code is "0".
                if ("0".equals(baseResult.getRet_code())) {
                    UserWalletResult userWalletResult = gson.fromJson(result, UserWalletResult.class);
                    handlerResult(userWalletResult);
                    if (userWalletResult.getResult().getWallet_type() != 4) {
                        // A null or empty money_list leaves the adapter as it is.
                        if (userWalletResult.getResult().getMoney_list() != null && userWalletResult.getResult().getMoney_list().size() > 0) {
                            mAdapter.addAll(userWalletResult.getResult().getMoney_list());
                        }
                    }

                } else {
                    // For a non-zero ret_code, the server's ret_msg is shown in an error dialog.
                    new SweetAlertDialog(UserWalletActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("提示")
                            .setContentText(baseResult.getRet_msg())
                            .setConfirmText("确定")
                            .show();
                }
            }
        });
    }

}
