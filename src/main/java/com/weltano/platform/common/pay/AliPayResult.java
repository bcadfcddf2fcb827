/*
 * Copies the resultStatus and result entries of the raw map; a missing key leaves its field null,
 * and the map itself is not kept.
 */
package com.weltano.platform.common.pay;

import java.util.Map;

/**
 * 支付宝支付结果: the map that PayTask.payV2 returns (resultStatus, result)
 */
public class AliPayResult {
    private String resultStatus;
    private String result;

    public AliPayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
