package com.prilafen.fmb.mvc.api.data;

import java.util.ArrayList;

/**
 * The rows of one list answer, as the request's parser made them.
 */
public class TableList {

	private ArrayList<Object> arrayList = new ArrayList<Object>();

	public ArrayList<Object> getArrayList() {
		return arrayList;
	}
}
