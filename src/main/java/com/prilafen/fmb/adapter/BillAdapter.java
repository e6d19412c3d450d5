package com.prilafen.fmb.adapter;

/**
 * The adapter type of BillFragment's mBillAdapter field.
 */
public class BillAdapter {
}
