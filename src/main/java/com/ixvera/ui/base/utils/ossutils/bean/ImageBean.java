package com.ixvera.ui.base.utils.ossutils.bean;

/** 上传后的图片 */
public class ImageBean {
    private String thumb;

    public String getThumb() {
        return thumb;
    }
}
