/*
 * Builds a payment request with channel code, card id, integer amount and nested trade details.
 */
package com.valrifen.bean;

public class YMTPayRequestEntity {
     public String req_no = "";
     public String user_id;
     /**
      * Defaults to channel 1 when nothing is assigned.
      */
     public int channel = 1; //1:银联，2 平安， 3 工行
     public long bank_card_id;
     public int amt;
     /**
      * Created eagerly, so order_info is never null on a new request; OrderInfo is an inner class
      * that needs an outer instance.
      */
     public OrderInfo order_info = new OrderInfo();;

    public class OrderInfo{
        public String trade_desc;
        public String trade_id;
        public String trade_name;
    }

}
