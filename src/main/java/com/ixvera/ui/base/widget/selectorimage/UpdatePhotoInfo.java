/*
 * Mutable holder with one public localPath string and no behavior.
 */
package com.ixvera.ui.base.widget.selectorimage;

public class UpdatePhotoInfo {
    public String localPath;
}
