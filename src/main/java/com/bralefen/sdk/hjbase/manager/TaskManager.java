/*
 * Sends task.execute for a finished task only when a user is logged in and the stored next start
 * time for that task has been reached. It then stores the new next start time from the answer's
 * data.next_start. The check and the stored time both live in PreferenceManager under the task's
 * number, so each task is throttled on its own. Failures are ignored, which leaves the old time in
 * place.
 */
package com.bralefen.sdk.hjbase.manager;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.JsonRequest;
import com.bralefen.sdk.hjbase.network.Request.JsonRequestListener;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.hjbase.utils.UserUtils;

import org.json.JSONObject;

/**
 * Reports the user's done tasks (logging in, sending a comment) to the server (task.execute); a
 * task is reported again only after the next start time the server gave for it.
 */
public class TaskManager {

    public enum TaskId {
        /**
         * These numbers are both the task_id sent to the server and the keys of the stored next
         * start times.
         */
        Login(1), SendDanMu(2);

        final int id;

        TaskId(int id) {
            this.id = id;
        }
    }

    private static final TaskManager INSTANCE = new TaskManager();

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public void execTask(TaskId taskId, BaseBean bean) {
        execTask(taskId, bean, null);
    }

    public void execTask(final TaskId taskId, BaseBean bean, String param) {
        if (!UserUtils.isLogin()
                || !PreferenceManager.isCanExecTaskByTaskId(taskId.id, System.currentTimeMillis() / 1000)) {
            return;
        }
        // Method 1 is HttpRequest.POST, so the parameters below go in a form body.
        JsonRequest request = new JsonRequest(1, HttpConstant.TASK.exeTask, new JsonRequestListener() {
            @Override
            public void onResponse(JSONObject object) {
                JSONObject data = object.optJSONObject("data");
                if (data != null) {
                    // optLong gives 0 when next_start is absent, and that 0 is stored as the next
                    // start.
                    PreferenceManager.setNextStartTimeByTaskId(taskId.id, data.optLong("next_start"));
                }
            }

            @Override
            public void onFailure(HttpError errorInfo, int errno, String errmsg) {
            }
        });
        request.addPostParameter("task_id", String.valueOf(taskId.id));
        request.addPostParameter("param", param == null ? "" : param);
        HttpClient.addRequest(request);
    }
}
