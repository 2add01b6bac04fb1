package com.quamevo.zhaoyixia.network.callback;

import java.util.List;

/**
 * Receives the outcome of a request whose result is a list of items.
 */
public interface ListCallback<T> {
    /**
     * 请求结果返回
     * @param result 返回数据
     */
    void onSuccess(List<T> result);

    /**
     * 请求错误返回
     * @param code 错误码
     * @param msg 错误内容
     */
    void onError(int code, String msg);

}
