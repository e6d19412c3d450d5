/*
 * Shows two swipe-menu lists of activity members that share one adapter and one backing list,
 * which onCreate fills with ten default-constructed ActivityMemberEntity objects. onCreate binds
 * the content layout through the refresh-scroll base class, looks up both lists inside it and
 * gives each row two 90 dp menu buttons from a single creator. Only lv_apply gets menu, swipe and
 * long-click listeners. Tapping its second button removes that row from the shared list and
 * refreshes the adapter, so both lists change together.
 */
package com.prilafen.fmb.mvc.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.ActivityMemberEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.ActivityMemberAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseScrollActivity;
import com.prilafen.fmb.mvc.utils.helper.UIHelper;
import com.prilafen.fmb.mvc.widget.swipemenulistview.FMSwipeMenuListView;
import com.prilafen.fmb.mvc.widget.swipemenulistview.SwipeMenu;
import com.prilafen.fmb.mvc.widget.swipemenulistview.SwipeMenuCreator;
import com.prilafen.fmb.mvc.widget.swipemenulistview.SwipeMenuItem;
import com.prilafen.fmb.mvc.widget.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;

public class ActivityMemberListActivity extends FMBaseScrollActivity implements View.OnClickListener {

    private FMSwipeMenuListView lv_apply, lv_self;
    private ActivityMemberAdapter mAdapter;
    /**
     * Backing list for both views; it is typed Object, so reads cast back to ActivityMemberEntity,
     * and that cast holds because onCreate adds nothing else.
     */
    private ArrayList<Object> arrayList;

    public ActivityMemberListActivity() {
        // Created in the constructor so it already exists when onCreate adds entries and hands it
        // to the adapter.
        arrayList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_navigation_refresh_scroll);
        navigationView.setTitle(R.string.title_activity_member,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        for (int i = 0;i < 10;i++){
            arrayList.add(new ActivityMemberEntity());
        }
        // The two lists are looked up only after this call, which binds
        // include_activity_member_view into the refresh_scroll container.
        bindRefreshScrollAdapter(R.id.refresh_scroll,R.layout.include_activity_member_view);
        notRefreshFlag();

        lv_apply = (FMSwipeMenuListView) findViewById(R.id.lv_apply);
        lv_self = (FMSwipeMenuListView) findViewById(R.id.lv_self);
        // One adapter over one list serves both views, so a change to arrayList shows in both once
        // notifyDataSetChanged runs.
        mAdapter = new ActivityMemberAdapter(this,arrayList);
        lv_apply.setAdapter(mAdapter);
        lv_self.setAdapter(mAdapter);

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Builds each row's menu; the buttons are added in order, which makes the first one
            // index 0 and the second index 1 in onMenuItemClick.
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item width
                openItem.setWidth(UIHelper.dipToPx(ActivityMemberListActivity.this, 90));
                openItem.setTitle("禁言");
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0xD7,
                        0x00)));
                // set item title font size
                openItem.setTitleSize(18);;
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setWidth(UIHelper.dipToPx(ActivityMemberListActivity.this, 90));
                deleteItem.setTitle("踢出");
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                        0x25)));
                deleteItem.setTitleSize(18);;
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        lv_apply.setMenuCreator(creator);
        // Both lists share the same creator, so their rows get identical menus.
        lv_self.setMenuCreator(creator);

        // step 2. listener item click event
        lv_apply.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position indexes arrayList directly because the adapter shows that same list in
                // the same order.
                ActivityMemberEntity item = (ActivityMemberEntity) arrayList.get(position);
                switch (index) {
                    // index follows the order in which create added the buttons: 0 is the first
                    // button and 1 the second.
                    case 0:
                        // open
                        open(item);
                        break;
                    case 1:
                        // delete
                        arrayList.remove(position);
                        mAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        // set SwipeListener
        lv_apply.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });

        // item long click
        lv_apply.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Returning false leaves the long press unconsumed, so the list's normal handling
                // still runs.
                return false;
            }
        });
    }

    private void open(ActivityMemberEntity item) {
    }

    private void delete(ActivityMemberEntity item) {
    }

    /**
     * No reload is done; the lists hold only what onCreate added.
     */
    @Override
    public void onReload() {

    }

    /**
     * No further pages are fetched.
     */
    @Override
    public void loadMore() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }
}
