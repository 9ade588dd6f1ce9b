/*
 * Response item for one uploaded image, holding only its thumb string behind a getter.
 */
package com.ixvera.ui.base.utils.ossutils.bean;

public class ImageBean {
    private String thumb;

    public String getThumb() {
        return thumb;
    }
}
