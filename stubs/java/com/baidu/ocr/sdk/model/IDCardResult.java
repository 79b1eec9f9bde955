// Stand-in for the Baidu OCR SDK (not served by a registry): only the members this app calls.
package com.baidu.ocr.sdk.model;

public class IDCardResult extends ResponseResult {
    private Word idNumber;
    private Word name;
    private Word signDate;

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getName() {
        return name;
    }

    public Word getSignDate() {
        return signDate;
    }
}
