/*
 * Models a three-level region tree. Each top-level entry has an area_code, an area_name and a
 * city_list, each city has its own district_list, and each district is a leaf with just a code and
 * a name. Codes are kept as Strings, so any leading zeros survive. Callers walk result_list, then
 * getCity_list, then getDistrict_list; no list is created here, so each of these getters returns
 * null until a list is assigned.
 */
package com.prilafen.fmb.bean;

import java.util.List;

public class AllAreaResult {

    /**
     * ret_code : 0
     * ret_msg : ok
     * result_list : [{"area_code":"150000","area_name":"内蒙古自治区","city_list":[{"area_code":"150100","area_name":"呼和浩特市","district_list":[{"area_code":"150101","area_name":"市辖区"}]}]}]
     */
    private String ret_code;
    /**
     * ret_code is a String in this bean, so compare it as text; the sample value is 0.
     */
    private String ret_msg;
    /**
     * area_code : 150000
     * area_name : 内蒙古自治区
     * city_list : [{"area_code":"150100","area_name":"呼和浩特市","district_list":[{"area_code":"150101","area_name":"市辖区"}]}]
     */
    private List<ResultListEntity> result_list;

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }

    /**
     * Stores the given list reference itself; entries are not copied.
     */
    public void setResult_list(List<ResultListEntity> result_list) {
        this.result_list = result_list;
    }

    public String getRet_code() {
        return ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public List<ResultListEntity> getResult_list() {
        return result_list;
    }

    /**
     * Top level of the tree. In the sample a code of 150000 has city and district codes 150100 and
     * 150101 that extend its leading digits, though nothing here checks that.
     */
    public static class ResultListEntity {
        private String area_code;
        private String area_name;
        /**
         * area_code : 150100
         * area_name : 呼和浩特市
         * district_list : [{"area_code":"150101","area_name":"市辖区"}]
         */
        private List<CityListEntity> city_list;

        public void setArea_code(String area_code) {
            this.area_code = area_code;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public void setCity_list(List<CityListEntity> city_list) {
            this.city_list = city_list;
        }

        public String getArea_code() {
            return area_code;
        }

        public String getArea_name() {
            return area_name;
        }

        public List<CityListEntity> getCity_list() {
            return city_list;
        }

        /**
         * Middle level, reached only through the owning entry's getCity_list.
         */
        public static class CityListEntity {
            private String area_code;
            private String area_name;
            /**
             * area_code : 150101
             * area_name : 市辖区
             */
            private List<DistrictListEntity> district_list;

            public void setArea_code(String area_code) {
                this.area_code = area_code;
            }

            public void setArea_name(String area_name) {
                this.area_name = area_name;
            }

            public void setDistrict_list(List<DistrictListEntity> district_list) {
                this.district_list = district_list;
            }

            public String getArea_code() {
                return area_code;
            }

            public String getArea_name() {
                return area_name;
            }

            public List<DistrictListEntity> getDistrict_list() {
                return district_list;
            }

            /**
             * Leaf level: no child list, just a code and a name.
             */
            public static class DistrictListEntity {
                private String area_code;
                private String area_name;

                public void setArea_code(String area_code) {
                    this.area_code = area_code;
                }

                public void setArea_name(String area_name) {
                    this.area_name = area_name;
                }

                public String getArea_code() {
                    return area_code;
                }

                public String getArea_name() {
                    return area_name;
                }
            }
        }
    }
}
