/*
 * Renders a FreeMarker template from a test folder to a file and to a string. It checks UTF-8
 * output and overwriting, and the results when a template is missing.
 */
package cn.braravik.common.util;

import static org.junit.Assert.*;

import cn.braravik.TestPlatform;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MakerByFTLTest {
	/** The tests' own template folder, as a path inside the web application (src/main/webapp). */
	private static final String FTL_PATH = "/../../test/resources/ftl";
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void rendersATemplateToAFileAndToAString() throws Exception {
		MakerByFTL maker = TestPlatform.bean("makerByFTL");
		Map<String, String> data = Collections.singletonMap("name", "frame");
		File dest = new File(folder.getRoot(), "hello.txt");

		assertTrue(maker.makeFile(data, FTL_PATH, "hello.ftl", dest.getPath()));
		assertEquals("Hello frame!\n", FileUtils.readFileToString(dest, "UTF-8"));
		// Rendering to the same path again overwrites the file. The Chinese name checks that the
		// file is written as UTF-8.
		assertTrue(maker.makeFile(Collections.singletonMap("name", "框架"), FTL_PATH, "hello.ftl", dest.getPath()));
		assertEquals("Hello 框架!\n", FileUtils.readFileToString(dest, "UTF-8"));
		assertEquals("Hello frame!\n", maker.getString(data, FTL_PATH, "hello.ftl"));

		// A missing template gives false from makeFile and "" from getString, never an exception.
		assertFalse(maker.makeFile(data, FTL_PATH, "missing.ftl", dest.getPath()));
		assertEquals("", maker.getString(data, FTL_PATH, "missing.ftl"));
	}
}
