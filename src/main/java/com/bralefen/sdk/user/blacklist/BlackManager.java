/*
 * Keeps the current user's blacklist in two places: a lazily built in-memory set of blocked uids,
 * and BlackBean rows in the local database keyed by hostUserId. It also sends the block, unblock
 * and list requests whose listeners update both. Reads go through getLocalBlackSetUid, which fills
 * the set from the database on first use, while syncBlackList replaces the set and reconciles the
 * rows with a server list. The single instance and the set share one lock object, and the
 * listeners in this package reach localDb and blackUidSet directly.
 */
package com.bralefen.sdk.user.blacklist;

import com.bralefen.sdk.base.db.query.Condition;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.db.DbManager;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 用户黑名单管理类
 */
public class BlackManager {

    /**
     * Opened in the constructor, where the BlackBean table is also created.
     */
    DbManager localDb = null; // 本地存储数据库

    /**
     * Null until the first read or sync, and again after clear(). Null means reload from the
     * database on next use, while an empty set means no uid is blocked.
     */
    HashSet<String> blackUidSet = null; // 黑名单列表对象

    private static BlackManager instance = null;
    /**
     * Guards singleton creation and every change to blackUidSet made inside this class.
     */
    private static final Object lock = "lock";

    private BlackManager() {
        localDb = DbManager.getInstance();
        localDb.createTable(BlackBean.class);
    }

    /**
     * 获取BlackManager的单例
     *
     * @return BlackManager
     */
    public static BlackManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new BlackManager();
                }
            }
        }
        return instance;
    }

    /**
     * 清空
     */
    public void clear() {
        // Setting the field to null, not just emptying it, makes the next getLocalBlackSetUid
        // reload from the database.
        if (blackUidSet != null) {
            synchronized (lock) {
                if (blackUidSet != null) {
                    blackUidSet.clear();
                    blackUidSet = null;
                }
            }
        }
    }

    /**
     * 获取黑名单列表Id
     */
    public HashSet<String> getLocalBlackSetUid() {
        // Double-checked: the set is built once under the lock from the rows whose hostUserId is
        // the current user id. Later calls return the same set object, which callers see change as
        // block and unblock results arrive.
        if (blackUidSet == null) {
            synchronized (lock) {
                if (blackUidSet == null) {
                    blackUidSet = new HashSet<String>();
                    List<BlackBean> blackList = loadBlackBeans();
                    if (blackList != null && blackList.size() > 0) {
                        for (BlackBean blackBean : blackList) {
                            blackUidSet.add(blackBean.uid);
                        }
                    }
                }
            }
        }

        return blackUidSet;
    }

    /**
     * 加载黑名单列表
     *
     * @return List<BlackBean>
     */
    private List<BlackBean> loadBlackBeans() {
        // Filters by the signed-in user, so rows saved under another user id in this database are
        // ignored.
        List<BlackBean> list = localDb.findAll(BlackBean.class, Condition
                .of("hostUserId", "=", UserUtils.getUserId()));
        return list;
    }

    public boolean isUserBlackedByMeFromSet(String uid) {
        // Holding lock while calling getLocalBlackSetUid does not deadlock, because Java monitors
        // are reentrant and its inner synchronized block reacquires the same lock.
        synchronized (lock) {
            if (getLocalBlackSetUid().contains(uid)) {
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean isUserBlackedByMeFromLocal(String uid) {
        // Counts database rows instead of using the cached set, so it reflects rows saved by the
        // listeners even when the set was never loaded.
        Condition condition = Condition.of("uid", "=", uid).and("hostUserId", "=",
                UserUtils.getUserId());
        long count = 0;
        count = localDb.count(BlackBean.class, condition);
        if (count > 0) {
            return true;
        } else {
            return false;
        }
    }

    void removeBlackBean(String uid) {
        localDb.delete(BlackBean.class, Condition.of("uid", "=", uid).and("hostUserId", "=",
                UserUtils.getUserId()));
    }

    /**
     * 更新用户黑名单
     */
    public void updateDatabaseBlackList() {
        ModelRequestListener listener = new BlackListLoadListener(this);

        ModelRequest<BlackListBean> modelRequest = new ModelRequest<>(0, HttpConstant.Login.blackList, listener);
        HttpClient.addRequest(modelRequest);
    }

    /**
     * @param touserid 被拉黑用户id
     * @Description: 用户拉黑
     */
    public void blackUser(String touserid) {

        // A uid already in the set only gets a toast and no request is sent; this check may first
        // load the set from the database.
        if (isUserBlackedByMeFromSet(touserid)) {
            ToastUtils.showShort(AppConfig.getAppContext(), "已拉黑");
        } else {
            ModelRequestListener listener = new BlockUserListener(this, touserid);

            ModelRequest<BaseBean> modelRequest = new ModelRequest<>(1, HttpConstant.Login.blackUser, listener);
            modelRequest.addPostParameter("uid", String.valueOf(touserid));
            HttpClient.addRequest(modelRequest);
        }
    }

    /**
     * @param touserid 被解除黑名单用户id
     * @Description: 取消用户拉黑
     */
    public void blackCancelUser(String touserid) {
        // No local check here: the request is always sent, and UnblockUserListener removes the row
        // and the set entry only on success.
        ModelRequestListener listener = new UnblockUserListener(this, touserid);

        ModelRequest<BaseBean> modelRequest = new ModelRequest<>(1, HttpConstant.Login.blackCancelUser, listener);
        modelRequest.addPostParameter("uid", String.valueOf(touserid));
        HttpClient.addRequest(modelRequest);
    }

    /**
     * 同步黑名单缓存
     *
     * @param list
     */
    void syncBlackList(List<BlackBean> list) {
        // A null list leaves the cache and database untouched; an empty list clears the set and
        // deletes every stored row for this user.
        if (list == null) {
            return;
        }
        Set<String> uids = new HashSet<String>(list.size());
        for (BlackBean bean : list) {
            uids.add(bean.uid);
            // Stamps each incoming bean with the current user, so the saved rows belong to that
            // account.
            bean.hostUserId = UserUtils.getUserId();
        }
        synchronized (lock) {

            // Replaces the contents in place when the set exists, so anyone holding the object
            // returned by getLocalBlackSetUid sees the new uids.
            if (blackUidSet == null) {
                blackUidSet = new HashSet<String>(list.size());
            } else {
                blackUidSet.clear();
            }

            blackUidSet.addAll(uids);
        }
        // The database reconcile runs outside the lock, and matching uses BlackBean.equals. For
        // example, server list [a, b] against stored rows [b, c] deletes c, then removeAll leaves
        // [a] in list, which is saved. The passed list itself is changed by this step.
        List<BlackBean> cacheList = loadBlackBeans();
        if (cacheList == null || cacheList.size() == 0) {
            if (list.size() > 0) {
                localDb.saveAll(list);
            }
        } else {
            List<BlackBean> deleteList = new ArrayList<BlackBean>();

            for (BlackBean bean : cacheList) {
                if (!list.contains(bean)) {
                    deleteList.add(bean);
                }
            }

            if (deleteList.size() > 0) {
                localDb.deleteAll(deleteList);
            }

            list.removeAll(cacheList);
            if (list.size() > 0) {
                localDb.saveAll(list);
            }
        }
    }
}
