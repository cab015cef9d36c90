/*
 * Holds the payment SDK's raw result map and copies three of its entries into fields once
 * parseResult runs.
 */
package com.quarero.jmc.core.util;

import java.util.Map;

/**
 * Result map returned by the payment SDK: resultStatus ("9000" = paid), result and memo.
 */
public class PayResult {

    private Map<String, String> rawResult;

    private String resultStatus;

    private String result;

    private String memo;

    public PayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
    }

    /**
     * Must run before getResultStatus, which otherwise returns null. With a null map all fields
     * stay null.
     */
    public void parseResult() {
        if (rawResult == null) {
            return;
        }
        // A missing key leaves its field null, so compare with "9000".equals(status) rather than
        // calling a method on the status.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
