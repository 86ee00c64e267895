/*
 * Orders UserAction objects by ascending opTime; a null element or null time compares as equal to
 * anything.
 */
package cn.braravik.common.view;

import java.util.Comparator;

public class ComparatorUser<T> implements Comparator<T> {

	@Override
	public int compare(T o1, T o2) {
		UserAction ua1 = (UserAction) o1;
		UserAction ua2 = (UserAction) o2;
		if (ua1 != null && ua2 != null && ua1.getOpTime() != null
				&& ua2.getOpTime() != null)
			return ua1.getOpTime().compareTo(ua2.getOpTime());
		return 0;
	}

}
