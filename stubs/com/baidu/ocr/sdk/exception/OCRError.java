// Stands in for the Baidu OCR SDK error.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    public static final int NOT_RECOGNISED = 1;
    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
