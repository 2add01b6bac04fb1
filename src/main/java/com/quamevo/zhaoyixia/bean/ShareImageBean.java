/*
 * Describes one shared image: its photo path string, a text description, and its width and height,
 * as a serializable BaseBean.
 */
package com.quamevo.zhaoyixia.bean;

import com.quamevo.zhaoyixia.bean.base.BaseBean;

import java.io.Serializable;

public class ShareImageBean extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String sharesPhoto;
    private String sharesPhotoDesc;
    /**
     * Width and height default to 0 when unset, so code dividing by them for an aspect ratio must
     * handle 0 first.
     */
    private int  sharesImgWidth;
    private int  sharesImgHeight;

    public String getSharesPhoto() {
        return sharesPhoto;
    }

    public void setSharesPhoto(String sharesPhoto) {
        this.sharesPhoto = sharesPhoto;
    }

    public String getSharesPhotoDesc() {
        return sharesPhotoDesc;
    }

    public void setSharesPhotoDesc(String sharesPhotoDesc) {
        this.sharesPhotoDesc = sharesPhotoDesc;
    }

    public int getSharesImgWidth() {
        return sharesImgWidth;
    }

    public void setSharesImgWidth(int sharesImgWidth) {
        this.sharesImgWidth = sharesImgWidth;
    }

    public int getSharesImgHeight() {
        return sharesImgHeight;
    }

    public void setSharesImgHeight(int sharesImgHeight) {
        this.sharesImgHeight = sharesImgHeight;
    }
}
