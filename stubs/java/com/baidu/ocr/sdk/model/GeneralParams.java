// Stand-in for Baidu OCR SDK (com.baidu.ocr.sdk): request of the general text recognition with
// the position of each line.
package com.baidu.ocr.sdk.model;

public class GeneralParams extends GeneralBasicParams {
}
