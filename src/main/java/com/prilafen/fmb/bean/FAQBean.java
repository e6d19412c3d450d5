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

    public void setResult_list(List<ResultListEntity> result_list) {
        this.result_list = result_list;
    }

    public static class ResultListEntity {
        private String question;
        private String answer;

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }
}
