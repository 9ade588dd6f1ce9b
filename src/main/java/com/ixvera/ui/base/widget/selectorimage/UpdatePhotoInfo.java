package com.ixvera.ui.base.widget.selectorimage;

/** 选中的图片 */
public class UpdatePhotoInfo {
    public String localPath;
}
