/*
 * Lists the logged-in user's bank cards and opens AddBankCardActivity from the menu. On every
 * resume, getBankCards fetches the list with the token from the login result cached in Hawk. It
 * then checks the envelope's ret_code, stores the parsed BankCardResult in Hawk and replaces the
 * adapter's contents. A progress bar covers the request and is hidden again in each callback.
 */
package com.prilafen.fmb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.adapter.BankCardAdapter;
import com.prilafen.fmb.bean.BankCardResult;
import com.prilafen.fmb.bean.BaseResult;
import com.prilafen.fmb.bean.LoginResult;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_bank_card)
public class BankCardActivity extends BaseAppCompatActivity {
    /**
     * Created in onCreate and refilled by each successful getBankCards call.
     */
    BankCardAdapter mBandCardAdapter;

    @ViewInject(R.id.toolbar)
    Toolbar mToolbar ;
    @ViewInject(R.id.toolbar_title)
    TextView mToolbarTitle ;
    @ViewInject(R.id.list_view)
    ListView mListView ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mToolbar.setTitle("");
        mToolbarTitle.setText(getTitle());
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mBandCardAdapter = new BankCardAdapter (this);
        mListView.setAdapter(mBandCardAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on resume picks up a card added in AddBankCardActivity, which is started
        // without asking for a result.
        getBankCards();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home and add return true as handled; other items go to the superclass.
        if (id == android.R.id.home) {
            finish () ;
        } else if (id == R.id.action_add_bankcard) {
            Intent intent = new Intent (this, AddBankCardActivity.class);
            startActivity(intent);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_bankcard, menu);
        return true;
    }

    /**
     * 获取银行卡列表
     */
    private void getBankCards() {
        LoginResult loginResult = Hawk.get("hawk_login_result");
        RequestParams params = new RequestParams (FmbEnvironment.SERVER + "/fmb-openapi-server/rest/fmpay/get_bank_card_list") ;
        params.addQueryStringParameter("token", loginResult.getResult().getTokenUserId()) ;

        // Hidden again in success, error, cancel and finish, so it cannot stay on screen after the
        // request ends.
        showProgressBar(true);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                logger.d("[%s]-%s", "/fmpay/get_bank_card_list", result);

                showProgressBar(false);

                Gson gson = new Gson() ;
                BaseResult baseResult = gson.fromJson(result, BaseResult.class) ;

                // A ret_code of "0" means success; a null or any other code shows the server's
                // message in a short toast and leaves the list unchanged.
                if ("0".equals(baseResult.getRet_code())) {
                    BankCardResult bankCardResult = gson.fromJson(result, BankCardResult.class) ;
                    // Overwrites any earlier copy stored under this key with the newly parsed
                    // result.
                    Hawk.put("hawk_bank_card_result", bankCardResult);
                    // Clearing first replaces the cards instead of appending the same cards again
                    // on each resume.
                    mBandCardAdapter.clear();
                    mBandCardAdapter.addAll(bankCardResult.getResult());
                } else{
                    Toast.makeText(BankCardActivity.this, baseResult.getRet_msg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showProgressBar(false);
                // Network or parse errors show only this fixed message, not the exception's
                // details.
                Toast.makeText(BankCardActivity.this, "获取银行卡列表失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                showProgressBar(false);
            }

            @Override
            public void onFinished() {
                showProgressBar(false);
            }
        });
    }

    @Event(value = R.id.list_view, type = AdapterView.OnItemClickListener.class)
    private void onBankCardItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
