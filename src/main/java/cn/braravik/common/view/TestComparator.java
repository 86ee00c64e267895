/*
 * Sorts two UserAction records with ComparatorUser and prints each id and time. Record 2 is ten
 * seconds older than record 1, so after the ascending sort it prints first, followed by record 1.
 */
package cn.braravik.common.view;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TestComparator {

	public static void main(String[] args) {
		long t = System.currentTimeMillis();
		UserAction ua1 = new UserAction();
		ua1.setId("1");
		ua1.setOpTime(new Date(t));

		List<UserAction> list = new ArrayList<UserAction>();
		list.add(ua1);

		UserAction ua2 = new UserAction();
		ua2.setId("2");
		ua2.setOpTime(new Date(t - 10000));
		list.add(ua2);

		ComparatorUser<UserAction> cu = new ComparatorUser<UserAction>();
		Collections.sort(list, cu);
		for (int i = 0; i < list.size(); i++) {
			UserAction ua = list.get(i);
			System.out.println(ua.getId() + ":" + ua.getOpTime());
		}
	}

}
