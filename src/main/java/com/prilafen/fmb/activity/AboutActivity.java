/*
 * Shows the about screen, with a toolbar that has an up button and two text views filled from the
 * company_detail endpoint. onCreate sets up the toolbar, then calls getCompanyDetail, which issues
 * a cached GET. In that request's callback, onCache and onSuccess only store the response text and
 * onError only records a failure. Only onFinished parses the JSON and writes to the views. The
 * JSON is parsed twice: first as BaseResult to check ret_code, then as AboutResult to read the two
 * introduction strings.
 */
package com.prilafen.fmb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.AboutResult;
import com.prilafen.fmb.bean.BaseResult;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_about)
public class AboutActivity extends BaseAppCompatActivity{

    @ViewInject(R.id.toolbar)
    Toolbar mToolbar;

    @ViewInject(R.id.toolbar_title)
    TextView mToolbarTitle;

    @ViewInject(R.id.boss)
    TextView tvBoss;

    @ViewInject(R.id.company)
    TextView tvCompany;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The built-in title is blanked so the activity title appears only in the custom
        // toolbar_title view, which the next line fills.
        mToolbar.setTitle("");
        mToolbarTitle.setText(getTitle());
        setSupportActionBar(mToolbar);
        // The up arrow enabled here raises android.R.id.home, which onOptionsItemSelected answers
        // by finishing the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getCompanyDetail();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId()==android.R.id.home){
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void getCompanyDetail(){

        // SERVER is prefixed to the endpoint path. The cache age set below is in milliseconds:
        // 1000*60*60 = 3,600,000.
        RequestParams params=new RequestParams(FmbEnvironment.SERVER + "/openapi-server/rest/introduce/company_detail");
        //设置缓存有效期1小时
        params.setCacheMaxAge(1000*60*60);

        x.http().get(params, new Callback.CacheCallback<String>() {

            // hasError and result carry per-request state from the earlier callbacks to
            // onFinished, which runs last and is the only place they are read.
            private boolean hasError = false;
            private String result = null;


            @Override
            public boolean onCache(String result) {
                this.result = result;
                return true;//return true:信任缓存数据,不在发起网络请求;false不信任缓存数据
            }

            @Override
            public void onSuccess(String result) {
            //注意这里拿到的result可能是null,因为服务器可能会返回304
                this.result = result;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // This only flags the failure. onFinished then skips the update, so the views keep
                // whatever text the layout gave them.
                hasError = true;
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Both a failed request and a null result, such as the 304 case noted in
                // onSuccess, leave the views untouched.
                if (!hasError && result != null) {
                    logger.d("[%s]-%s","/introduce/company_detail",result);

                    Gson gson=new Gson();
                    BaseResult baseResult=gson.fromJson(result,BaseResult.class);
                    // Only ret_code "0" counts as success, and any other code is silently ignored.
                    // Putting the literal first means a missing ret_code compares false instead of
                    // throwing.
                    if ("0".equals(baseResult.getRet_code())){
                        AboutResult aboutResult=gson.fromJson(result,AboutResult.class);

                        tvCompany.setText(aboutResult.getResult().getCompany_introduction());
                        tvBoss.setText(aboutResult.getResult().getBoss_introduction());
                    }

                }
            }
        });

    }

}
