package cn.braravik.common.view;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class ComparatorUserTest {

	private static UserAction user(String id, long time) {
		UserAction user = new UserAction();
		user.setId(id);
		user.setOpTime(new Date(time));
		return user;
	}

	@Test
	public void sortsUsersByOperationTime() {
		List<UserAction> users = new ArrayList<UserAction>();
		users.add(user("late", 3000));
		users.add(user("early", 1000));
		users.add(user("middle", 2000));
		Collections.sort(users, new ComparatorUser<UserAction>());
		assertEquals("early", users.get(0).getId());
		assertEquals("middle", users.get(1).getId());
		assertEquals("late", users.get(2).getId());
	}
}
