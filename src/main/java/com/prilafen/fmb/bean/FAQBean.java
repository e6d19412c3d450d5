package com.prilafen.fmb.bean;

import java.util.List;

/**
 * Reply of product/faq: the questions and answers shown under a product.
 */
public class FAQBean extends BaseResult {

    private List<ResultListEntity> result_list;

    public List<ResultListEntity> getResult_list() {
        return result_list;
    }

    public static class ResultListEntity {
        private String question;
        private String answer;

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
