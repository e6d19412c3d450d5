package com.prilafen.fmb.mvc.api.data;

import java.util.List;

/**
 * Report reasons (the whole answer read by Gson): result_list of {id, name}.
 */
public class ReportListEntity {

    private List<ResultListBean> result_list;

    public List<ResultListBean> getResult_list() {
        return result_list;
    }

    public static class ResultListBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
