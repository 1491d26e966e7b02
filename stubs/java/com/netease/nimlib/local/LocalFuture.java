// Stand-in for the NetEase NIM SDK (internal): the result of a request to the in-memory IM server.
// The result is known at once; the callback gets it on the main looper, as the SDK's callbacks run.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;

public class LocalFuture<T> implements AbortableFuture<T> {
    private RequestCallback<T> callback;
    private boolean done;
    private boolean delivered;
    private boolean aborted;
    private int code;
    private T result;
    private Throwable exception;
    private Runnable onAbort;

    public static <T> LocalFuture<T> success(T result) {
        LocalFuture<T> future = new LocalFuture<>();
        future.complete(ResponseCode.RES_SUCCESS, result, null);
        return future;
    }

    public static <T> LocalFuture<T> failure(int code) {
        LocalFuture<T> future = new LocalFuture<>();
        future.complete(code, null, null);
        return future;
    }

    public static <T> LocalFuture<T> exception(Throwable exception) {
        LocalFuture<T> future = new LocalFuture<>();
        future.complete(ResponseCode.RES_EXCEPTION, null, exception);
        return future;
    }

    /**
     * Run when the future is aborted before its result was delivered (undoes the request).
     */
    public void setOnAbort(Runnable onAbort) {
        this.onAbort = onAbort;
    }

    public synchronized void complete(int code, T result, Throwable exception) {
        this.code = code;
        this.result = result;
        this.exception = exception;
        done = true;
        if (callback != null) {
            deliverLater();
        }
    }

    @Override
    public synchronized void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        if (done) {
            deliverLater();
        }
    }

    @Override
    public boolean abort() {
        Runnable undo;
        synchronized (this) {
            if (delivered || aborted) {
                return false;
            }
            aborted = true;
            undo = onAbort;
        }
        if (undo != null) {
            undo.run();
        }
        return true;
    }

    private void deliverLater() {
        LocalServer.post(new Runnable() {
            @Override
            public void run() {
                RequestCallback<T> target;
                synchronized (LocalFuture.this) {
                    if (delivered || aborted || callback == null) {
                        return;
                    }
                    delivered = true;
                    target = callback;
                }
                if (exception != null) {
                    target.onException(exception);
                } else if (code == ResponseCode.RES_SUCCESS) {
                    target.onSuccess(result);
                } else {
                    target.onFailed(code);
                }
            }
        });
    }
}
