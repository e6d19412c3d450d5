/*
 * Splits the result text on semicolons and keeps three values, each empty when its part is missing
 * or when the text is null or empty.
 */
package com.bralefen.sdk.hjpay;

import android.text.TextUtils;

/**
 * Alipay's result text "resultStatus={9000};memo={...};result={...}" read apart.
 */
class AliPayResult {
    private String resultStatus = "";
    private String memo = "";
    private String result = "";

    AliPayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus must be tested before result, which it also starts with. A semicolon
            // inside a value splits that value.
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part);
            } else if (part.startsWith("memo")) {
                memo = valueOf(part);
            } else if (part.startsWith("result")) {
                result = valueOf(part);
            }
        }
    }

    private static String valueOf(String part) {
        // resultStatus={9000} gives 9000; a part without braces gives an empty value.
        int start = part.indexOf('{');
        int end = part.lastIndexOf('}');
        return start < 0 || end < start ? "" : part.substring(start + 1, end);
    }

    String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
