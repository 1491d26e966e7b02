// Stand-in for the NetEase NIM SDK: a pending result that can be abandoned before it is delivered.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
