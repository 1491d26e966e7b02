/*
 * Data holder whose field names match the JSON keys of the OCR response. Only the recognised text
 * lines are mapped; other keys such as the log id and the count are ignored.
 */
package com.renrilio.fb.common.uitls.ocr;

import java.util.List;

/**
 * 百度通用文字识别返回结果：{"log_id":..,"words_result_num":2,"words_result":[{"words":"..."},...]}
 */
public class BaiDuOCRResultBean {

    /**
     * There is no setter, so this is filled only by a JSON parser that writes fields directly.
     */
    private List<WordsResultBean> words_result;

    public List<WordsResultBean> getWords_result() {
        return words_result;
    }

    public static class WordsResultBean {
        /**
         * 一行识别出的文字
         */
        private String words;

        public String getWords() {
            return words;
        }
    }
}
