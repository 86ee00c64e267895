/*
 * Checks that the data source returns the digest of the password it was given, not the plain text.
 */
package cn.braravik.common.dao;

import static org.junit.Assert.*;

import org.junit.Test;

public class DataSourceTest {

	@Test
	public void handsThePoolTheDigestOfThePassword() {
		DataSource dataSource = new DataSource();
		dataSource.setPassword("braravik");
		// The expected value is a 32-character lowercase hex digest, the shape that MD5Encrypter
		// produces.
		assertEquals("2399db24fe2557949346f2eca7f1ed2d", dataSource.getPassword());
	}
}
