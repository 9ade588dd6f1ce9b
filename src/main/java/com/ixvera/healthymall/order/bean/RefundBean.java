/*
 * After-sale refund record whose public fields are filled straight from a response. The nested
 * classes hold the goods, the return address, the return shipment and the completed refund. Only
 * status and the goods count are ints; money, times and the rest stay strings as the server sends
 * them.
 */
package com.ixvera.healthymall.order.bean;

import java.util.List;

/** 售后单；status 0 待审核、1 待寄回、2 待退款、3 退款成功、4 审核未通过、5 已取消 */
public class RefundBean {
    public String order_sn;
    /**
     * Read against the code list in the class comment; the shown code defines no meaning for
     * values outside 0 to 5.
     */
    public int status;
    public String type;
    public String reason;
    public String explain;
    public String handle;
    public String apply_time;
    public List<String> images;
    public Goods goods;
    public Address address;
    public Express express;
    public Complete complete;
    public String service_phone;

    public static class Goods {
        public String image;
        public String title;
        public String spec;
        public String price;
        /**
         * The only numeric field of Goods, while price stays a string.
         */
        public int num;
    }

    public static class Address {
        public String name;
        public String phone;
        public String address;
    }

    public static class Express {
        public String company;
        public String no;
    }

    public static class Complete {
        public String money;
        public String type;
        public String time;
    }
}
