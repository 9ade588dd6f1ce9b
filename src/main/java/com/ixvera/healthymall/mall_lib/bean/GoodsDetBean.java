/*
 * Field-per-key models for the goods detail response and for the smaller replies the detail screen
 * handles: specs, comments, addresses, cart items, orders and the collect flag.
 */
package com.ixvera.healthymall.mall_lib.bean;

import java.util.List;

public class GoodsDetBean {
    public String name;
    public List<String> images;
    public String price;
    public String original_price;
    public int sales;
    public String praise;
    public String content;
    public String address;
    public String freight;
    public String delivery;
    /**
     * Numeric text; a value that does not parse above 0 hides the earn row.
     */
    public String earn;
    /**
     * Date text that TimeUtils parses into the sale-end instant for the countdown.
     */
    public String end_time;
    public String return_policy;
    /**
     * 1 means collected; the detail screen treats any other value as not collected.
     */
    public int collect;
    public int comment_num;
    public String service_phone;
    public String share_link;
    public List<Spec> specs;
    public List<Comment> comments;

    public static class Spec {
        public String id;
        public String name;
        public String price;
    }

    public static class Comment {
        public String nickname;
        public String content;
        public String time;
    }

    public static class Address {
        public String address;
    }

    public static class CartItem {
        public String name;
        public String spec;
        public String price;
        public int num;
    }

    public static class Order {
        public String order_sn;
        public String amount;
        public String create_time;
        public String cancel_time;
    }

    public static class Collect {
        public int collect;
    }
}
