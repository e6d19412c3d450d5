/* Stand-in for xUtils3's Callback (org.xutils.common): the callbacks of an HTTP request. */
package org.xutils.common;

public interface Callback {

    interface CommonCallback<ResultType> extends Callback {
        void onSuccess(ResultType result);

        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        void onFinished();
    }

    /** onCache gets a fresh cached answer; true trusts it and skips the request. */
    interface CacheCallback<ResultType> extends CommonCallback<ResultType> {
        boolean onCache(ResultType result);
    }

    class CancelledException extends RuntimeException {
    }
}
