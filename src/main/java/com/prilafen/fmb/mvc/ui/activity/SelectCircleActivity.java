/*
 * Shows the user's circles in a refreshable list, pre-selects those whose ids are in
 * FMBApplication.index, and on confirm writes the chosen ids back to that index and to circleIds
 * of the first MeActivity entry. onReload sends the circle list request, and onSuccess marks each
 * returned circle and refreshes the adapter. The confirm button rejects more than five selections
 * and otherwise replaces the shared index before finishing.
 */
package com.prilafen.fmb.mvc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.CircleInfoEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.user.UserCircleListRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.UserSelectCircleAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseTableActivity;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.widget.refresh.RefreshListView;
import com.prilafen.fmb.mvc.widget.titlebar.NavigationView;

import java.util.ArrayList;

import org.json.JSONArray;

public class SelectCircleActivity extends FMBaseTableActivity implements View.OnClickListener {
        private NavigationView navigationView;
        private UserCircleListRequest request = new UserCircleListRequest();
        private View headerView;
        private UserSelectCircleAdapter selectCircleAdapter;
        private String[] split;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.include_navigation_refresh_list_view);
            initView();
        }

        private void initView() {
            navigationView = (NavigationView) findViewById(R.id.navigation_view);
            navigationView.setTitle(R.string.select_start_cicle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            navigationView.showRightButtom(R.string.button_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count is checked first, so six or more selected circles show a dialog
                    // and leave index and circleIds unchanged.
                    if (selectCircleAdapter.getNumCount() > 5) {
                        UISkipUtils.showMsgDialog("社群数量不能超过五个", SelectCircleActivity.this);
                    } else {
                        // index is rebuilt from scratch so circles that were deselected drop out.
                        FMBApplication.index.clear();
                        JSONArray jsonArray = new JSONArray();
                        if (selectCircleAdapter != null) {
                            FMBApplication.MeActivity.get(0).circleIds = "";
                            for (int j = 0; j < selectCircleAdapter.getList().size(); j++) {
                                if (selectCircleAdapter.getItem(j).getIs_select()) {
                                    // Ids are stored twice: as strings in the JSON array for
                                    // circleIds and as Integers in index; selecting circles 3 and
                                    // 7 gives circleIds ["3","7"] and index [3, 7].
                                    jsonArray.put("" + selectCircleAdapter.getItem(j).getId());
                                    FMBApplication.index.add(Integer.valueOf(selectCircleAdapter.getItem(j).getId()));
                                }
                            }
                        }
                        FMBApplication.MeActivity.get(0).circleIds = jsonArray.toString();
                        finish();
                    }
                }
            });
            request.setOnResponseListener(this);
            selectCircleAdapter = new UserSelectCircleAdapter(this, arrayList);
            if(!StringUtils.isEmpty(FMBApplication.MeActivity.get(0).circleIds))
            split = FMBApplication.MeActivity.get(0).circleIds.split(",");
            bindRefreshAdapter((RefreshListView) findViewById(R.id.refresh_lv), selectCircleAdapter, false);
            getListView().setDividerHeight(0);
            headerView = View.inflate(this, R.layout.header_select_circle, null);
            // 20 px of bottom padding separates the header from the first circle.
            headerView.setPadding(0,0,0,20);
            addHeaderView(headerView);
            startRefreshState();
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        }

        @Override
        public void onReload() {
            // The reply comes back to onSuccess because initView registered this activity as
            // listener.
            request.executePost(false);
        }

        @Override
        public void loadMore() {

        }

        @Override
        public void onSuccess(BaseResponse response) {
            // The base class handles the response first; this override then marks the selections.
            super.onSuccess(response);
            if (response.getStatus() == 0) {
                TableList tableList = (TableList) response.getData();
                ArrayList<Object> arrayList = tableList.getArrayList();
                if (FMBApplication.index.size() >= 0) {
                    for (int i = 0; i < arrayList.size(); i++) {
                        CircleInfoEntity circleInfoEntity = (CircleInfoEntity) arrayList.get(i);
                        boolean is_select = UpDataState(circleInfoEntity);
                        if (is_select) {
                            // The adapter's count field is raised for each circle found in index.
                            ++selectCircleAdapter.count;
                        }
                        circleInfoEntity.setIs_select(is_select);
                    }
                }
                selectCircleAdapter.notifyDataSetChanged();
            } else {
                UISkipUtils.showMes(this, response.getError_msg());
            }
        }
        private boolean UpDataState(CircleInfoEntity circleInfoEntity) {
            boolean is_select = false;

            // Selection depends only on whether index contains the circle's id; index holds the
            // Integers added by the confirm handler.
            if (FMBApplication.index.contains(circleInfoEntity.getId())) {
                is_select = true;
            }
            return is_select;
        }
    }
