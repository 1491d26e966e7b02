package com.renrilio.lib.jsbrige;

/**
 * 案情分析页拍照 OCR 识别结果(粘性事件)
 */
public class JSBridgeAnalyOCRResultEventBean {
}
