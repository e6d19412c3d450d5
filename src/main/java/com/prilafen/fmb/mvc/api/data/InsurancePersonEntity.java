package com.prilafen.fmb.mvc.api.data;

import java.net.URLDecoder;

/**
 * Insured person's details; the identity and phone getters return masked copies, and the name
 * getter returns a URL-decoded copy.
 */
public class InsurancePersonEntity {

    private String name;
    private String identity;
    private String phone;
    private String type;

    /**
     * Each call decodes the stored name without changing it; on failure the stored value is
     * returned as is.
     */
    public String getName() {
        String decoded = name;
        try {
            decoded = URLDecoder.decode(name, "utf-8");
        } catch (Exception e){

        }
        return decoded;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the masked value; the stored identity is unchanged.
     */
    public String getIdentity() {
        return getStr(identity);
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getPhone() {
        return getStr(phone);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    // Masks the middle of the string, keeping the first three and last four characters;
    // strings shorter than seven characters are masked whole.
    private String getStr(String str){
        String returnStr = str;
        try {
            if (str.length() < 7) {
                return str.replaceAll("(?s).", "*");
            }
            String head = str.substring(0,3);
            String tail = str.substring(str.length() -4,str.length());
            String stars = "";
            int leng = str.length() - 7;
            for (int i = 0; i < leng; i++){
                stars += "*";
            }
            returnStr = head + stars + tail;
        } catch (Exception ignored){
        }
        return  returnStr;
    }

}
