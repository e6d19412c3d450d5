/*
 * Lists the user's circles in one grid and circle tags in another. Both are filled by a single
 * UserCircleListRequest sent at the end of onCreate. The reply carries the circles as its data and
 * the tags as its extra data. Each list is emptied and refilled in place and then its adapter is
 * notified, so each adapter keeps the list object it was given. Tapping a circle opens its
 * details, and a separate button opens circle creation.
 */
package com.prilafen.fmb.mvc.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.CircleInfoEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.user.UserCircleListRequest;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.ItemAdapter.CircleTagGridViewAdapter;
import com.prilafen.fmb.mvc.ui.ItemAdapter.UserCircleGridViewAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.widget.NestedGridView;

import java.util.ArrayList;

/**
 * circleListActivity
 */
public class UserCircleListActivity extends FMBaseActivity {

    private NestedGridView gvTag, grCircle;
    private UserCircleGridViewAdapter circleGridViewAdapter;
    private CircleTagGridViewAdapter tagGridViewAdapter;

    /**
     * Tagged with the simple name of the runtime class.
     */
    private final Logger logger = new Logger(getClass().getSimpleName());


    /**
     * Both lists hold plain Objects; circle items are cast to CircleInfoEntity when tapped.
     */
    private ArrayList<Object> tagList = new ArrayList<>();
    private ArrayList<Object> grCircleList = new ArrayList<>();
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_circle_view);
        this.getIntent().getStringExtra("id");

        navigationView.setTitle(getResourcesStr(R.string.title_user_circle), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        gvTag = (NestedGridView) findViewById(R.id.gv_tag);
        // Each adapter gets this exact list instance, which is why onSuccess clears and refills
        // the lists instead of assigning new ones.
        tagGridViewAdapter = new CircleTagGridViewAdapter(this , tagList);
        gvTag.setAdapter(tagGridViewAdapter);
        gvTag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        grCircle = (NestedGridView) findViewById(R.id.gv_circle);
        circleGridViewAdapter = new UserCircleGridViewAdapter(this , grCircleList);
        grCircle.setAdapter(circleGridViewAdapter);
        grCircle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes grCircleList directly, which matches the display
                // because the adapter was built on this list. The circle id is passed as a string
                // together with its tag_desc.
                CircleInfoEntity entity = (CircleInfoEntity) grCircleList.get(position);
                UISkipUtils.startCircleDetailsActivity(UserCircleListActivity.this,String.valueOf(entity.getId()),entity.getTag_desc());
            }
        });

        findViewById(R.id.bt_create_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 创建个人圈子
                 */
                UISkipUtils.startCreateCircleActivity(UserCircleListActivity.this);
            }
        });

        httpCircleRequest();

    }


    //网络请求数据
    private void httpCircleRequest() {
        UserCircleListRequest request = new UserCircleListRequest();
        request.setOnResponseListener(this);
        // Request type 2 tags this call; onSuccess here does not branch on it.
        request.setRequestType(2);
        request.executePost(false);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        if (response.getStatus() == 0) {
            TableList circleList = (TableList) response.getData();
            // The local tagList hides the field of the same name, hence this.tagList below. Each
            // grid is updated only when its part of the reply is present: a missing part leaves
            // the old contents, and an empty one clears the grid.
            TableList tagList = (TableList) response.getExData();
            if(tagList != null){
                this.tagList.clear();
                this.tagList.addAll(tagList.getArrayList());
                tagGridViewAdapter.notifyDataSetChanged();
            }
            if(circleList != null){
                grCircleList.clear();
                grCircleList.addAll(circleList.getArrayList());
                circleGridViewAdapter.notifyDataSetChanged();
            }

        }

    }
}
