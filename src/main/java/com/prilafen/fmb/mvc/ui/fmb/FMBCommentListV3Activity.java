/*
 * Shows the comment list for the item passed as the "id" extra, with a bottom input bar for
 * writing a comment or a reply. A tapped comment becomes the reply target: its id is stored in
 * comment_id and its author's nick name fills the input hint. Posting goes through a separate
 * request tagged type 2. On success the target is reset to 0, the input is emptied and the list
 * refresh starts again. Paging keeps page as the last page received and raises it only on a
 * successful load-more.
 */
package com.prilafen.fmb.mvc.ui.fmb;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.CommentEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.fmb.FMBAddCommentRequest;
import com.prilafen.fmb.mvc.api.http.request.fmb.FMBCommentListRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.FmbCommentListAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseTableActivity;
import com.prilafen.fmb.mvc.ui.fmb.view.FMBCommentView;
import com.prilafen.fmb.mvc.widget.refresh.RefreshListView;

/**
 * 评论列表页
 */
public class FMBCommentListV3Activity extends FMBaseTableActivity implements FMBCommentView.SendCommentInterFace
{
	private FMBCommentListRequest request = new FMBCommentListRequest();
	private FMBCommentView mCommentView;
	private int page = 1;
	private String id;
	/**
	 * 0 is the value before any comment is tapped and after each successful post, and it is sent
	 * as is with a new comment.
	 */
	private int comment_id=0;
	private String name;

    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_list);
		navigationView.setTitle(R.string.title_comment, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        request.setOnResponseListener(this);
		id = getIntent().getStringExtra("id");
		// The same item id serves for every page of this list request.
		request.setBill_id(id);


		bindRefreshAdapter((RefreshListView) findViewById(R.id.refresh_lv), new FmbCommentListAdapter(getBaseContext(), arrayList), false);
		mCommentView = (FMBCommentView)findViewById(R.id.buttom);
        mCommentView.setmCallBack(this);
		getListView().setDividerHeight(0);
		startRefreshState();
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is looked up in the table adapter; the entity's id and nick name
        // become the reply target.
        CommentEntity info = (CommentEntity) tableAdapter.getItem(position);
        // The reply target is cleared once the reply is posted.
        comment_id=info.getId();
        name=info.getNick_name();
        mCommentView.setHideText(name);
    }

    @Override
	public void onReload()
	{
		// Reload goes back to page 1 as a non-load-more request.
		page = 1;
		request.setPage_num(page);
		request.setLoadMore(false);
		request.executePost(false);
	}

	@Override
	public void loadMore()
	{
		// Fetches the next page as a load-more request; page advances when it arrives.
		request.setPage_num(page + 1);
		request.setLoadMore(true);
		request.executePost(false);
	}

	@Override
	public void onSuccess(BaseResponse response)
	{
		super.onSuccess(response);
		// Only a successful load-more moves page forward. Example: page 2 is loaded, loadMore asks
		// for 3, and page becomes 3 once it succeeds.
		if (response.getStatus() == 0 && response.isLoadMore())
		{
			page++;
		}
		if (response.getStatus() == 0)
		{
			switch (response.getRequestType())
			{
			// Matches the type set in sendComment, so only a successful post runs this reset.
			case 2:
				comment_id = 0;
				// Restarting the refresh fetches the list again so the posted comment can show.
				startRefreshState();
				mCommentView.emptyInput();
				break;
			}
		}
	}

    @Override
    public void sendComment(String comment) {
        // A new local request per post, shadowing the list request field, so list paging state
        // stays untouched.
        FMBAddCommentRequest request = new FMBAddCommentRequest();
        request.setBill_id(id);
        request.setRequestType(2);
        // Carries the reply target chosen by tapping a comment, or 0 when none was chosen.
        request.setComment_id(comment_id);
        request.setContent(comment);
        request.setOnResponseListener(this);
        request.executePost(false);
    }
}
