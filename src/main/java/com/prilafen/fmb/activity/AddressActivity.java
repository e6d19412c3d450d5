/*
 * Shows the logged-in user's consignee addresses and lets the user delete them or, when opened for
 * picking, choose one and return it to the caller. Each onResume reloads the list through
 * getAddress, using the token from the login result cached in Hawk under "hawk_login_result".
 * Every response is first parsed as BaseResult to check that ret_code is "0", and only then as the
 * richer bean. Deletion starts from the adapter's delete listener and goes through deleteAddress,
 * which removes the row locally on success and starts a sync. Item clicks act only when the intent
 * extra "choose_consignee_address" is true; they return the chosen address with
 * ACTIVITY_RESULT_CONSIGNEE and finish.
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
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.adapter.AddressAdapter;
import com.prilafen.fmb.bean.BaseResult;
import com.prilafen.fmb.bean.ConsigneeAddressBean;
import com.prilafen.fmb.bean.LoginResult;
import com.prilafen.fmb.service.SyncInfoService;
import com.prilafen.fmb.ui.ListViewCompat;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_address)
public class AddressActivity extends BaseAppCompatActivity {
    private static final String TAG = AddressActivity.class.getSimpleName()  ;

    public static final int ACTIVITY_REQUEST_CONSIGNEE = 1; // 请求码，选择收货人，地址
    public static final int ACTIVITY_RESULT_CONSIGNEE = 2; // 返回码，选择收货人，地址

    public static final int ACTIVITY_REQUEST_COUPON = 17; // 请求码，优惠券
    public static final int ACTIVITY_RESULT_COUPON = 18; // 返回码，优惠券

    private boolean isChooseConsigneeAddress; //判断是否为订单中（修改）选择收获地址

    /**
     * Created in onCreate and used by the list, the delete callback and both network callbacks, so
     * those callbacks rely on onCreate having run first.
     */
    AddressAdapter mAdapter;

    @ViewInject(R.id.toolbar)
    Toolbar mToolbar ;
    @ViewInject(R.id.toolbar_title)
    TextView mToolbarTitle ;
    @ViewInject(R.id.list_view)
    ListViewCompat listView ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mToolbar.setTitle("");
        mToolbarTitle.setText(getTitle());
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Defaults to false, so an activity opened without this extra only browses addresses and
        // item clicks do nothing.
        isChooseConsigneeAddress = getIntent().getBooleanExtra("choose_consignee_address", false);

        mAdapter = new AddressAdapter(this);
        listView.setAdapter(mAdapter);
        listView.setMapSlidView(mAdapter.getMapSlidView());
        // A delete request from a row goes to the server first; the row is only removed once the
        // server reports success.
        mAdapter.setDeleteListener(new AddressAdapter.OnDeleteListener() {
            @Override
            public void onDelete(ConsigneeAddressBean.ResultListEntity resultListEntity) {
                deleteAddress(resultListEntity);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate refreshes the list after returning from
        // AddAddressActivity, which the add menu item starts without waiting for a result.
        getAddress();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home and add return true as handled; any other item falls through to the superclass.
        if (id == android.R.id.home) {
            finish () ;
        } else if (id == R.id.action_add) {
            Intent intent = new Intent (this, AddAddressActivity.class) ;
            startActivity(intent);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_address, menu);
        return true;
    }

    /**
     * 删除用户收货地址
     */
    private void deleteAddress(final ConsigneeAddressBean.ResultListEntity resultListEntity) {
        LoginResult loginResult = Hawk.get("hawk_login_result");
        RequestParams params = new RequestParams (FmbEnvironment.SERVER + "/fmb-openapi-server/rest/consignee/delete_consignee") ;
        params.addQueryStringParameter("token", loginResult.getResult().getTokenUserId()) ;
        // Concatenating with an empty string turns the id into its string form for the query.
        params.addQueryStringParameter("id", resultListEntity.getId() + "") ;

        // Every callback hides the bar again, and onFinished also runs after success or error, so
        // the bar never stays visible.
        showProgressBar(true);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                logger.d("[%s]-%s", "/consignee/delete_consignee", result);

                showProgressBar(false);

                Gson gson = new Gson() ;
                // Only the common ret_code and ret_msg envelope is needed here, since a delete
                // returns no list.
                BaseResult baseResult = gson.fromJson(result, BaseResult.class);

                // Putting the literal first means a null ret_code simply counts as failure.
                if ("0".equals(baseResult.getRet_code())) {
                    // Removes the same entity object the delete listener passed in, instead of
                    // reloading the whole list.
                    mAdapter.remove(resultListEntity);
                    new SweetAlertDialog(AddressActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText("提示")
                            .setContentText("删除成功！")
                            .setConfirmText("确定")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            })
                            .show();

                    // Only successful deletions trigger this sync.
                    SyncInfoService.sync(AddressActivity.this, 4000);
                }else{
                    // The server's ret_msg is shown unchanged whenever ret_code is not "0".
                    new SweetAlertDialog(AddressActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("提示")
                            .setContentText(baseResult.getRet_msg())
                            .setConfirmText("确定")
                            .show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showProgressBar(false);
                new SweetAlertDialog(AddressActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("提示")
                        .setContentText("删除失败，请稍后重试！")
                        .setConfirmText("确定")
                        .show();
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

    /**
     * 获取用户收货地址列表
     */
    private void getAddress() {
        LoginResult loginResult = Hawk.get("hawk_login_result");
        RequestParams params = new RequestParams (FmbEnvironment.SERVER + "/fmb-openapi-server/rest/consignee/list_consignee") ;
        params.addQueryStringParameter("token", loginResult.getResult().getTokenUserId()) ;

        // No progress bar is shown for the list request, so onCancelled and onFinished have
        // nothing to undo.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                logger.d("[%s]-%s", "/consignee/list_consignee", result);

                Gson gson = new Gson() ;
                BaseResult baseResult = gson.fromJson(result, BaseResult.class) ;

                // If the envelope does not report success, the current list is left as it is and
                // no message is shown.
                if ("0".equals(baseResult.getRet_code())) {
                    ConsigneeAddressBean addressBean = gson.fromJson(result, ConsigneeAddressBean.class) ;
                    // Clearing before addAll replaces the rows instead of appending duplicates on
                    // every resume.
                    mAdapter.clear();
                    mAdapter.addAll(addressBean.getResult_list());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                new SweetAlertDialog(AddressActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("提示")
                        .setContentText("获取收货地址失败，请稍后重试！")
                        .setConfirmText("确定")
                        .show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Event(value = R.id.list_view, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        /* 如果不是从订单中选择收获地址，则不能进行收获人、收获地址选择 */
        if (!this.isChooseConsigneeAddress) {
            return;
        }

        // This local mAdapter shadows the field and is taken from the clicked list itself.
        AddressAdapter mAdapter = (AddressAdapter)parent.getAdapter();
        ConsigneeAddressBean.ResultListEntity entity = mAdapter.getItem(position);

        Intent intent = new Intent();
        intent.putExtra("consignee_id", entity.getId());
        intent.putExtra("consignee_name", entity.getConsignee_name());
        intent.putExtra("consignee_tel", entity.getConsignee_mobile());
        // Area and detail parts are joined with one space, so "Area X" and "Street 5" become "Area
        // X Street 5".
        intent.putExtra("consignee_address", entity.getArea_address() + " " + entity.getDetails_address());

        // The caller must check for ACTIVITY_RESULT_CONSIGNEE rather than RESULT_OK.
        setResult(ACTIVITY_RESULT_CONSIGNEE, intent) ;
        finish();
    }
}
