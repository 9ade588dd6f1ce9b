/*
 * Result contract for ProRequest, which calls exactly one of these per request, on the main
 * thread.
 */
package com.ixvera.network.noHttp.core;

public interface ICallback<T> {
    void onSuccess(T t);

    void onFail(int code, String msg);
}
