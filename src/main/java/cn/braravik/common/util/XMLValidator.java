/*
 * Checks an XML file in two stages: a SAX parse for well-formedness, then validation against a W3C
 * XML Schema file. Each check returns an empty string on success and otherwise a text describing
 * the problems, with schema problems one per line. validateXML runs the schema stage only when the
 * parse reports nothing, so a malformed file yields just its single parse message.
 */
package cn.braravik.common.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.apache.commons.lang3.StringUtils;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * <p>
 * J2SE5.0以上版本才提供javax.xml.validation包中的API， 来对XML进行校验， J2SE5.0以下版本需要使用apache
 * xerces等来完成校验
 * <p>
 * 
 * 
 */
public class XMLValidator {
    /**
     * Public and non-final, so changing it affects all later validateXML calls; isValidated itself
     * uses the limit passed to it.
     */
    public static int MAX_ERROR_NUM = 200;

    /**
     * validated xml file.
     * 
     * @param xmlFile
     * @param schemaFile
     * @return
     */
    public static String validateXML(final String xmlFile,
	    final String schemaFile) {
	// 确认file格式是正确的.
	String msg = "";
	msg = isWellformed(xmlFile);
	if (!StringUtils.isBlank(msg)) {// 出错退出.
	    return msg;
	}
	msg = isValidated(xmlFile, schemaFile, MAX_ERROR_NUM);
	return msg;

    }

    /**
     * Only the first problem is reported, since parsing stops at the first exception; for example,
     * a missing end tag returns one "SAXException: ..." line.
     */
    public static String isWellformed(final String xmlFile) {
	String line = "";
	try {
	    final SAXParserFactory factory = SAXParserFactory.newInstance();
	    // do not resolve external entities
	    factory.setFeature(
		    "http://xml.org/sax/features/external-general-entities",
		    false);
	    factory.setFeature(
		    "http://xml.org/sax/features/external-parameter-entities",
		    false);
	    final SAXParser saxParser = factory.newSAXParser();
	    // No handler is needed: the parse is run only for the exceptions it throws.
	    final DefaultHandler handler = null;
	    saxParser.parse(new File(xmlFile), handler);
	} catch (final IOException e) {
	    line = "IOException: " + e.getMessage();
	} catch (final SAXException e) {
	    line = "SAXException: " + e.getMessage();
	} catch (final Exception e) {
	    line = "Exception: " + e.getMessage();
	}
	return line;

    }

    /**
     * Warnings and errors are both collected until maxErrorLineNum entries exist; the next one
     * throws, which ends validation and adds a SAXException line. With a limit of 2 and three
     * errors, the result holds three lines. A fatal error ends validation at once.
     */
    public static String isValidated(final String xmlFile,
	    final String schemaFile, final int maxErrorLineNum) {
	final List<String> errorLines = new ArrayList<String>();
	try {
	    final SchemaFactory factory = SchemaFactory
		    .newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
	    final Source source = new StreamSource(schemaFile);
	    final Schema schema = factory.newSchema(source);
	    final Validator validator = schema.newValidator();
	    // do not load external DTDs of the validated document
	    validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
	    validator.setErrorHandler(new ErrorHandler() {
		public void error(final SAXParseException e) throws SAXException {
		    if (errorLines.size() < maxErrorLineNum) {
			errorLines.add("Line[" + e.getLineNumber() + "] ERROR: "
				+ e.getMessage());
		    } else {
			throw new SAXException("[ERROR]: 错误数量已超过"
				+ MAX_ERROR_NUM, e);
		    }
		}

		public void fatalError(final SAXParseException e)
			throws SAXException {
		    throw new SAXException("Line[" + e.getLineNumber()
			    + "] FATAL: " + e.getMessage());
		}

		public void warning(final SAXParseException e)
			throws SAXException {
		    if (errorLines.size() < maxErrorLineNum) {
			errorLines.add("Line[" + e.getLineNumber()
				+ "] WARN: " + e.getMessage());
		    } else {
			throw new SAXException("[ERROR]: 错误数量已超过"
				+ MAX_ERROR_NUM, e);
		    }
		}
	    });
	    validator.validate(new StreamSource(xmlFile));
	} catch (final SAXException e) {
	    errorLines.add("SAXException: " + e.getMessage());
	} catch (final FileNotFoundException e) {
	    // This catch must come before the IOException catch because FileNotFoundException is its
	    // subclass; only the message prefix differs.
	    errorLines.add("FileNotFoundException: " + e.getMessage());
	} catch (final IOException e) {
	    errorLines.add("IOException: " + e.getMessage());
	}
	// Every line, the last included, ends with a newline.
	if (errorLines.size() > 0) {
	    final StringBuffer lines = new StringBuffer();
	    for (final String line : errorLines) {
		lines.append(line + "\n");
	    }
	    return lines.toString();
	}
	return "";
    }

    /**
     * Validates one fixed file pair, then prints the result and the elapsed time in seconds.
     */
    public static void main(final String[] args) {
	final long start = System.currentTimeMillis();
	final String schemaFile = "C:/Users/demo/Desktop/xml/fwpt.xsd";
	final String xmlFile = "C:/Users/demo/Desktop/xml/220000-20140331-01.xml";
	System.out.println(validateXML(xmlFile, schemaFile));
	final long end = System.currentTimeMillis();
	System.out.println(((end - start) / 1000d) + "s");
    }
}
