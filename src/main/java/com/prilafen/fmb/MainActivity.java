/*
 * Hosts a three-tab main screen where a click on one of three icons changes which fragment is
 * visible in layout_container, creating each fragment on first use and tagging it with its class
 * name. onCreate binds the views, restores or creates the home tab, registers with EventBus and
 * starts a sync, and onDestroy unregisters. A badge with the summed unread comment, notice and
 * praise counts is filled from Hawk at start, refreshed by NewNoticeCountEvent and hidden by
 * LogoutEvent. Each resume opens tag setup while the stored tag_flag is 0, and the back key asks
 * before ending the process.
 */
package com.prilafen.fmb;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.orhanobut.hawk.Hawk;
import com.prilafen.fmb.activity.SetUserTagActivity;
import com.prilafen.fmb.bean.LoginResult;
import com.prilafen.fmb.bean.NewNoticeCountResult;
import com.prilafen.fmb.event.LogoutEvent;
import com.prilafen.fmb.event.NewNoticeCountEvent;
import com.prilafen.fmb.event.ToCategoryEvent;
import com.prilafen.fmb.fragment.FinanceFragment;
import com.prilafen.fmb.fragment.MeFragment;
import com.prilafen.fmb.fragment.ShowIncomeFragment;
import com.prilafen.fmb.service.SyncInfoService;
import com.prilafen.fmb.util.Logger;
import com.umeng.update.UmengUpdateAgent;
import com.zhy.autolayout.AutoLayoutActivity;

import de.greenrobot.event.EventBus;

public class MainActivity extends AutoLayoutActivity {

    Logger logger = Logger.getLogger(MainActivity.class);
    /**
     * Obtained in onCreate before setDefaultStatus, which is the first code to use it.
     */
    private FragmentManager fragmentManager;
    /**
     * Each fragment reference stays null until its tab is first shown or setDefaultStatus finds it
     * by tag; the click handler and hideAllFragments treat null as not yet added.
     */
    private ShowIncomeFragment showIncomeFragment;
    private FinanceFragment financeFragment;
    private MeFragment meFragment;

    private ImageView imageViewHome;
    private ImageView imageViewCategory;
    private ImageView imageViewMe;

    /**
     * Badge views that are always shown or hidden together, with the count text in hasNewMsgMain.
     */
    View hasNewMsg;
    TextView hasNewMsgMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        fragmentManager = getSupportFragmentManager();
        // Views have to be bound before setDefaultStatus, which sets the home icon, and before
        // registering for events, whose handlers change the badge views.
        initViewsAndData();
        setDefaultStatus();
        UmengUpdateAgent.update(this);
        EventBus.getDefault().register(this);

        SyncInfoService.sync(this, 8000);
    }

    private void initViewsAndData() {
        imageViewHome = (ImageView) findViewById(R.id.image_home);
        imageViewHome.setOnClickListener(onClickListener);
        imageViewCategory = (ImageView) findViewById(R.id.image_category);
        imageViewCategory.setOnClickListener(onClickListener);
        imageViewMe = (ImageView) findViewById(R.id.image_me);
        imageViewMe.setOnClickListener(onClickListener);

        hasNewMsg = findViewById(R.id.has_new_msg);
        hasNewMsgMain = (TextView) findViewById(R.id.has_new_msg_main);

        // If no count is stored yet, both badge views keep whatever visibility the layout gives
        // them.
        NewNoticeCountResult newNoticeCountResult = Hawk.get(HawkConstant.NEW_NOTICE_COUNT_RESULT);
        if (newNoticeCountResult != null && newNoticeCountResult.getResult() != null) {
            int c = newNoticeCountResult.getResult().getNew_comment_count();
            int n = newNoticeCountResult.getResult().getNew_notice_count();
            int p = newNoticeCountResult.getResult().getNew_praise_count();
            if (c + n + p == 0) {
                hasNewMsg.setVisibility(View.GONE);
                hasNewMsgMain.setVisibility(View.GONE);
            } else {
                hasNewMsg.setVisibility(View.VISIBLE);
                hasNewMsgMain.setVisibility(View.VISIBLE);
                // The displayed count is capped: a sum of 120 shows "99", while a sum of 7 shows
                // "7".
                int count = c + n + p;
                if (count >= 100) {
                    hasNewMsgMain.setText("99");
                } else {
                    hasNewMsgMain.setText(count + "");
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the tag setup screen opens again each time this activity comes
        // back to the front while the stored tag_flag is still 0.
        LoginResult loginResult = Hawk.get(HawkConstant.LOGIN_RESULT);
        if (loginResult != null && loginResult.getResult() != null) {
            LoginResult.ResultEntity resultEntity = loginResult.getResult();
            int tagflag = resultEntity.getTag_flag();
            if (tagflag == 0) { //0为未设置过标签
                Intent intent = new Intent(this, SetUserTagActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Only hides the badge; this handler does not clear the count stored in Hawk.
     */
    public void onEventMainThread(LogoutEvent event) {
        hasNewMsg.setVisibility(View.GONE);
        hasNewMsgMain.setVisibility(View.GONE);
    }

    /**
     * Uses the same rule as initViewsAndData: a zero sum hides the badge, and a null result or
     * null inner result leaves the badge unchanged. Called on the main thread, so it can change
     * views directly.
     */
    public void onEventMainThread(NewNoticeCountEvent event) {
        NewNoticeCountResult newNoticeCountResult = event.getNewNoticeCountResult();
        if (newNoticeCountResult != null && newNoticeCountResult.getResult() != null) {
            int c = newNoticeCountResult.getResult().getNew_comment_count();
            int n = newNoticeCountResult.getResult().getNew_notice_count();
            int p = newNoticeCountResult.getResult().getNew_praise_count();
            if (c + n + p == 0) {
                hasNewMsg.setVisibility(View.GONE);
                hasNewMsgMain.setVisibility(View.GONE);
            } else {
                hasNewMsg.setVisibility(View.VISIBLE);
                hasNewMsgMain.setVisibility(View.VISIBLE);
                int count = c + n + p;
                if (count >= 100) {
                    hasNewMsgMain.setText("99");
                } else {
                    hasNewMsgMain.setText(count + "");
                }
            }
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every branch follows the same order: reset all icons to unselected, hide every
            // fragment, mark the chosen icon, then add the fragment on first use or show it
            // otherwise. Hiding first leaves only the chosen tab visible.
            switch (v.getId()) {
                case R.id.image_home:
                    resetImageStatus();
                    hideAllFragments();

                    imageViewHome.setImageResource(R.drawable.tab_icon_aa_s);
                    if (showIncomeFragment == null) {
                        showIncomeFragment = new ShowIncomeFragment();
                        // The class-name tag lets setDefaultStatus find this fragment again after
                        // the activity is recreated.
                        fragmentManager.beginTransaction().add(R.id.layout_container, showIncomeFragment, ShowIncomeFragment.class.getName()).commit();
                    } else {
                        fragmentManager.beginTransaction().show(showIncomeFragment).commit();
                    }
                    break;
                case R.id.image_category:
                    resetImageStatus();
                    hideAllFragments();

                    imageViewCategory.setImageResource(R.drawable.tab_icon_b_s);
                    if (financeFragment == null) {
                        financeFragment = new FinanceFragment();
                        fragmentManager.beginTransaction().add(R.id.layout_container, financeFragment, FinanceFragment.class.getName()).commit();
                    } else {
                        fragmentManager.beginTransaction().show(financeFragment).commit();
                    }
                    break;
                case R.id.image_me:
                    resetImageStatus();
                    hideAllFragments();

                    imageViewMe.setImageResource(R.drawable.tab_icon_c_s);
                    if (meFragment == null) {
                        meFragment = new MeFragment();
                        fragmentManager.beginTransaction().add(R.id.layout_container, meFragment, MeFragment.class.getName()).commit();
                    } else {
                        fragmentManager.beginTransaction().show(meFragment).commit();
                    }
                    break;
            }
        }
    };

    private void setDefaultStatus() {
        imageViewHome.setImageResource(R.drawable.tab_icon_aa_s);
        // After recreation the FragmentManager can already hold fragments added earlier; looking
        // them up by tag reuses them instead of adding duplicates to the container.
        showIncomeFragment = (ShowIncomeFragment) fragmentManager.findFragmentByTag(ShowIncomeFragment.class.getName());
        financeFragment = (FinanceFragment) fragmentManager.findFragmentByTag(FinanceFragment.class.getName());
        meFragment = (MeFragment) fragmentManager.findFragmentByTag(MeFragment.class.getName());

        // Any restored fragment is hidden and then home is shown, so startup always lands on the
        // home tab; the other two icons keep the images from the layout.
        hideAllFragments();
        if (showIncomeFragment == null) {
            showIncomeFragment = new ShowIncomeFragment();
            fragmentManager.beginTransaction().add(R.id.layout_container, showIncomeFragment, ShowIncomeFragment.class.getName()).commit();
        } else {
            fragmentManager.beginTransaction().show(showIncomeFragment).commit();
        }
    }

    private void resetImageStatus() {
        // Puts all three icons in their unselected images; the click handler then sets the
        // selected image of the chosen tab.
        imageViewHome.setImageResource(R.drawable.tab_icon_aa_n);
        imageViewCategory.setImageResource(R.drawable.tab_icon_b_n);
        imageViewMe.setImageResource(R.drawable.tab_icon_c_n);
    }

    /**
     * Null references are skipped because those fragments were never added; each hide is committed
     * as its own transaction.
     */
    private void hideAllFragments() {
        if (showIncomeFragment != null) {
            fragmentManager.beginTransaction().hide(showIncomeFragment).commit();
        }
        if (financeFragment != null) {
            fragmentManager.beginTransaction().hide(financeFragment).commit();
        }

        if (meFragment != null) {
            fragmentManager.beginTransaction().hide(meFragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus drops its reference to this
        // activity.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ToCategoryEvent event) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        // Only the key release opens the dialog, so one press of back shows one dialog.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("是否退出疯蜜金融？")
                    .setContentText("")
                    .setConfirmText("确定")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // Confirm finishes the activity and then ends the whole process with
                            // System.exit(0); cancel only closes the dialog.
                            sDialog.dismissWithAnimation();
                            MainActivity.this.finish();
                            System.exit(0);
                        }
                    })
                    .setCancelText("取消")
                    .show();

        }
        // Every back event, press or release, is reported as handled, so the default back action
        // never runs; all other keys go to the superclass.
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.dispatchKeyEvent(event);
    }


}
