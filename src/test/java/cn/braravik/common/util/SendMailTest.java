/*
 * Sends a mail through a local SMTP server with the settings put into the platform's global map.
 * It then checks the message received and the error text returned once no server listens.
 */
package cn.braravik.common.util;

import static org.junit.Assert.*;

import cn.braravik.TestPlatform;
import cn.braravik.common.config.Platform;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.util.Map;

import javax.mail.internet.MimeMessage;

import org.junit.Test;

public class SendMailTest {

	@Test
	public void sendsWithThePlatformsSettingsAndAnswersTheFailureWhenNoServerListens() throws Exception {
		TestPlatform.start();
		Map<String, String> global = Platform.getInstance().getGlobal();
		// These entries change the shared global map for the rest of the JVM. They must be set
		// before sendMail reads them.
		global.put("mailHost", "localhost");
		global.put("mailFrom", "sender@localhost");
		global.put("mailFromName", "Sender");
		global.put("mailPwd", "secret");
		// commons-email sends to port 25 of the mail host.
		GreenMail server = new GreenMail(new ServerSetup(25, null, ServerSetup.PROTOCOL_SMTP));
		// The server account matches mailFrom and mailPwd, so the sender's login succeeds.
		server.setUser("sender@localhost", "sender@localhost", "secret");
		server.start();
		try {
			// An empty string means the mail was sent.
			assertEquals("", SendMail.sendMail("reader@localhost", "Report", "The report is ready."));
			MimeMessage[] received = server.getReceivedMessages();
			assertEquals(1, received.length);
			assertEquals("reader@localhost", received[0].getAllRecipients()[0].toString());
			assertEquals("Report", received[0].getSubject());
			assertEquals("The report is ready.", GreenMailUtil.getBody(received[0]).trim());
		} finally {
			server.stop();
		}
		// With the server stopped, sendMail returns the error text, which names the host and port.
		assertTrue(SendMail.sendMail("reader@localhost", "Report", "No server.").contains("localhost:25"));
	}
}
