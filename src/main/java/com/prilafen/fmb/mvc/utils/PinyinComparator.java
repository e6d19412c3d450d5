/*
 * Compares cities by their sort-letter text and treats a missing one as "#".
 */
package com.prilafen.fmb.mvc.utils;

import com.prilafen.fmb.mvc.api.data.ActivityCityEntity;

import java.util.Comparator;

/**
 * Orders cities by their sort letter, "#" (no letter) last.
 */
public class PinyinComparator implements Comparator<ActivityCityEntity> {

	@Override
	public int compare(ActivityCityEntity a, ActivityCityEntity b) {
		String x = a.getSortLetters() == null ? "#" : a.getSortLetters();
		String y = b.getSortLetters() == null ? "#" : b.getSortLetters();
		// Equal letters compare as equal, so two "#" entries tie. "A" against "#" gives -1, which
		// puts "#" after it.
		if (x.equals(y)) {
			return 0;
		}
		if ("#".equals(x)) {
			return 1;
		}
		if ("#".equals(y)) {
			return -1;
		}
		return x.compareTo(y);
	}
}
