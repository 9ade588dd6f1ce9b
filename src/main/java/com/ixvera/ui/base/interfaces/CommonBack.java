/*
 * Result callback with a success path that takes the payload and an error path that takes an
 * integer code and a message.
 */
package com.ixvera.ui.base.interfaces;

public interface CommonBack<T> {
    void getSucc(T data);

    void getError(int code, String error);
}
