/*
 * Lets an object expose and replace an arbitrary scope object.
 */
package com.prilafen.fmb.mvc.widget.dragtop.event.util;

public interface HasExecutionScope {
    Object getExecutionScope();

    void setExecutionScope(Object scope);
}
