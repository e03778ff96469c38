/*
 * Price payload; its priceId matches the priceId field that RequestOrderPostData sends.
 */
package com.velmetia.scanservice.bean.price;

public class DataBean {

    /**
     * 商品id，创建订单时传给 payForScan
     */
    private String priceId;

    public String getPriceId() {
        return priceId;
    }
}
