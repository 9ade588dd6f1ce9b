/*
 * Extends the network library's BaseResponse with one public generic data field for the payload.
 */
package com.ixvera.ui.base.http;

import com.ixvera.network.noHttp.bean.BaseResponse;

public class MyBaseResponse<T> extends BaseResponse {
    public T data;
}
