/*
 * A share label holding a numeric id and its display name; labelId reads 0 until set.
 */
package com.quamevo.zhaoyixia.bean;

import com.quamevo.zhaoyixia.bean.base.BaseBean;
import java.io.Serializable;

/**
 * 分享标签
 */
public class LabelBean extends BaseBean implements Serializable {
    /**
     * Fixed, so Java serialization does not derive a version from the class shape.
     */
    private static final long serialVersionUID = 1L;
    private int labelId;//标签ID
    private String labelName;//标签名称

    public int getLabelId() {
        return labelId;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}
