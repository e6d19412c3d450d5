package com.prilafen.fmb.mvc.api.data;

/**
 * The answer to a feedback: its handling state (0 waiting, 1 in hand, 2 done).
 */
public class QuestionEntity extends BaseResult {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int state;

        public int getState() {
            return state;
        }
    }
}
