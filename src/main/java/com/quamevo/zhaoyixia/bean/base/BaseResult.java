/*
 * The server's reply envelope: a result code and message, with data left as a string, so callers
 * parse it a second time into the matching bean.
 */
package com.quamevo.zhaoyixia.bean.base;

/**
 * 服务器返回结果, resultCode 为 9001 表示成功, data 为 JSON 数据
 */
public class BaseResult extends BaseBean {
    /**
     * An int, so it reads 0 when the reply has none.
     */
    private int resultCode;//结果码
    private String resultMsg;//结果信息
    private String data;//数据

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
