/*
 * Common status fields of a response; MineCodePresenter treats code 1 as success.
 */
package com.ixvera.network.noHttp.bean;

public class BaseResponse {
    public int code;
    public String msg;
}
