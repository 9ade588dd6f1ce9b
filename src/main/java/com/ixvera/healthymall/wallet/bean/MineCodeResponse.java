package com.ixvera.healthymall.wallet.bean;

import com.ixvera.network.noHttp.bean.BaseResponse;

/** 验证码应答 */
public class MineCodeResponse extends BaseResponse {
}
