/*
 * Checks that both licence implementations answer "1" when no key file exists.
 */
package cn.braravik.common.service.impl;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

public class LicenceServiceImplTest {

	@Test
	public void bothLicenceChecksRefuseWithoutAKeyFile() {
		// The expected "1" only holds if this file is absent, so the check fails loudly on a
		// machine that has the file.
		assertFalse(new File("d:/key.class").exists());
		assertEquals("1", new LicenceServiceImpl().checkAuthorization().getMsg());
		assertEquals("1", new LicenceServiceImpl2().checkAuthorization().getMsg());
	}
}
