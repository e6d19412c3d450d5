/*
 * Shows a page of comments under a two-page detail view and lets the user post a new comment. The
 * host supplies the bottom bar and the pager label through setPagerView, then drives paging with
 * setFlag, which moves the page number between 1 and 2 and reloads. Every list reply replaces the
 * shown comments, and a successful post triggers a reload of the current page. Touches on the
 * scroll view are forwarded over EventBus with the scroll view's attach state.
 */
package com.prilafen.fmb.mvc.ui.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.CommentEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.fmb.FMBAddCommentRequest;
import com.prilafen.fmb.mvc.api.http.request.fmb.FMBCommentListRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.FmbCommentListAdapter;
import com.prilafen.fmb.mvc.ui.activity.view.FMBPhotosDetailBottomView;
import com.prilafen.fmb.mvc.ui.base.frameng.FMBaseTableFragment;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.widget.FMNoScrollListView;
import com.prilafen.fmb.mvc.widget.dragtop.AttachUtil;
import com.prilafen.fmb.mvc.widget.dragtop.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AllPhotosFragmentView extends FMBaseTableFragment implements View.OnClickListener,AdapterView.OnItemClickListener {


    private TextView loadMoreTv;
    private ScrollView scrollView;
    private FMNoScrollListView mNestedGridView;
    private FMBCommentListRequest CommentListRequest = new FMBCommentListRequest();
    /**
     * Rows for the adapter; each 202 reply replaces all of them.
     */
    private List<Object> CommentList = new ArrayList<Object>();
    /**
     * Comment page to request, kept between 1 and 2 by setFlag.
     */
    private int num = 1;

    private FmbCommentListAdapter fmbCommentListAdapter;

    private FMBPhotosDetailBottomView fmbPhotosDetailBottomView;//恢复评论框view

    private TextView pagerTv;//pagerview
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_photos_view, container, false);
        view.findViewById(R.id.AppWidget).setBackgroundColor(getResources().getColor(R.color.line_bg));
        loadMoreTv = (TextView) view.findViewById(R.id.load_more_tv);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        mNestedGridView = (FMNoScrollListView) view.findViewById(R.id.lv);
        fmbCommentListAdapter = new FmbCommentListAdapter(getActivity(),CommentList);
        mNestedGridView.setAdapter(fmbCommentListAdapter);
        mNestedGridView.setOnItemClickListener(this);

        loadMoreTv.setOnClickListener(this);

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Posts the attach state on every touch; returning false leaves the event to the
                // scroll view, so scrolling still works.
                EventBus.getDefault().post(AttachUtil.isScrollViewAttach(scrollView));
                return false;
            }
        });

        // Loads page 1 as soon as the view exists.
        requestData();

        return view;
    }

   private void requestData(){
       // Typed 202 so the reply is handled by the list branch of onSuccess; the field request is
       // reused with whatever page num holds.
       CommentListRequest.setOnResponseListener(this);
       CommentListRequest.setRequestType(202);
       CommentListRequest.setPage_num(num);
       CommentListRequest.executePost(false);
   }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Resets the indicators to page 1, but only if setPagerView ran before this point.
        if (fmbPhotosDetailBottomView != null && pagerTv != null) {
            fmbPhotosDetailBottomView.setPager("1/2");
            pagerTv.setText("1");
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CommentEntity item = fmbCommentListAdapter.getItem(position);
       // Needs the bottom view from setPagerView; it receives the tapped comment's author nickname
       // and id.
       fmbPhotosDetailBottomView.setHideText(item.getComment_nick_name(),item.getId());
    }

    @Override
    public void onReload() {

    }

    @Override
    public void loadMore() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.load_more_tv:
                ToastHelper.toastMessage(getActivity(), "加载更多。。");
                break;
        }

    }

    public void setFlag(boolean isFlag) {

        // True moves to page 2 and false back to page 1; the num guards mean repeated calls with
        // the same flag post nothing more.
        if (isFlag) {
            if (fmbPhotosDetailBottomView != null && pagerTv != null) {
                fmbPhotosDetailBottomView.setPager("2/2");
                pagerTv.setText("2");
            }

            if (num < 2){
                num++;
                requestData();
            }


        } else {
            if (fmbPhotosDetailBottomView != null && pagerTv != null) {
                fmbPhotosDetailBottomView.setPager("1/2");
                pagerTv.setText("1");
                if (num > 1){
                    num--;
                    requestData();
                }
            }

        }
    }

    public void setPagerView(FMBPhotosDetailBottomView fmbPhotosDetailBottomView,
                             TextView pagerTv) {
        // Must be called before sendComment or an item tap, because both use the bottom view
        // without a null check.
        this.fmbPhotosDetailBottomView = fmbPhotosDetailBottomView;
        this.pagerTv = pagerTv;
    }

    @Override
    public void onSuccess(BaseResponse data) {
        super.onSuccess(data);

        if (data.getStatus() == 0) {
            switch (data.getRequestType()) {
                case 205:
                    fmbPhotosDetailBottomView.replyCommentId = 0;

                    // A successful post (205) reloads the current comment page so the list
                    // reflects it.
                    requestData();

                    break;
                case 202:
                    TableList tableList = (TableList) data.getData();
                    // A null table or row list returns and keeps the comments already shown.
                    if (tableList == null || tableList.getArrayList() == null)return;
                        // Clearing before adding makes each page replace the previous one rather
                        // than append to it.
                        CommentList.clear();
                        CommentList.addAll(tableList.getArrayList());
                        fmbCommentListAdapter.notifyDataSetChanged();
                    break;

            }

        }else {
            UISkipUtils.showMes(getActivity(),data.getError_msg());
        }


    }

    public void sendComment(String content) {
        FMBAddCommentRequest fmbAddCommentRequest = new FMBAddCommentRequest();
        fmbAddCommentRequest.setRequestType(205);
        // The target id is read from the bottom view's replyCommentId field.
        fmbAddCommentRequest.setComment_id(fmbPhotosDetailBottomView.replyCommentId);

        fmbAddCommentRequest.setContent(content);
        fmbAddCommentRequest.setOnResponseListener(this);
        fmbAddCommentRequest.executePost(false);
        // Called right after the post is sent, without waiting for the 205 reply.
        fmbPhotosDetailBottomView.emptyInput();
    }
}
