/*
 * Response type for the code request that adds nothing to BaseResponse's code and msg.
 */
package com.ixvera.healthymall.wallet.bean;

import com.ixvera.network.noHttp.bean.BaseResponse;

public class MineCodeResponse extends BaseResponse {
}
