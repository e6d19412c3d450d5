/*
 * Runnable that hands a parsed bean to a ModelRequest's model listener when it runs.
 */
package com.bralefen.sdk.hjbase.network.Request;

import com.bralefen.sdk.hjbase.base.BaseBean;

class ModelResponseTask<T extends BaseBean> implements Runnable {
    final ModelRequest request;
    final T bean;

    ModelResponseTask(ModelRequest request, T bean) {
        this.request = request;
        this.bean = bean;
    }

    @Override
    public void run() {
        // No null check; ModelRequest only creates this task after confirming that the listener
        // exists.
        request.mModelListener.onResponse(bean);
    }
}
