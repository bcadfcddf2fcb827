package com.weltano.platform.common.pay;

/**
 * EventBus支付结果: code 0=成功 1=失败, msg为失败原因
 */
public class PayEvent {
    public int code;
    public String msg;

    public PayEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
