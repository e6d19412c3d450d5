/*
 * Shows the user's collected items in a grid inside a refreshable scroll view, titled with the
 * count passed as the "size" extra. One request object serves both a full reload and a load-more;
 * only its page number and load-more flag change between them. Responses return to onSuccess,
 * which clears the list for a reload or appends for a load-more. It then tells the adapter to
 * redraw. page records the last page that actually arrived.
 */
package com.prilafen.fmb.mvc.ui.fmb;

import android.os.Bundle;
import android.view.View;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.fmb.FMBCollectListRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.CollectListAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseScrollActivity;
import com.prilafen.fmb.mvc.widget.NestedGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class FMBCollectActivity extends FMBaseScrollActivity
{
	
	private CollectListAdapter adapter;
	private FMBCollectListRequest request = new FMBCollectListRequest();
	
	private int page = 1;
	/**
	 * The adapter is built on this list, so it is changed in place and never replaced.
	 */
	private List<Object> arrayList = new ArrayList<Object>();
    private NestedGridView gridview;

    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.include_navigation_refresh_scroll);
        String size = getIntent().getStringExtra("size");
        navigationView.setTitle(String.format(getResourcesStr(R.string.title_collect), size), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        bindRefreshScrollAdapter(R.id.refresh_scroll, R.layout.include_collect_centre);
        gridview = (NestedGridView) findViewById(R.id.gridview);
		adapter = new CollectListAdapter(this, arrayList);

		gridview.setAdapter(adapter);
		// Listener and request type are set before the first refresh begins, so the first response
		// already reaches onSuccess.
		request.setOnResponseListener(this);


        request.setRequestType(9);
		startRefreshState();
	}

    @Override
	public void onReload()
	{
		// A reload starts again from page 1 and is not a load-more, so onSuccess clears the old
		// items before adding the new ones.
		page = 1;
		request.setPage_num(page);
		request.setLoadMore(false);
		request.executePost(false);
	}

    @Override
	public void loadMore()
	{
		// page grows only when the next page arrives, so a failed load-more asks for it again.
		request.setPage_num(page + 1);
		request.setLoadMore(true);
		request.executePost(false);
	}

    @Override
	public void onSuccess(BaseResponse response)
	{
		super.onSuccess(response);
		if (response.getStatus() == 0)
		{


			// Example: after page 1, a load-more asks for page 2, and its success moves page to 2,
			// so the next load-more asks for page 3.
			if (!response.isLoadMore())
			{
				arrayList.clear();
			} else
			{
				page++;
			}

			// The data of a successful response is treated as a TableList; its items are appended
			// to the shared list.
			TableList tableList = (TableList) response.getData();

			arrayList.addAll(tableList.getArrayList());

			adapter.notifyDataSetChanged();
		}
	}
}
