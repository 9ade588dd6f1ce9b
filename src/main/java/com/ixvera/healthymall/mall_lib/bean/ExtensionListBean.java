/*
 * Goods list response: rows with id, name, image and price, plus a remain_amount string.
 */
package com.ixvera.healthymall.mall_lib.bean;

import java.util.List;

public class ExtensionListBean {
    public List<Goods> list;
    public String remain_amount;

    public static class Goods {
        public String id;
        public String name;
        public String image;
        public String price;
    }
}
