/*
 * Write-only holder for a category's name, id and selected flag; only setters are defined.
 */
package com.ixvera.healthymall.mall_lib.bean;

public class CommodityTypeBean {
    private String name;
    private String id;
    private boolean select;

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
