/*
 * Reads an XML file into a flat map from the names of the root's child elements to their trimmed
 * text.
 */
package cn.braravik.common.util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XML工具类
 */
public class XmlUtils {
	/**
	 * 读取xml文件，根节点下每个元素的名称和文本放入Map。
	 */
	public static Map<String, String> xml2Map(String filename) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(filename)).getDocumentElement().getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			// Text, comment and whitespace nodes between the elements are skipped.
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				// getTextContent joins the text of nested descendants too. A repeated element name
				// keeps only its last value.
				map.put(node.getNodeName(), node.getTextContent().trim());
			}
		}
		return map;
	}
}
