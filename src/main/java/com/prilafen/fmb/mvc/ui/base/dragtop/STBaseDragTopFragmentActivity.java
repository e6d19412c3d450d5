/*
 * Binds a RefreshDragTopLayout so that pulling it down calls onReload, and ends that pull once a
 * request answers, whether it succeeds or fails. Until bindRefreshDragTopAdapter runs,
 * dragTopLayout is null and setNoRefreshState does nothing. A failed answer also toasts its error
 * message when it has one, and onStart does nothing.
 */
package com.prilafen.fmb.mvc.ui.base.dragtop;

import android.view.View;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.OnResponseListener;
import com.prilafen.fmb.mvc.ui.base.frameng.activity.FMFragmentActivity;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.widget.dragtop.RefreshDragTopLayout;
import com.prilafen.fmb.mvc.widget.refresh.base.RefreshBase;
import com.prilafen.fmb.mvc.widget.titlebar.NavigationView;

/**
 * A screen with a top view that collapses as its content scrolls up (RefreshDragTopLayout);
 * pulling the open top view down calls onReload, setNoRefreshState ends that refresh.
 * setContentView looks up the layout's title bar (R.id.navigation_view).
 */
public abstract class STBaseDragTopFragmentActivity extends FMFragmentActivity implements OnResponseListener {

    protected NavigationView navigationView;
    /**
     * Null until bindRefreshDragTopAdapter runs; the layout passed in last is the one whose
     * refresh an answer completes.
     */
    private RefreshDragTopLayout dragTopLayout;

    public abstract void onReload();

    public abstract void loadMore();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Looked up only after super.setContentView has inflated the layout; the instanceof test
        // also covers a missing view, which leaves navigationView null.
        View nav = findViewById(R.id.navigation_view);
        if (nav instanceof NavigationView) {
            navigationView = (NavigationView) nav;
        }
    }

    public void bindRefreshDragTopAdapter(RefreshDragTopLayout layout) {
        dragTopLayout = layout;
        // Only pulling from the start refreshes; no pull-up loading is wired to this layout.
        layout.setMode(RefreshBase.Mode.PULL_FROM_START);
        layout.setOnRefreshListener(new RefreshBase.OnRefreshListener<RefreshDragTopLayout.DragTopView>() {
            @Override
            public void onRefresh(RefreshBase<RefreshDragTopLayout.DragTopView> refreshView) {
                onReload();
            }
        });
    }

    public RefreshDragTopLayout getDragTopLayout() {
        return dragTopLayout;
    }

    /**
     * Ends the refresh under way.
     */
    public void setNoRefreshState() {
        if (dragTopLayout != null) {
            dragTopLayout.onRefreshComplete();
        }
    }

    public int getResColor(int id) {
        return getResources().getColor(id);
    }

    @Override
    public void onStart(BaseResponse response) {
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Ends the pull whatever the answer's status is.
        setNoRefreshState();
    }

    @Override
    public void onFailure(BaseResponse response) {
        setNoRefreshState();
        // An empty message shows no toast, though the refresh has already been ended above.
        if (!StringUtils.isEmpty(response.getError_msg())) {
            ToastHelper.toastMessage(this, response.getError_msg());
        }
    }
}
