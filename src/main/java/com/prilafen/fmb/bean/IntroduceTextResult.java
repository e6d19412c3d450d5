/*
 * Holds the introduction reply's result_list; each ResultListEntity's title and content are what
 * IntroduceTextAdapter writes into one row.
 */
package com.prilafen.fmb.bean;

import java.util.List;

/**
 * Reply of product/introduce_text: the product's introduction as titled paragraphs.
 */
public class IntroduceTextResult extends BaseResult {

    /**
     * Stays null unless filled from the reply.
     */
    private List<ResultListEntity> result_list;

    public List<ResultListEntity> getResult_list() {
        return result_list;
    }

    public static class ResultListEntity {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
