/*
 * Lists the albums of one activity and lets the user pick one. onCreate posts an AlbumListRequest
 * tagged as request type 1 for the intent's "id" extra (0 if absent), and onSuccess fills the
 * ListView with the returned beans. Tapping a row saves that album's iid and name under the
 * "select_id" config key and closes the screen.
 */
package com.prilafen.fmb.mvc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.AlbumListEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.activitys.AlbumListRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.PhotosListAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.titlebar.NavigationView;

import java.util.List;

/**
 * 已有相册列表
 */
public class PhotosListActivity extends FMBaseActivity {
    private NavigationView navigationView;
    private ListView body;
    private PhotosListAdapter photosListAdapter;
    AlbumListRequest AlbumListReques = new AlbumListRequest();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos_list);
        int id=getIntent().getIntExtra("id",0);
        AlbumListReques.setRequestType(1);
        AlbumListReques.setActivityId(id);
        AlbumListReques.setOnResponseListener(this);
        // The result arrives through onSuccess, because this activity was registered as the
        // request's listener just above.
        AlbumListReques.executePost(false);
        init();
    }

    private void init() {
        navigationView = (NavigationView) this.findViewById(R.id.navigation_view);
        body = (ListView) this.findViewById(R.id.body);
        navigationView.setTitle("已有相册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        body.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored as one comma-joined string; for example, iid 12 with album name Trip
                // gives "12,Trip".
                FMWession.setConfigString(PhotosListActivity.this,"select_id", photosListAdapter.getItem(position).getIid()+","+photosListAdapter.getItem(position).getCalbum_name());
                finish();
            }
        });
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // Status 0 means success. Any other status shows the server's error message and leaves the
        // list as it was.
        if (response.getStatus() == 0) {
            switch (response.getRequestType()) {
                case 1: {
                    List<AlbumListEntity.ResultListBean>list= (List<AlbumListEntity.ResultListBean>) response.getData();
                    // Each successful type 1 response replaces the adapter with a new one built on
                    // the returned list.
                    photosListAdapter=new PhotosListAdapter(this,list);
                    body.setAdapter(photosListAdapter);
                }
                break;
            }
        } else {
            UISkipUtils.showMes(this, response.getError_msg());
        }
    }
}
