package com.weltano.platform.common.pay;

import java.util.HashMap;

/**
 * Outcome of a pay or order-check step. payInfo may be null, because the order checks pass null.
 */
public interface PayCallback {
    /**
     * 支付成功
     *
     * @param payInfo
     */
    void onSuccess(HashMap<String, String> payInfo);

    /**
     * 支付取消
     */
    void onCancel();

    /**
     * 支付失败
     *
     * @param errMsg
     */
    void onError(String errMsg);

}
