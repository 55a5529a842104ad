// Stands in for the Baidu OCR SDK general result (never produced here: nothing is recognised).
package com.baidu.ocr.sdk.model;

public class OcrResponseResult {
    private String jsonRes;

    public String getJsonRes() {
        return jsonRes;
    }
}
