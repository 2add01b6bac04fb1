/*
 * Gives access to an image through one Android Uri.
 */
package com.quamevo.zhaoyixia.bean;

import android.net.Uri;

public interface IImageBean {
    Uri getUri();
}
