/*
 * Declares a single private name field with no constructor or accessors.
 */
package com.prilafen.fmb.mvc.api.data;

public class ActivityMemberEntity {

   private String name;
}
