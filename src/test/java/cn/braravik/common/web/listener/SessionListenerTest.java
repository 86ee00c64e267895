/*
 * Checks SessionListener's static counters, which are shared by every listener instance. The exact
 * values asserted assume that no other session events have reached these counters first.
 */
package cn.braravik.common.web.listener;

import static org.junit.Assert.*;

import javax.servlet.http.HttpSessionEvent;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class SessionListenerTest {

	private static HttpSessionEvent event(int timeout) {
		MockHttpSession session = new MockHttpSession();
		session.setMaxInactiveInterval(timeout);
		return new HttpSessionEvent(session);
	}

	@Test
	public void countsSessionsAsTheyComeAndGoNeverBelowZero() {
		SessionListener listener = new SessionListener();
		listener.sessionCreated(event(1800));
		listener.sessionCreated(event(60));
		// Trace: two creations give current 2, max 2, total 2. This destroy drops current to 1.
		// The next creation gives current 2, total 3, and max stays 2. The largest timeout seen
		// stays 1800.
		listener.sessionDestroyed(event(0));
		listener.sessionCreated(event(60));
		assertEquals(2, SessionListener.getCurrentCount());
		assertEquals(2, SessionListener.getMaxCount());
		assertEquals(3, SessionListener.getTotalCount());
		assertEquals(1800, SessionListener.getMaxInactiveInterval());
		// Three destroys starting from 2 would reach -1. The count is expected to stop at 0, and
		// the total is left unchanged.
		for (int i = 0; i < 3; i++) {
			listener.sessionDestroyed(event(0));
		}
		assertEquals(0, SessionListener.getCurrentCount());
		assertEquals(3, SessionListener.getTotalCount());
	}
}
