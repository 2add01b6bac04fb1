/*
 * Soft keyboard helpers. Each call fetches the InputMethodManager from the given context, then
 * toggles the keyboard, shows or hides it for a view, or asks whether input is active.
 */
package com.quamevo.zhaoyixia.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardUtils {

    /**
     * 打开或关闭软键盘
     *
     * @param context
     */
    public static void toggleKeyBoard(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // 得到InputMethodManager的实例
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 显示隐藏软键盘
     *
     * @param context
     * @param view
     */
    public static void showOrHideKeyBoard(Context context, View view,
                                          boolean isShow) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow) {
            imm.showSoftInput(view, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            // Hiding uses the view's window token, so the view must be attached to a window.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 判断软键盘是否弹出
     * @param context
     * @return
     */
    public static boolean inputTypeIsOpen(Context context) {
        // Uses the no-argument isActive, which asks whether any view is active in the input
        // method.
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // 判断键盘是否打开,获取当前键盘的状态
        return imm.isActive();
    }

}
