/*
 * Checks that the XML validator reports success as "", a malformed document as one SAXException
 * line, and schema violations as lines carrying the line number.
 */
package cn.braravik.common.util;

import static org.junit.Assert.*;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLValidatorTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes the text as UTF-8 into the temporary folder and returns the path, which the validator
	 * takes.
	 */
	private String file(String name, String text) throws Exception {
		File file = folder.newFile(name);
		FileUtils.writeStringToFile(file, text, "UTF-8");
		return file.getPath();
	}

	@Test
	public void validatesWellFormednessThenTheSchema() throws Exception {
		String schema = file("a.xsd", "<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\">"
				+ "<xs:element name=\"a\" type=\"xs:int\"/></xs:schema>");

		assertEquals("", XMLValidator.validateXML(file("valid.xml", "<a>1</a>"), schema));
		// Well-formedness is checked first. An unclosed element gives one "SAXException: "
		// message.
		assertTrue(XMLValidator.validateXML(file("malformed.xml", "<a>1"), schema).startsWith("SAXException: "));
		String errors = XMLValidator.validateXML(file("invalid.xml", "<a>x</a>"), schema);
		// A well-formed value of the wrong type gives one "Line[n] ERROR: " line per error, each
		// ending in a newline.
		assertTrue(errors, errors.startsWith("Line[1] ERROR: "));
		assertTrue(errors.endsWith("\n"));
	}
}
