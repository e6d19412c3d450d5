/* Stand-in for MaterialRefreshLayout's listener (com.cjj): pull-down refresh and pull-up load more. */
package com.cjj;

public abstract class MaterialRefreshListener {

    public void onfinish() {
    }

    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
