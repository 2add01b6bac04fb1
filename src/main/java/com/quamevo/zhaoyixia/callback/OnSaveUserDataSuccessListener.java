package com.quamevo.zhaoyixia.callback;

/**
 * 保存用户登录信息成功
 */

public interface OnSaveUserDataSuccessListener {

    /**
     * 保存用户登录信息成功
     */
    public void onSaveUserDataSuccess();
}
