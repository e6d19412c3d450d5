package com.prilafen.fmb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.bean.BaseResult;
import com.prilafen.fmb.bean.BillTagResult;
import com.prilafen.fmb.bean.SaveBillResult;
import com.prilafen.fmb.service.SyncInfoService;
import com.prilafen.fmb.util.Logger;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Base of the xUtils screens: injects the @ContentView layout, @ViewInject views and @Event
 * handlers, and offers a loading dialog and a logger.
 */
public class BaseAppCompatActivity extends AppCompatActivity {
    Logger logger = Logger.getLogger(getClass());
    private SweetAlertDialog pDialog;
    private boolean finishOnHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("加载中...");
        pDialog.setCancelable(false);
    }

    protected void showProgressBar(boolean show) {
        if (show) {
            pDialog.show();
        } else if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Makes the toolbar the action bar, showing the screen's title in its title view, with the
     * up arrow if asked; from then on the up arrow (home) finishes the screen.
     */
    protected void setUpToolbar(Toolbar toolbar, TextView title, boolean homeAsUp) {
        toolbar.setTitle("");
        title.setText(getTitle());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(homeAsUp);
        finishOnHome = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (finishOnHome && item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Gets the bill tags of a bill type (1 income, 2 expense) from Hawk ("hawk_bill_tag" + type),
     * or, when none are kept there, from bill/list_tag, keeping them; then hands them to
     * showBillTags.
     */
    protected void loadBillTags(int billType) {
        final String key = "hawk_bill_tag" + billType;
        BillTagResult billTagResult = Hawk.get(key);
        if (billTagResult != null && billTagResult.getResult_list() != null) {
            showBillTags(billTagResult);
            return;
        }
        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/openapi-server/rest/bill/list_tag");
        params.addQueryStringParameter("bill_type", String.valueOf(billType));
        x.http().get(params, new ResultCallback<BillTagResult>("/bill/list_tag", BillTagResult.class) {
            @Override
            protected void onResult(BillTagResult billTagResult) {
                Hawk.put(key, billTagResult);
                showBillTags(billTagResult);
            }
        });
    }

    /** Shows the bill tags got by loadBillTags. */
    protected void showBillTags(BillTagResult billTagResult) {
    }

    /**
     * Callback of a request whose reply, when its ret_code is "0", goes to onResult parsed as the
     * given type; the reply is logged under the path. Errors and cancels are ignored.
     */
    protected abstract class ResultCallback<T> implements Callback.CommonCallback<String> {
        private final String path;
        private final Class<T> type;

        protected ResultCallback(String path, Class<T> type) {
            this.path = path;
            this.type = type;
        }

        protected abstract void onResult(T result);

        @Override
        public void onSuccess(String result) {
            logger.d("[%s]-%s", path, result);
            Gson gson = new Gson();
            BaseResult baseResult = gson.fromJson(result, BaseResult.class);
            if ("0".equals(baseResult.getRet_code())) {
                onResult(gson.fromJson(result, type));
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }

    /**
     * Callback of a request made under the loading dialog (showProgressBar(true)): a failed
     * request says "网络不给力!", and the dialog is hidden when the request is done.
     */
    protected abstract class ProgressCallback implements Callback.CommonCallback<String> {
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Toast.makeText(BaseAppCompatActivity.this, "网络不给力!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
            showProgressBar(false);
        }
    }

    /**
     * Callback of a bill/save_bill request: a saved bill syncs the user's info and goes to onSaved,
     * which by default finishes the screen with RESULT_OK and "money_flag" (whether it earned a red
     * envelope); otherwise the reply's ret_msg is shown.
     */
    protected class SaveBillCallback extends ProgressCallback {
        @Override
        public void onSuccess(String result) {
            logger.d("[%s]-%s", "/bill/save_bill", result);
            SaveBillResult saveBillResult = new Gson().fromJson(result, SaveBillResult.class);
            if ("0".equals(saveBillResult.getRet_code()) && saveBillResult.getResult() != null
                    && saveBillResult.getResult().isSave_flag()) {
                SyncInfoService.sync(BaseAppCompatActivity.this, 5000);
                onSaved(saveBillResult);
            } else {
                Toast.makeText(BaseAppCompatActivity.this, saveBillResult.getRet_msg(), Toast.LENGTH_SHORT).show();
            }
        }

        protected void onSaved(SaveBillResult saveBillResult) {
            Intent intent = new Intent();
            intent.putExtra("money_flag", saveBillResult.getResult().isMoney_flag());
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
