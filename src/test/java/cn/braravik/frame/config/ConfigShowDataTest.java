/*
 * Loads every page definition file under src/test/resources/pages into the ConfigShowData
 * singleton. It then checks that each parsed page exposes its url, xls and datasets, along with
 * their sqlparts, vars, transcodes and solr settings. A file that fails to parse must leave no
 * page behind while the others still load.
 */
package cn.braravik.frame.config;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

public class ConfigShowDataTest {

	@Test
	public void loadsEveryPageFileWholeAndSkipsOneThatFailsToParse() throws Exception {
		ConfigShowData config = ConfigShowData.getInstance();
		config.init(new File("src/test/resources/pages").getAbsolutePath());

		// The "broken" file fails to parse, so no partial page is registered under its code.
		assertNull(config.getWebpage("broken"));
		for (String code : new String[] {"dictionary", "procedure", "solr", "defaults", "nosql"}) {
			assertNotNull(code, config.getWebpage(code));
		}
		Webpage page = config.getWebpage("relational");
		assertEquals("/relational", page.getUrl());
		assertEquals("relational.xls", page.getXls());
		assertEquals(6, page.getDatasets().size());

		// Datasets keep their file order, so index 1 is the second dataset, "top".
		Dataset top = page.getDatasets().get(1);
		assertEquals("top", top.getName());
		assertEquals("1", top.getType());
		assertEquals("4", top.getDbms());
		assertEquals("2", top.getScope());
		assertEquals(Integer.valueOf(2), top.getPageSize());
		assertEquals("size", top.getPageSizeArg());
		// Sqlparts are keyed by their placeholder text in the SQL, and options are keyed by name.
		Sqlpart from = top.getSqlparts().get("${1}");
		assertEquals("from", from.getArg());
		assertEquals("1", from.getType());
		assertEquals("and dic_code >= ?", from.getOptions().get("not null").getValue());
		assertEquals(2, from.getOptions().size());
		Sqlpart order = top.getSqlparts().get("${2}");
		assertEquals("asc", order.getDefaultValue());
		assertEquals("desc", order.getOptions().get("down").getValue());
		assertEquals("from", top.getVars().get(0).getArgName());
		assertEquals("dic_value", top.getTranscodes().get(0).getCode());
		assertEquals("3", top.getTranscodes().get(0).getType());

		Var var = page.getDatasets().get(3).getVars().get(0);
		assertEquals("%", var.getSuffix());
		Transcode lookup = page.getDatasets().get(0).getTranscodes().get(0);
		assertEquals("select count(*) from sys_dic where dic_type = '$dic_type$'", lookup.getTranscode());

		Dataset solr = config.getWebpage("solr").getDatasets().get(0);
		assertEquals(20, solr.getFragSize());
		assertEquals("<em>", solr.getPrefix());
		assertEquals("id desc", solr.getSortValue());
		assertEquals("baseSolrImpl", solr.getDataSource());

		Dataset dictionary = config.getWebpage("dictionary").getDatasets().get(0);
		// An absent page size stays null rather than taking a default, while absent vars and
		// transcodes come back as empty lists, not null.
		assertNull(dictionary.getPageSize());
		assertEquals(0, dictionary.getVars().size());
		assertEquals(0, dictionary.getTranscodes().size());
	}
}
