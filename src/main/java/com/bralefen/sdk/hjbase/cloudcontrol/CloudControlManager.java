/*
 * Keeps server-driven configuration items in an in-memory Hashtable mirrored to database rows, and
 * delivers them over the event bus. fetchConfigs posts cached items that are still fresh, posts
 * stale ones and refreshes them quietly, and requests unknown or non-expiring ones with a
 * callback. Replies return through the two listener classes into applyResponse, which parses each
 * known key, updates the shared cache object in place and saves it. The cover item is handled
 * apart: CoverDownloader fetches its image, and the item is saved only once the file is in place.
 */
package com.bralefen.sdk.hjbase.cloudcontrol;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.cloudcontrol.info.ControlDBInfo;
import com.bralefen.sdk.hjbase.db.DbManager;
import com.bralefen.sdk.hjbase.env.AppEnv;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CloudControlManager implements CloudControlKeys {
    final static String TAG = CloudControlManager.class.getSimpleName();
    private static CloudControlManager instance = null;
    private DbManager dbManager = null;
    /**
     * Holds the same ControlDBInfo objects that are saved to the database. parseItem and
     * resolveCover change them in place, so the cache shows new values even before a save.
     */
    private Hashtable<String, ControlDBInfo> controlCache = null;
    private CoverDownloader coverDownloader = null;
    /**
     * Shared by every cover download. It stores the cover url in preferences and persists the item
     * once the file is ready.
     */
    CoverDownloader.Callback coverListener = new CoverUpdateListener(this);

    public CloudControlManager() {
        loadCache();
    }

    public static CloudControlManager getInstance() {
        if (instance == null) {
            instance = new CloudControlManager();
        }
        return instance;
    }

    /**
     * Sorts the requested keys three ways. An uncached key, or one whose expiretime is 0, is
     * requested with a callback. A cached key inside its expiry window is only posted from cache.
     * A cached key past its window is posted from cache at once and then refreshed without a
     * callback, so listeners see the old value now and the new one on the next fetch. Keys of each
     * kind go out together in one comma-joined request.
     */
    public void fetchConfigs(String... keys) {
        if (keys == null || keys.length < 1) return;
        LogUtils.d(TAG, "getConfig key=" + keys[0]);
        StringBuilder deliverBuilder = null, clearBuilder = null;
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            ControlDBInfo info = null;
            if (controlCache != null) {
                info = controlCache.get(key);
            }
            if (info != null) {
                if (info.expiretime == 0) {
                    if (deliverBuilder == null) {
                        deliverBuilder = new StringBuilder(key);
                    } else {
                        deliverBuilder.append("," + key);
                    }
                } else {
                    // Fresh means savetime is in the past and less than expiretime seconds ago.
                    // Example: with savetime 1,000,000 ms and expiretime 60, at 1,030,000 the
                    // check gives 970,000 < 1,000,000, so fresh. At 1,070,000 it gives 1,010,000,
                    // so stale. A clock set back before savetime also counts as stale.
                    if (System.currentTimeMillis() > info.savetime && System.currentTimeMillis() - info.expiretime * 1000 < info.savetime) {
                        notifyCallback(info);
                    } else {
                        notifyCallback(info);
                        if (clearBuilder == null) {
                            clearBuilder = new StringBuilder(key);
                        } else {
                            clearBuilder.append("," + key);
                        }

                    }
                }
            } else {
                if (deliverBuilder == null) {
                    deliverBuilder = new StringBuilder(key);
                } else {
                    deliverBuilder.append("," + key);
                }
            }
        }
        if (deliverBuilder != null) requestRemoteWithCallback(deliverBuilder.toString());
        if (clearBuilder != null) requestRemote(clearBuilder.toString());
    }

    /**
     * Can be called again: it reuses the cache and empties it first. Rows with a null or empty key
     * are skipped, and a later row with a repeated key replaces the earlier one.
     */
    private void loadCache() {
        if (dbManager == null) {
            dbManager = DbManager.getInstance();
        }
        if (controlCache == null) {
            controlCache = new Hashtable<>();
        } else {
            controlCache.clear();
        }

        List<ControlDBInfo> queue = dbManager.findAll(ControlDBInfo.class);
        if (queue == null || queue.size() <= 0) return;
        for (ControlDBInfo info : queue) {
            if (info == null || TextUtils.isEmpty(info.key)) {
                continue;
            }
            //memory put
            controlCache.put(info.key, info);
        }
    }

    /**
     * Sends the keys as the module parameter, together with the platform and the app version. It
     * differs from requestRemoteWithCallback only in using CloudControlSaveListener, whose replies
     * are saved without being posted.
     */
    private void requestRemote(String keys) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("module", keys);
        params.put("expect_platform", "android");
        params.put("expect_version", AppEnv.getVersionName());
        LogUtils.d(TAG, "开始联网");
        String url = HttpUtils.formatUrlByMethod(HttpConstant.Other.cloudControl, params);
        LogUtils.d(TAG, "doHttpNotCallback:url:" + url);
        ModelRequest<BaseBean> request = new ModelRequest<BaseBean>(0, url, new CloudControlSaveListener(this));
        LogUtils.d(TAG, "doHttpNotCallback:realurl:" + request.getUrl());
        HttpClient.addRequest(request);
    }

    private void requestRemoteWithCallback(String keys) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("module", keys);
        params.put("expect_platform", "android");
        params.put("expect_version", AppEnv.getVersionName());
        LogUtils.d(TAG, "开始联网");
        String url = HttpUtils.formatUrlByMethod(HttpConstant.Other.cloudControl, params);
        LogUtils.d(TAG, "doHttpWithCallback:url:" + url);
        ModelRequest<BaseBean> request = new ModelRequest<BaseBean>(0, url, new CloudControlCallbackListener(this));
        HttpClient.addRequest(request);
        LogUtils.d(TAG, "doHttpWithCallback:realurl:" + request.getUrl());
    }

    /**
     * Posts the ControlDBInfo object itself, so subscribers must check its key to tell items
     * apart. A null info is ignored.
     */
    private void notifyCallback(ControlDBInfo info) {
        if (info != null) {
            LogUtils.d(TAG, "callback 回调");
            EventBusFacade.post(info);
        }
    }

    /**
     * Walks KEYS, and for each field that is present and not JSON null it parses, saves and, when
     * callback is set, posts the item. Fields not in KEYS are ignored. The cover field is handled
     * last and is never posted here. Any exception stops the walk silently, and items already
     * processed stay saved.
     */
    void applyResponse(String response, boolean callback) {
        boolean empty = TextUtils.isEmpty(response);
        try {
            if (!empty) {
                JSONObject object = new JSONObject(response);
                ControlDBInfo infoTmp = null;
                if (KEYS != null) {
                    if (KEYS.length >= 1) {
                        for (int i = 0; i < KEYS.length; i++) {
                            String keyTmp = KEYS[i];
                            if (!object.isNull(keyTmp)) {
                                infoTmp = parseItem(keyTmp, object.getString(keyTmp));
                                if (infoTmp != null) {
                                    if (dbManager != null) dbManager.saveOrUpdate(infoTmp);
                                    if (callback) notifyCallback(infoTmp);
                                }
                            }
                        }
                        if (!object.isNull("cover")) {
                            resolveCover(object.getString("cover"));
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Needs both value and expire in the item; otherwise it returns null and the key is skipped.
     * Example: {"value":" on ","expire":3600} gives value on, expiretime 3600 seconds and savetime
     * now. An existing cache object is reused and changed in place, and only a new one is put into
     * the cache.
     */
    private ControlDBInfo parseItem(String key, String item) {
        try {
            JSONObject object = new JSONObject(item);
            if (object.isNull("value") || object.isNull("expire")) {
                LogUtils.d(TAG, "sjsjsjsjsj");
                return null;
            } else {
                String valueTmp = object.getString("value");
                long expireTmp = object.getLong("expire");
                ControlDBInfo info = null;
                boolean needDbCacheInsert = false;
                if (controlCache != null) {
                    info = controlCache.get(key);
                }
                if (info == null) {
                    needDbCacheInsert = true;
                    info = new ControlDBInfo();
                }
                info.key = key;
                if (TextUtils.isEmpty(valueTmp) || valueTmp.toLowerCase().equals("null")) {
                    info.value = "";
                } else {
                    info.value = valueTmp.trim();
                }
                info.savetime = System.currentTimeMillis();
                info.expiretime = expireTmp;
                if (key.equals(ECON_OWNER_NOTICE)) {
                    info.type = 2;
                } else {
                    info.type = 1;
                }
                if (needDbCacheInsert && controlCache != null) {
                    controlCache.put(info.key, info);
                }
                return info;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * The cover value is itself a JSON object with image and url, and there are three outcomes. An
     * empty image clears the item. An item that is already cached, whose stored value equals the
     * new one and whose cover file exists, only has its savetime and expiry refreshed and saved.
     * Otherwise the value and url are set, the item is cached and the image is downloaded.
     */
    private void resolveCover(String item) {
        LogUtils.d("cover-hj", "resolveCover: " + item);
        try {
            JSONObject object = new JSONObject(item);
            if (object.isNull("value") || object.isNull("expire")) {
                LogUtils.d(TAG, "sjsjsjsjsj");
            } else {
                String valueTmp = object.getString("value");
                long expireTmp = object.getLong("expire");
                ControlDBInfo info = null;
                boolean needDbCacheInsert = false;
                if (controlCache != null) {
                    info = controlCache.get("cover");
                }
                if (info == null) {
                    needDbCacheInsert = true;
                    info = new ControlDBInfo();
                }
                info.key = "cover";
                info.savetime = System.currentTimeMillis();
                info.expiretime = expireTmp;
                info.type = 1;

                //value {image,url}
                JSONObject valueObject = new JSONObject(valueTmp);
                String imageTmp = null;
                if (!valueObject.isNull("image")) {
                    imageTmp = valueObject.getString("image");
                }
                String urlTmp = null;
                if (!valueObject.isNull("url")) {
                    urlTmp = valueObject.getString("url");
                }

                // An empty image clears the stored cover and deletes the file, and nothing is
                // downloaded.
                if (TextUtils.isEmpty(imageTmp) || imageTmp.toLowerCase().equals("null")) {
                    info.value = "";
                    info.expand = "";
                    if (dbManager != null) dbManager.saveOrUpdate(info);
                    CoverDownloader.deleteRecursively(CoverDownloader.getCoverPath());
                    return;
                } else if (!needDbCacheInsert && info.value.equals(valueTmp) && (new File(CoverDownloader.getCoverPath())).exists()) {
                    //just update expiretime
                    info.value = valueTmp.trim();
                    if (dbManager != null) dbManager.saveOrUpdate(info);
                    return;
                }
                info.value = valueTmp.trim();
                info.expand = urlTmp;

                // The item is not saved here; CoverUpdateListener saves it after the file is in
                // place. If the download fails, the database keeps its previous row while the
                // cache object already holds the new value.
                if (needDbCacheInsert && controlCache != null) controlCache.put(info.key, info);
                //download
                if (coverDownloader == null) coverDownloader = new CoverDownloader();
                coverDownloader.setListener(coverListener);
                coverDownloader.download(imageTmp.trim(), info);
            }
        } catch (Exception e) {
        }
    }

    /**
     * When the key is cached, copies data into the cached object and saves that object, so the
     * cache and the database share one instance. An uncached item is saved as given and is not
     * cached. Null data or an empty key does nothing.
     */
    void saveInfo(ControlDBInfo data) {
        if (data != null && !TextUtils.isEmpty(data.key)) {
            ControlDBInfo info = null;
            if (controlCache != null) info = controlCache.get(data.key);
            if (info != null) {
                info.copy(data);
                data = info;
            }
            if (dbManager != null) dbManager.saveOrUpdate(data);
        }
    }
}
