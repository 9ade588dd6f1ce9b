package com.ixvera.healthymall.mall_lib.bean;

import java.util.List;

/** 推广商品列表与用户可用额度 */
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
