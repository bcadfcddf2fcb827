/*
 * Holds a store's overall rating figures as public fields: the scores are floats, while the peer
 * comparison and delivery speed are strings.
 */
package com.weltano.platform.common;

/**
 * 商家综合评价
 */

public class StoreEvlauateSynthesizeBean {

    /**
     * 综合评价
     */
    public float rate;
    /**
     * 评估超过同行商家百分比
     */
    public String over;
    /**
     * 宝贝描述
     */
    public float d_rate;
    /**
     * 卖家服务
     */
    public float b_rate;
    /**
     * 物流速度
     */
    public String deliver_time;
    public int bid;
}
