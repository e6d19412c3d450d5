/*
 * Edits a list of contact name and number entries and, when the store button is tapped, validates
 * them, copies them into the shared FMBApplication.SignList and writes them as a JSON array into
 * activity_phone of the first FMBApplication.MeActivity entry before closing. The list starts as
 * copies of the existing SignList, or as one entry prefilled from the login info. Adding and
 * editing both open a PopupSignView. Its callback, setonEventSignClick, appends or replaces an
 * entry depending on the is_code and positon fields that UpdataInput sets beforehand.
 */
package com.prilafen.fmb.mvc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.SignEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.ActivityPhoneCallAdapter;
import com.prilafen.fmb.mvc.ui.activity.popup.PopupSignView;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.FMNoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系电话页面
 */
public class PhoneCallActivity extends FMBaseActivity implements View.OnClickListener,PopupSignView.onEventSignClick,ActivityPhoneCallAdapter.UpDataClick{

    private FMNoScrollListView lvBody;
    private RelativeLayout rlyAddSign;
    private ActivityPhoneCallAdapter signListAdapter;
    List<SignEntity> list=new ArrayList<>();
    /**
     * True only between UpdataInput and the next popup callback; it tells setonEventSignClick to
     * replace the entry at positon instead of appending.
     */
    private boolean is_code;
    private int positon = 0;//所选中的item
    private String signInfo;
    /**
     * Defaults to 0 when the intent has no "code" extra; a value of 1 leaves the single starting
     * entry blank.
     */
    private int code; //携带的标志位

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_call);
        code = getIntent().getIntExtra("code",0);
        init();
    }

    private void init() {
        navigationView.setTitle("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        navigationView.showRightButtom(R.string.store, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SignList is rebuilt from the adapter on every store attempt, so previously saved
                // entries are never kept alongside the edited ones.
                FMBApplication.SignList.clear();
                // This local shadows the field is_code, so validation does not disturb the edit
                // state. Every entry is checked and each incomplete one gets its own message
                // numbered from 1; for example, a second entry without a number produces a message
                // naming entry 2.
                boolean is_code=true;
                for (int i = 0; i <signListAdapter.getList().size(); i++) {
                    SignEntity signEntity=signListAdapter.getList().get(i);
                    if(StringUtils.isEmpty(signEntity.getNumber())||StringUtils.isEmpty(signEntity.getNike_name())){
                        is_code=false;
                        UISkipUtils.showMes(PhoneCallActivity.this,"请填写第"+(i+1)+"张的信息");
                    }
                    FMBApplication.SignList.add(signEntity);
                }
                if(FMBApplication.SignList.size()==0){
                    UISkipUtils.showMes(PhoneCallActivity.this,"请添加联系人");
                }else if(!is_code){
                    FMBApplication.SignList.clear();
                }else {
                    initSignInfo();
                    // Expects MeActivity to hold at least one entry; the JSON text built by
                    // initSignInfo goes into its activity_phone field.
                    FMBApplication.MeActivity.get(0).activity_phone=signInfo;
                    finish();
                }
            }
        });
        lvBody = (FMNoScrollListView) findViewById(R.id.lv_body);
        rlyAddSign = (RelativeLayout) findViewById(R.id.rly_add_sign);
        // Entries are copied into new SignEntity objects, so edits on this screen reach SignList
        // only through the store button.
        if (FMBApplication.SignList.size()>0){
            for (int i = 0; i <FMBApplication.SignList.size() ; i++) {
                SignEntity signEntity=new SignEntity();
                signEntity.Nike_name=FMBApplication.SignList.get(i).getNike_name();
                signEntity.Number=FMBApplication.SignList.get(i).getNumber();
                list.add(signEntity);
            }
        }else {
            SignEntity signEntity=new SignEntity();
            // nike_name and number are field-initialized to empty strings before onCreate runs, so
            // with code 1 the starting entry stays blank; account type 3 keeps the nickname but
            // leaves the number empty.
            if (code!=1&&FMWession.getInstance().getLoginInfo().getAccount_type()!=3){
                nike_name=FMWession.getInstance().getLoginInfo().getNick_name();
                number=FMWession.getInstance().getLoginInfo().getAccount();
            }
            if (code!=1&&FMWession.getInstance().getLoginInfo().getAccount_type()==3){
                nike_name=FMWession.getInstance().getLoginInfo().getNick_name();
                number="";
            }
            signEntity.Nike_name=nike_name;
            signEntity.Number=number;
            list.add(signEntity);
        }
        signListAdapter = new ActivityPhoneCallAdapter(PhoneCallActivity.this, list);
        signListAdapter.setUpDataClick(this);
        lvBody.setAdapter(signListAdapter);
        rlyAddSign.setOnClickListener(this);
    }
    private String nike_name="";//昵称
    private String number="";//号码

    @Override
    public void setUpDataClick(int num) {
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rly_add_sign://添加联系人
                initData();
                break;
        }
    }
    //添加联系人
    @Override
    public void setonEventSignClick(String name, String phone) {
        // When both values are empty, a pending edit is cancelled and positon is reset without
        // changing the list.
        if (StringUtils.isEmpty(name) && StringUtils.isEmpty(phone)) {
            is_code = false;
            positon = 0;
        } else{
            SignEntity sign=new SignEntity();
            sign.Number=phone;
            sign.Nike_name=name;
            // For example, after UpdataInput(2) the new values overwrite list index 2; otherwise
            // they are appended at the end.
            if (is_code){
                is_code=false;
                list.set(positon,sign);
            }else {
                list.add(list.size(),sign);
            }
            signListAdapter.notifyDataSetChanged();
        }
    }

    public void initData() {
        PopupSignView popupButtomView = new PopupSignView(this,1);
        popupButtomView.setonEventSignClick(this);
        popupButtomView.showPopupWindow();
    }

    //编辑之前所编辑的联系人
    public void UpdataInput(int positon) {
        // Set before the popup opens so that its callback replaces the entry rather than
        // appending.
        is_code=true;
        this.positon=positon;
        PopupSignView popupButtomView = new PopupSignView(this);
        popupButtomView.setonEventSignClick(this);
        popupButtomView.Updata(list.get(positon).getNike_name(),list.get(positon).getNumber());
        popupButtomView.showPopupWindow();
    }

    private void initSignInfo() {
        // Builds text such as [{"name":"A","phone":"1"}] in SignList order; an entry whose put
        // throws is logged and left out.
        JSONArray JSONArray1 = new JSONArray();
        for (int i = 0; i < FMBApplication.SignList.size(); i++) {
            SignEntity signEntity =  FMBApplication.SignList.get(i);
            JSONObject JSON = new JSONObject();
            try {
                JSON.put("name", signEntity.getNike_name());
                JSON.put("phone", signEntity.getNumber());
                JSONArray1.put(JSON);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        signInfo = JSONArray1.toString();
    }
}
