/*
 * Shows one of two setting pages chosen by the "code" intent extra, with the "body" extra as its
 * title. Code 1 is the bank card page: it starts with an add-card row, asks the server for the
 * user's cards, and swaps in a list and an unbind button when a card exists. Code 2 shows a row
 * that opens password recovery. Any other code shows the password text, but its row does nothing.
 * Both server requests report to onSuccess, which switches on request type 101 for the card list
 * and 55 for unbinding.
 */
package com.prilafen.fmb.mvc.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.BankListEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.OnResponseListener;
import com.prilafen.fmb.mvc.api.http.request.setting.CheckBankCardRequest;
import com.prilafen.fmb.mvc.api.http.request.setting.UnBankCardRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.BankCardListAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.widget.titlebar.NavigationView;

import java.util.ArrayList;
import java.util.List;

public class SettingListActivity extends FMBaseActivity implements View.OnClickListener, OnResponseListener {


    private LinearLayout contentBody;
    private TextView body;
    private NavigationView navigationView;
    private RelativeLayout rly_parent;
    private ListView lvBody;
    private Button btnReport;
    private String bodys;
    /**
     * 1 for bank cards and 2 for password recovery; 0 when the extra is missing.
     */
    private int code;
    /**
     * Holds whole BankListEntity responses rather than single cards, and the list adapter is built
     * over it.
     */
    private List<BankListEntity> cardList = new ArrayList<>();
    /**
     * The last non-empty card response. unBingCard reads its first entry, and the unbind button
     * only gets its listener after this field is set.
     */
    private BankListEntity bankListEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_list);
        bodys = getIntent().getStringExtra("body");
        code = getIntent().getIntExtra("code",0);
        navigationView = (NavigationView)findViewById(R.id.navigation_view);
        navigationView.setTitle(bodys,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // Runs after code is read, because the row text it sets depends on code.
        initView();
        if(code == 1){
            checkUserCardList();
        }
    }

    /**
     * 检测用户是否添加银行卡
     */
    private void checkUserCardList(){
        CheckBankCardRequest request = new CheckBankCardRequest();
        request.setRequestType(101);
        request.setOnResponseListener(this);
        request.executePost(false);
    }


    private void initCardListView(){
        // Hides the single-row layout and shows the list. The unbind button's listener is attached
        // only here, after a non-empty list has arrived.
        contentBody.setVisibility(View.GONE);
        body.setVisibility(View.GONE);
        rly_parent.setVisibility(View.VISIBLE);
        lvBody.setVisibility(View.VISIBLE);
        btnReport.setOnClickListener(this);
        BankCardListAdapter adapter = new BankCardListAdapter(this,cardList);
        lvBody.setAdapter(adapter);
    }

    private void initView() {
        contentBody = (LinearLayout) findViewById(R.id.content_body);
        body = (TextView) findViewById(R.id.body);
        rly_parent = (RelativeLayout) findViewById(R.id.rly_parent);
        lvBody = (ListView) findViewById(R.id.lv_body);
        btnReport = (Button)findViewById(R.id.btn_report);



        // Also runs after a successful unbind to return to the add-card row. The list is hidden,
        // but cardList keeps its entry.
        contentBody.setVisibility(View.VISIBLE);
        body.setVisibility(View.VISIBLE);
        rly_parent.setVisibility(View.GONE);
        lvBody.setVisibility(View.GONE);
        body.setText(code == 1 ? "添加银行卡":"找回登录密码");
        contentBody.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.content_body:
                setAddCardAndPsw();
                break;
            case R.id.btn_report:
                unBingCard();
                break;
        }
    }

    /**
     * 解绑银行卡
     */
    private void unBingCard(){
        UnBankCardRequest request = new UnBankCardRequest();
        request.setOnResponseListener(this);
        // Always unbinds the first card of the stored result list.
        request.setBankCardId(bankListEntity.getResult_list().get(0).getId());
        request.setRequestType(55);
        request.executePost(false);
    }


    @Override
    public void onSuccess(BaseResponse response) {
        if(response.getStatus() == 0){
            switch (response.getRequestType()){
                case 101:
                    bankListEntity = (BankListEntity) response.getData();
                    if(bankListEntity != null){
                       // An empty result list leaves the add-card row in place.
                       if(bankListEntity.getResult_list().size() > 0){
                           cardList.add(bankListEntity);
                           initCardListView();
                       }
                    }
                    break;
                case 55:
                    String result = (String)response.getData();
                    // Unbind data is a "status:message" string. A status of "0" counts as success;
                    // for any other status, the part after the colon is toasted.
                    String[] str = result.split(":");
                    String res = str[0];
                    if("0".equals(res)){
                        ToastHelper.toastMessage(this,"解绑成功");
                        initView();
                    }else{
                        ToastHelper.toastMessage(this,str[1]);
                    }
                    break;
            }
        }else{
            // Any non-zero status for either request shows the same busy message.
            ToastHelper.toastMessage(this,"服务器繁忙,请稍后访问");
        }
    }

    @Override
    public void onStart(BaseResponse response) {

    }

    /**
     * Failed requests show nothing on this screen.
     */
    @Override
    public void onFailure(BaseResponse response) {
    }

    /**
     * 跳转
     */
    public void setAddCardAndPsw(){
        switch (code){
            case 1:
                UISkipUtils.startBankCardActivity(this);
                break;
            case 2:
                UISkipUtils.startRegisterActivity(this,"password");
                break;
        }
    }
}
