package com.quamevo.zhaoyixia.callback;

/**
 * 更新成功回调
 */

public interface OnEditSuccessListener {

    /**
     * 更新成功回调
     */
    public void onEditSuccess();
}
