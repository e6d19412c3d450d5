/*
 * Collects a new consignee (name, phone, region and street address) and submits it to the
 * new_consignee endpoint. On create, it fetches the full area list into Hawk under
 * hawk_all_arearesult, but only when no entry is stored yet. Tapping the region field opens
 * AddressPicker, whose callback stores the chosen areaCode and shows the joined names. The add
 * menu action then validates the fields in order and sends them with the stored login token. A
 * success reply starts SyncInfoService.sync and closes the screen.
 */
package com.prilafen.fmb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.AllAreaResult;
import com.prilafen.fmb.bean.BaseResult;
import com.prilafen.fmb.bean.LoginResult;
import com.prilafen.fmb.service.SyncInfoService;
import com.prilafen.fmb.ui.AddressPicker;
import com.prilafen.fmb.mvc.utils.CheckUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_add_address)
public class AddAddressActivity extends BaseAppCompatActivity{

    @ViewInject(R.id.toolbar)
    Toolbar mToolbar;

    @ViewInject(R.id.toolbar_title)
    TextView mToolbarTitle;

    @ViewInject(R.id.name)
    EditText etName;

    @ViewInject(R.id.phone)
    EditText etPhone;

    @ViewInject(R.id.select_address)
    TextView tvArea;

    @ViewInject(R.id.detail_address)
    EditText etDetailAddress;

    /**
     * Set only by the picker callback, so it stays null until a region is chosen. addAddress
     * checks tvArea's text, not this field.
     */
    private String areaCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mToolbar.setTitle("");
        mToolbarTitle.setText(getTitle());
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Hawk returns null for an absent key, so the network fetch happens only on first use or
        // after the entry has been removed.
        AllAreaResult allAreaResult= Hawk.get("hawk_all_arearesult");
        if (null==allAreaResult){
            getAllArea();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add_address, menu);
        // Returning true makes the inflated menu, including action_add, show in the toolbar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // home finishes the screen and action_add submits the form; both reach the final return
        // true as handled, while other ids go to the superclass.
        if (id == android.R.id.home) {
            finish();
        }else if (id == R.id.action_add) {
            addAddress();
        }else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    private void getAllArea(){
        RequestParams params=new RequestParams(FmbEnvironment.SERVER + "/openapi-server/rest/consignee/all_area");
        // The result is written to Hawk only on ret_code "0". Errors, cancellation and other codes
        // leave the store empty, so the next onCreate tries the fetch again.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                logger.d("[%s]-%s","/consignee/all_area",result);

                Gson gson=new Gson();
                BaseResult baseResult=gson.fromJson(result,BaseResult.class);
                if ("0".equals(baseResult.getRet_code())){
                    AllAreaResult allAreaResult=gson.fromJson(result,AllAreaResult.class);
                    Hawk.put("hawk_all_arearesult",allAreaResult);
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
        });
    }

    /**
     * Checks run in a fixed order and only the first failing one shows a Toast. For example, a
     * filled name with an empty phone reports the phone and never reaches the CheckUtil.isMobileNO
     * format check.
     */
    private void addAddress(){
        String name=etName.getText().toString();
        String phone=etPhone.getText().toString();
        String address=tvArea.getText().toString();
        String detailAddress=etDetailAddress.getText().toString();
        if (TextUtils.isEmpty(name)){
            Toast.makeText(this, "请输入收件人", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(phone)){
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
        }else if (!CheckUtil.isMobileNO(phone)){
            Toast.makeText(this, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(address)){
            Toast.makeText(this, "请选择所在地区", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(detailAddress)){
            Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
        }else {
            RequestParams params=new RequestParams(FmbEnvironment.SERVER + "/openapi-server/rest/consignee/new_consignee");
            // This requires a login result stored under hawk_login_result. Its tokenUserId is what
            // identifies the user to the endpoint.
            LoginResult loginResult= Hawk.get("hawk_login_result");
            String token=loginResult.getResult().getTokenUserId();
            params.addQueryStringParameter("token",token);
            params.addQueryStringParameter("consignee_name",name);
            params.addQueryStringParameter("consignee_mobile",phone);
            params.addQueryStringParameter("details_address",detailAddress);
            // areaCode is the value from the last picker selection; postal_code is sent as an
            // empty string.
            params.addQueryStringParameter("area_code",areaCode);
            params.addQueryStringParameter("postal_code","");
            // The bar is hidden on every outcome: onSuccess, onError and onCancelled each hide it,
            // and onFinished hides it again as the last callback.
            showProgressBar(true);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    showProgressBar(false);
                    logger.d("[%s]-%s", "/consignee/new_consignee",result);

                    Gson gson=new Gson();
                    BaseResult baseResult=gson.fromJson(result,BaseResult.class);
                    // "0" passes 4000 to SyncInfoService.sync, shows a success Toast and finishes
                    // the screen. "-1" and "100" each show their own message, and any other code
                    // shows nothing and keeps the form open.
                    if (baseResult.getRet_code().equals("0")){
                        SyncInfoService.sync(AddAddressActivity.this,4000);
                        Toast.makeText(AddAddressActivity.this, "新增收货人地址成功，赶紧去下单吧~", Toast.LENGTH_SHORT).show();
                        finish();
                    }else if (baseResult.getRet_code().equals("-1")){
                        Toast.makeText(AddAddressActivity.this,"%>_<% 我也不知道怎么了...",Toast.LENGTH_SHORT).show();
                    }else if (baseResult.getRet_code().equals("100")){
                        Toast.makeText(AddAddressActivity.this, "亲，要先登录哦", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    showProgressBar(false);
                    Toast.makeText(AddAddressActivity.this, "新增收货人地址失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    showProgressBar(false);
                }

                @Override
                public void onFinished() {
                    showProgressBar(false);
                }
            });
        }
    }

    @Event(R.id.select_address)
    private void onSelectAddressClick(View view){
        // Builds the picker with height 800 on the support fragment manager. onDismiss does
        // nothing, so closing without a choice keeps the earlier region text and code.
        AddressPicker.createBuilder(this, getSupportFragmentManager())
                .setHeight(800)
                .setListener(new AddressPicker.AddressPickerListener() {
                    @Override
                    public void onSelectedComplete(String tag, String provinceStr, String cityStr, String
                            districtStr,String areaCode) {
                        // The code sent to the server and the visible text come from the same
                        // selection, so they stay in step. The three names are joined with no
                        // separator.
                        AddAddressActivity.this.areaCode=areaCode;
                        tvArea.setText(provinceStr+cityStr+districtStr);

                    }

                    @Override
                    public void onDismiss(AddressPicker actionSheet) {

                    }
                })
                .show();
    }

    /**
     * true sets SYSTEM_UI_FLAG_VISIBLE on the decor view; false replaces it with
     * SYSTEM_UI_FLAG_HIDE_NAVIGATION.
     */
    private void showNavigation(boolean flag){

        if (flag){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
