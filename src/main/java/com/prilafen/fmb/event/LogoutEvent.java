/*
 * Carries no data; its type alone signals a logout.
 */
package com.prilafen.fmb.event;

public class LogoutEvent {
}
