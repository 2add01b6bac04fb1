/*
 * Turns the message codes posted by MultipartUploadThread into listener calls on its owner. These
 * run on the Looper thread this handler was built on.
 */
package com.quamevo.zhaoyixia.util;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.quamevo.zhaoyixia.bean.shopprofile.ShopProfile;

class UploadHandler extends Handler{

    final MultipartUploadThread owner;

    UploadHandler(MultipartUploadThread owner) {
        this.owner = owner;
    }

    // Message codes: 1 start, 2 finish, 3 success, 4 error
    @Override
    public void handleMessage(Message msg) {
        // Codes outside 1 to 4 are ignored.
        switch (msg.what) {
            case 1:
                owner.notifyStart();
                break;
            case 2:
                owner.notifyFinish();
                break;
            case 3:
                // The success payload arrives as a JSON string under the key shopProfile and is
                // parsed here, on the handler thread, into a ShopProfile.
                String shopProfileJsonStr = msg.getData().getString("shopProfile");
                ShopProfile shopProfile = JSON.parseObject(shopProfileJsonStr, ShopProfile.class);
                owner.notifySuccess(shopProfile);
                break;
            case 4:
                owner.notifyError();
                break;
        }
    }

}
