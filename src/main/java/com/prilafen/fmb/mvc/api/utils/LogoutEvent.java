/*
 * Empty marker type with no fields or behaviour, so only its type carries meaning.
 */
package com.prilafen.fmb.mvc.api.utils;

public class LogoutEvent 
{
}
