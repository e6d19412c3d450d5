/*
 * Shows one income bill with its paged comment list, and lets the user post a comment, praise the
 * bill or share it. The bill comes from the launching Intent, either as a serialized "item" entity
 * that also fills the header card, or as a bare "billid"; without either, billId stays -1 and
 * comment loading and posting do nothing. Comments load through commentList, driven by
 * pull-to-refresh and load-more, and pageno and billCommentListResult are shared between that
 * listener and the response callbacks. Posting and praising read the LoginResult that
 * LoginActivity stores in Hawk under "hawk_login_result", and open LoginActivity when it is
 * absent.
 */
package com.prilafen.fmb.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.adapter.BillCommentAdapter;
import com.prilafen.fmb.bean.BaseResult;
import com.prilafen.fmb.bean.BillCommentListResult;
import com.prilafen.fmb.bean.BillSquareResult;
import com.prilafen.fmb.bean.LoginResult;
import com.prilafen.fmb.bean.PraiseBillResult;
import com.prilafen.fmb.event.SendCommentEvent;
import com.prilafen.fmb.service.SyncInfoService;
import com.prilafen.fmb.ui.FlowGroup;
import com.prilafen.fmb.ui.NoScrollListView;
import com.prilafen.fmb.ui.ShareSheet;
import com.prilafen.fmb.ui.SpoilerTextView;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_income_detail)
public class IncomeDetailActivity extends BaseAppCompatActivity {

    @ViewInject(R.id.toolbar)
    Toolbar mToolbar;
    @ViewInject(R.id.toolbar_title)
    TextView mToolbarTitle;
    @ViewInject(R.id.et_comment)
    EditText mETComment;
    @ViewInject(R.id.list_view)
    NoScrollListView mListView;
    @ViewInject(R.id.refresh)
    MaterialRefreshLayout refreshLayout;

    /**
     * Last successfully parsed comment page, replaced on every success even when the page is
     * empty; load-more reads its size to decide whether another page may exist, and it stays null
     * until the first success.
     */
    BillCommentListResult billCommentListResult;

    @ViewInject(R.id.item_show_income_id)
    View showItemContainer;
    /**
     * Header views captured by initData so network callbacks can update them later; they stay null
     * when no "item" extra was given, which is why each use is null-checked.
     */
    TextView mCommentCount;
    TextView mPraiseImage;
    TextView mInterestMoney;

    BillCommentAdapter mAdapter;
    BillSquareResult.ResultListEntity resultListEntity;
    /**
     * -1 means no bill is identified; commentList and onAddCommentClick return early on it.
     */
    int billId = -1;

    /**
     * 1-based number of the page most recently requested: reset to 1 by refresh and after posting,
     * advanced by load-more, and rolled back by commentList's onError.
     */
    int pageno = 1;
    int pagesize = 10;

    /**
     * Held in a field because Picasso keeps only a weak reference to a Target, so a Target
     * referenced nowhere else could be collected before the image arrives.
     */
    Target shareTarget;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mToolbar.setTitle("");
        mToolbarTitle.setText(getTitle());
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mAdapter = new BillCommentAdapter(this);
        mListView.setAdapter(mAdapter);

        resultListEntity = (BillSquareResult.ResultListEntity) getIntent().getSerializableExtra("item");
        // The "billid" extra is read first and then overridden by the entity's id when an entity
        // is present, so the entity wins if both are sent.
        billId = getIntent().getIntExtra("billid", -1);
        if (resultListEntity != null) {
            billId = resultListEntity.getId();
            showItemContainer.setVisibility(View.VISIBLE);
            initData(resultListEntity);
        } else {
            showItemContainer.setVisibility(View.GONE);
        }

        refreshLayout.setLoadMore(true);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageno = 1;
                commentList(pageno);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Nothing has loaded yet, so there is no page size to judge by; the load-more
                // indicator is stopped without a request.
                if (billCommentListResult == null) {
                    refreshLayout.finishRefreshLoadMore();
                } else {
                    // a full page means there may be more comments to load
                    if (billCommentListResult.getResult_list() != null &&
                            billCommentListResult.getResult_list().size() == pagesize) {
                        // pageno is advanced before the request; if that request fails, onError
                        // moves it back so the same page is asked for again next time.
                        pageno++;
                        commentList(pageno);
                    } else
                        refreshLayout.finishRefreshLoadMore();
                }
            }
        });

        // Initial load of page 1; with billId -1 this returns before any request, so no indicator
        // is left running.
        commentList(1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Event(R.id.btn_comment)
    private void onAddCommentClick(View view) {
        if (billId == -1) {
            return;
        }
        // No stored login result means the user is not logged in, so the login screen opens
        // instead of sending.
        LoginResult token = Hawk.get("hawk_login_result");
        if (token == null) {
            Intent intent = new Intent(IncomeDetailActivity.this, LoginActivity.class);
            startActivity(intent);
        } else {
            String content = mETComment.getText().toString();
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(IncomeDetailActivity.this, "请输入评论！", Toast.LENGTH_SHORT).show();
            } else {
                // The comment goes out as a GET with bill_id, the stored token user id and the raw
                // text as query parameters.
                RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/openapi/rest/bill/add_comment");
                params.addQueryStringParameter("bill_id", String.valueOf(billId));
                params.addQueryStringParameter("token", token.getResult().getTokenUserId());
                params.addQueryStringParameter("content", content);
                showProgressBar(true);
                x.http().get(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onFinished() {
                        showProgressBar(false);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        showProgressBar(false);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        showProgressBar(false);
                    }

                    @Override
                    public void onSuccess(String result) {
                        logger.d("[%s]-%s", "/bill/add_comment", result);
                        showProgressBar(false);

                        Gson gson = new Gson();
                        BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                        // Only a ret_code of "0" counts as success; then page 1 is reloaded so the
                        // new comment appears, the input is cleared, a sync is started and a
                        // SendCommentEvent is posted for other subscribers.
                        if ("0".equals(baseResult.getRet_code())) {
                            Toast.makeText(IncomeDetailActivity.this, "发送成功！", Toast.LENGTH_SHORT).show();
                            pageno = 1;
                            commentList(pageno);
                            mETComment.setText("");
                            SyncInfoService.sync(IncomeDetailActivity.this, 8000);
                            EventBus.getDefault().post(new SendCommentEvent());
                            if (mCommentCount != null) {
                                // The running count lives in the view's tag, first set by
                                // initData; for example a tag of 5 becomes 6 and the label is
                                // rewritten with 6.
                                int count = (int) mCommentCount.getTag();
                                count++;
                                mCommentCount.setText("全部评论 " + count);
                                mCommentCount.setTag(count);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Fetches one page of pagesize comments for billId. A page_num of 1 replaces the adapter's
     * rows and any other page appends, and onFinished stops both refresh indicators whatever the
     * outcome.
     */
    private void commentList(final int page_num) {
        if (billId == -1) {
            return;
        }
        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/openapi/rest/bill/comment_list");
        params.addQueryStringParameter("bill_id", String.valueOf(billId));
        params.addQueryStringParameter("page_num", String.valueOf(page_num));
        params.addQueryStringParameter("page_size", String.valueOf(pagesize));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onFinished() {
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                showProgressBar(false);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Undo a load-more increment only when pageno still equals the failed page:
                // load-more sets pageno to 3, page 3 fails, pageno returns to 2 and the next
                // load-more asks for 3 again. A refresh that already reset pageno to 1 is left
                // alone.
                if (page_num > 1 && pageno == page_num) {
                    pageno--;
                }
                showProgressBar(false);
            }

            @Override
            public void onSuccess(String result) {
                logger.d("[%s]-%s", "/bill/comment_list", result);
                showProgressBar(false);

                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                if ("0".equals(baseResult.getRet_code())) {
                    // Overwritten even for an empty or short page; for example page 2 returning 4
                    // comments with pagesize 10 makes the next load-more stop without a request.
                    billCommentListResult = gson.fromJson(result, BillCommentListResult.class);
                    // An empty or missing list leaves the adapter untouched, so a page-1 refresh
                    // that returns no comments keeps the rows already shown.
                    if (billCommentListResult != null && billCommentListResult.getResult_list() != null && billCommentListResult.getResult_list().size() > 0) {
                        if (page_num == 1)
                            mAdapter.clear();
                        mAdapter.addAll(billCommentListResult.getResult_list());
                    }
                }
            }
        });
    }


    private void initData(BillSquareResult.ResultListEntity item) {
        // Header views are looked up from the activity's content root rather than from
        // showItemContainer, so their ids must be unique across the whole layout.
        ViewGroup con = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        ViewHolder holder = new ViewHolder(con);

        holder.name.setText(item.getNick_name());
        mCommentCount = holder.toComment;
        holder.toComment.setText("全部评论 " + item.getComment_count());
        // The tag doubles as the counter that onAddCommentClick increments after each successful
        // post.
        holder.toComment.setTag(item.getComment_count());
        int praiseflag = item.getPraise_flag();
        // A praise_flag of 0 shows the praise label in black and any other value in orange, the
        // same colour onPraiseBillClick applies after a successful praise.
        if (praiseflag == 0) {
            holder.praiseImage.setTextColor(getResources().getColor(R.color.text_black));
        } else {
            holder.praiseImage.setTextColor(getResources().getColor(R.color.orange));
        }
        mPraiseImage = holder.praiseImage;
        // Two decimal places, so 12.5 is shown as " ￥12.50"; onPraiseBillClick rewrites it in the
        // same format.
        holder.interestMoney.setText(" ￥" + String.format("%.2f", item.getInterest_money()));
        mInterestMoney = holder.interestMoney;

        // Platform, project and amount are joined with two spaces, and a null or empty platform or
        // project becomes an empty string, so platform "P", no project and amount 500 give "P
        // 500".
        String strtaginfo = (TextUtils.isEmpty(item.getInvest_platform()) ? "" : item.getInvest_platform())
                + "" + "  " + (TextUtils.isEmpty(item.getInvest_project()) ? "" : item.getInvest_project()) + "  " + item.getMoney_amount();
        holder.tagInfo.setText(strtaginfo);


        // Bill photo is resized to 600x600 and the avatar to 100x100, falling back to a bundled
        // drawable when head_pic is empty.
        Picasso.with(this).load(item.getPhoto_url()).resize(600, 600).into(holder.imageView);
        String headpic = item.getHead_pic();
        if (!TextUtils.isEmpty(headpic))
            Picasso.with(this).load(headpic).resize(100, 100).into(holder.profileImage);
        else holder.profileImage.setImageResource(R.drawable.user_picture_mini);

        item.getTag_pic();
        holder.tagPic.setVisibility(View.GONE);

        String desc = item.getMark();
        // An empty mark hides the description view entirely instead of showing a blank one.
        if (TextUtils.isEmpty(desc)) {
            holder.showIncomeDesc.setVisibility(View.GONE);
        } else {
            holder.showIncomeDesc.setText(desc, 2);
            holder.showIncomeDesc.setVisibility(View.VISIBLE);
        }
        // platform_grade is halved with floating-point division, so a grade of 7 shows 3.5 stars.
        holder.ratingBar.setRating((float) (item.getPlatform_grade() / 2.0));
        // Cleared first so the tag chips are not duplicated if initData runs again.
        holder.flowGroup.removeAllViews();
        List<BillSquareResult.ResultListEntity.TagListEntity> tagListEntityList = item.getTag_list();
        if (tagListEntityList != null && tagListEntityList.size() > 0) {
            for (int i = 0; i < tagListEntityList.size(); i++) {
                BillSquareResult.ResultListEntity.TagListEntity entity = tagListEntityList.get(i);
                View view = LayoutInflater.from(this).inflate(R.layout.item_show_income_subtags, null);
                TextView textView = (TextView) view.findViewById(R.id.tag);
                textView.setText(entity.getTag_name());
                // Each chip carries "id=name" in its tag, for example id 3 and name "X" give
                // "3=X".
                textView.setTag(entity.getId() + "=" + entity.getTag_name());
                holder.flowGroup.addView(view);

            }
        }
    }

    /**
     * Resolves the header card's views by id under a given root view in one place, for initData.
     */
    class ViewHolder {
        TextView name;
        TextView interestMoney;
        TextView tagInfo;
        ImageView tagPic;
        TextView toComment;
        ImageView profileImage;
        ImageView imageView;
        SpoilerTextView showIncomeDesc;
        TextView praiseImage;
        View share;
        FlowGroup flowGroup;
        RatingBar ratingBar;

        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.tv_name);
            interestMoney = (TextView) view.findViewById(R.id.interest_money);
            tagInfo = (TextView) view.findViewById(R.id.tag_info);
            tagPic = (ImageView) view.findViewById(R.id.tag_pic);
            profileImage = (ImageView) view.findViewById(R.id.profile_image);
            imageView = (ImageView) view.findViewById(R.id.bill_img_b);
            praiseImage = (TextView) view.findViewById(R.id.bill_praise);
            showIncomeDesc = (SpoilerTextView) view.findViewById(R.id.show_income_desc);
            toComment = (TextView) view.findViewById(R.id.to_comment);
            share = view.findViewById(R.id.share);
            flowGroup = (FlowGroup) view.findViewById(R.id.flow_group);
            ratingBar = (RatingBar) view.findViewById(R.id.rb_ratingbar);
        }
    }

    /**
     * Loads the bill photo at 100x100 and opens the share sheet with it, or with a null bitmap
     * when loading fails, so sharing proceeds either way.
     */
    @Event(R.id.item_share_id)
    private void onShareClick(View view) {

        Picasso.with(this).load(resultListEntity.getPhoto_url())
                .resize(100, 100)
                .into(shareTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        share(resultListEntity, bitmap);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        share(resultListEntity, null);
                    }


                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });
    }

    private void share(BillSquareResult.ResultListEntity item, Bitmap bitmap) {
        // The shared link is the server's share page with the bill id as the id parameter, paired
        // with a fixed title and description.
        String url = FmbEnvironment.SERVER + "/onlinestore/share-investment.html?id=" + item.getId();
        String title = "颜值高的女人都成了小富婆";
        String description = "女人最好的投资就是投资自己，我在疯蜜，live for me,你在哪？";
        ShareSheet shareSheet = new ShareSheet(this, title, description, url, bitmap);
        shareSheet.show(this);
    }


    @Event(R.id.praise_image_id)
    private void onPraiseBillClick(View view) {
        // Praising needs the entity for its id, flag and amounts, so it only works when an "item"
        // extra was given.
        if (resultListEntity == null) {
            return;
        }
        final BillSquareResult.ResultListEntity entity = resultListEntity;

        int praise_flag = entity.getPraise_flag();
        // A flag of 1 means this bill is already praised; a toast is shown and no request is sent.
        if (praise_flag == 1) {
            Toast.makeText(this, "已经赏过！", Toast.LENGTH_SHORT).show();
        } else {
            final LoginResult login = Hawk.get("hawk_login_result");
            if (login == null) {
                Intent intent = new Intent(this, LoginActivity.class);
                this.startActivity(intent);
            } else {
                // The praise is sent as a GET with bill_id and the stored token user id.
                RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/openapi/rest/bill/praise_bill");
                params.addQueryStringParameter("bill_id", String.valueOf(entity.getId()));
                params.addQueryStringParameter("token", login.getResult().getTokenUserId());
                x.http().get(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onSuccess(String result) {
                        logger.d("[%s]-%s", "/bill/praise_bill", result);
                        Gson gson = new Gson();
                        BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                        // Both a ret_code of "0" and a true result are needed before the local
                        // state changes.
                        if ("0".equals(baseResult.getRet_code())) {
                            PraiseBillResult rs = gson.fromJson(result, PraiseBillResult.class);
                            if (rs.isResult()) {
                                EventBus.getDefault().post(new SendCommentEvent());
                                // The shown interest grows by praise_interest, for example 12.50
                                // plus 0.30 is redrawn as " ￥12.80", and the flag is set so a
                                // second tap is refused locally.
                                entity.setPraise_flag(1);
                                entity.setInterest_money(entity.getInterest_money() + entity.getPraise_interest());
                                if (mInterestMoney != null) {
                                    mInterestMoney.setText(" ￥" + String.format("%.2f", entity.getInterest_money()));
                                }
                                if (mPraiseImage != null) {
                                    mPraiseImage.setTextColor(getResources().getColor(R.color.orange));
                                    resultListEntity.setPraise_flag(1);
                                }
                            }
                        }
                    }
                });
            }
        }
    }
}
