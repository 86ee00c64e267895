package cn.braravik.common.util;

import cn.braravik.common.config.Platform;

import java.util.Map;

import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.SimpleEmail;

/**
 * This is a static-only helper.
 */
public final class SendMail {
	/**
	 * Sends a plain text e-mail.
	 * 
	 * @param mailTo
	 * @param subject
	 * @param msg
	 * @return
	 */
	public static String sendMail(String mailTo, String subject, String msg) {
		Map<String, String> global = Platform.getInstance().getGlobal();
		String mailFrom = global.get("mailFrom");// sender address.
		String mailFromName = global.get("mailFromName");// sender display name.
		String mailPwd = global.get("mailPwd");// sender login password.
		String mailHost = global.get("mailHost");// mail server host.
		SimpleEmail email = new SimpleEmail();
		email.setHostName(mailHost);
		try {
			email.addTo(mailTo, "");
			email.setFrom(mailFrom, mailFromName);
			email.setAuthentication(mailFrom, mailPwd);
			email.setSubject(subject);
			// A null msg throws a NullPointerException here, and it is not caught.
			email.setMsg(msg.toString());
			email.setCharset("utf-8");
			email.send();
		} catch (EmailException e) {
			e.printStackTrace();
			// Returns "" on success and the failure's message otherwise.
			return e.getMessage();
		}
		return "";
	}
}
