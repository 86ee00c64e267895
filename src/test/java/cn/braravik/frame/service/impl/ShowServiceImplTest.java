/*
 * Runs ShowServiceImpl.getPageData against the test page files and temporary sys_dic rows. The
 * result is a map holding "url" and "xls", one entry per dataset name, and a "<name>page" Page for
 * paged datasets. The class setup starts the platform once, loads the pages, registers
 * "otherJdbcTemplate" in the root context and inserts the rows. Each test then binds a fresh
 * request, and the rows are deleted after the last test.
 */
package cn.braravik.frame.service.impl;

import static org.junit.Assert.*;

import cn.braravik.TestPlatform;
import cn.braravik.common.config.Platform;
import cn.braravik.common.dao.BaseProcedure;
import cn.braravik.common.service.DateService;
import cn.braravik.common.view.Page;
import cn.braravik.common.view.UserAction;
import cn.braravik.frame.config.ConfigShowData;
import cn.braravik.frame.config.Option;
import cn.braravik.frame.service.ShowService;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;

public class ShowServiceImplTest {
	private ShowService showService;
	private MockHttpServletRequest request;

	private static JdbcTemplate jdbc() {
		return TestPlatform.bean("jdbcTemplate");
	}

	@BeforeClass
	public static void start() throws Exception {
		TestPlatform.start();
		ConfigShowData.getInstance().init(new File("src/test/resources/pages").getAbsolutePath());
		((ConfigurableApplicationContext) Platform.getInstance().getApplicationContext()).getBeanFactory()
				.registerSingleton("otherJdbcTemplate", new JdbcTemplate(jdbc().getDataSource()));
		// The showq row's dic_type is q' or 'a'='a, with its quotes doubled in SQL. It lets the
		// tests check that quoted values stay inside a literal.
		jdbc().update("insert into sys_dic values ('showa','show','a','<b>A</b>'),"
				+ " ('showb','show','b','B'), ('showc','show','c','C'), ('showq','q'' or ''a''=''a','q','Q')");
	}

	@AfterClass
	public static void deleteRows() {
		// showq is deleted by id because its dic_type is not 'show'.
		jdbc().update("delete from sys_dic where dic_type = 'show' or id = 'showq'");
	}

	@Before
	public void bindRequest() {
		request = TestPlatform.bindRequest();
		showService = TestPlatform.bean("showServiceImpl");
	}

	/**
	 * Arguments alternate key, value. An odd count throws on the missing value.
	 */
	private static Map<String, String> args(String... pairs) {
		Map<String, String> args = new HashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			args.put(pairs[i], pairs[i + 1]);
		}
		return args;
	}

	/**
	 * Concatenates dic_code in row order: rows a, b give "ab", and an empty list gives "".
	 */
	private static String codes(Object rows) {
		StringBuilder codes = new StringBuilder();
		for (Object row : (List) rows) {
			codes.append(((Map) row).get("dic_code"));
		}
		return codes.toString();
	}

	@Test
	public void fillsEveryScopeOfARelationalPage() throws Exception {
		Map data = showService.getPageData("relational", args("id", "showa", "prefix", "sh"));
		assertEquals("/relational", data.get("url"));
		assertEquals("relational.xls", data.get("xls"));

		Map record = (Map) data.get("record");
		// dic_type comes from the count lookup transcode. Three rows have type 'show', giving "3".
		assertEquals("3", record.get("dic_type"));
		assertEquals("a", record.get("dic_code"));
		// The stored "<b>A</b>" comes back HTML-escaped.
		assertEquals("&lt;b&gt;A&lt;/b&gt;", record.get("dic_value"));
		// the looked-up field's quote stays inside the transcode query's value
		record = (Map) showService.getPageData("relational", args("id", "showq", "prefix", "sh")).get("record");
		// With the quote kept inside the literal, only the showq row matches, so the count is 1.
		// If the quote broke out of the literal, every row would be counted.
		assertEquals("1", record.get("dic_type"));

		assertEquals("ab", codes(data.get("top")));
		assertEquals("&lt;b&gt;A&lt;/b&gt;", ((Map) ((List) data.get("top")).get(0)).get("dic_value"));
		assertEquals("ab", codes(data.get("paged")));
		Page page = (Page) data.get("pagedpage");
		// Three 'show' rows at a page size of 2 give page 1 holding a and b.
		assertEquals(3, page.getTotalCount());
		assertEquals(1, page.getPageNo());
		assertEquals(2, page.getPageSize());
		assertEquals("abc", codes(data.get("export")));
		List sex = (List) data.get("sex");
		assertEquals("男", ((Map) sex.get(0)).get("dic_code"));
		assertEquals("女", ((Map) sex.get(1)).get("dic_code"));
	}

	@Test
	public void sqlpartsAndPageArgumentsShapeTheQuery() throws Exception {
		Map data = showService.getPageData("relational",
				args("id", "showb", "prefix", "sh", "from", "b", "order", "down", "size", "1", "no", "2"));
		assertEquals("c", codes(data.get("top")));
		assertEquals("b", codes(data.get("paged")));
		assertEquals(2, ((Page) data.get("pagedpage")).getPageNo());
		// With no "code" argument, that dataset returns all three rows.
		assertEquals("abc", codes(data.get("code")));
		// an "arg" sqlpart binds the request value as a parameter
		data = showService.getPageData("relational", args("id", "showb", "prefix", "sh", "code", "b"));
		assertEquals("b", codes(data.get("code")));
		// The bound parameter is compared as a literal string, so the injected text matches no
		// row.
		data = showService.getPageData("relational", args("id", "showb", "prefix", "sh", "code", "b' or 'a'='a"));
		assertEquals("", codes(data.get("code")));

		// Non-numeric size and page arguments fall back to the configured page size of 2 and page
		// 1.
		data = showService.getPageData("relational", args("id", "showb", "prefix", "sh", "size", "x", "no", "y"));
		assertEquals("ab", codes(data.get("top")));
		assertEquals("ab", codes(data.get("paged")));

		data = showService.getPageData("relational", args("id", "showb", "prefix", "sh", "size", "6000"));
		// A requested size of 6000 leaves both paged datasets out of the result.
		assertFalse(data.containsKey("top"));
		assertFalse(data.containsKey("paged"));
		int limit = ShowServiceImpl.LIMITED_MAX_ROW;
		// LIMITED_MAX_ROW is static and shared, so it is restored in finally. Lowered to 2, it
		// drops the three-row export entirely.
		ShowServiceImpl.LIMITED_MAX_ROW = 2;
		try {
			assertFalse(showService.getPageData("relational", args("id", "showb", "prefix", "sh")).containsKey("export"));
		} finally {
			ShowServiceImpl.LIMITED_MAX_ROW = limit;
		}
	}

	@Test
	public void fillsVarDefaultsAndSessionPlaceholders() throws Exception {
		UserAction user = new UserAction();
		user.setId("alice");
		// $user.id$ placeholders read the id of the UserAction stored under the session attribute
		// "user".
		request.getSession().setAttribute("user", user);

		Map data = showService.getPageData("defaults", args());
		DateService dates = TestPlatform.bean("dateServiceImpl");
		// A var default naming a method is filled with that method's result, here the current day
		// in brackets.
		assertEquals("[" + dates.getCurrentDay() + "]", ((Map) data.get("method")).get("v"));
		assertEquals("alice", ((Map) data.get("user")).get("v"));
		assertEquals("alice", ((Map) data.get("user")).get("w"));
		// Dataset "nosession" keeps the placeholder text unreplaced.
		assertEquals("$user.id$", ((Map) data.get("nosession")).get("w"));
		assertEquals("fixed", ((Map) data.get("literal")).get("v"));
		// Dataset "other" is served through the "otherJdbcTemplate" bean registered in start().
		assertEquals("braravik", ((Map) data.get("other")).get("db"));
	}

	@Test
	public void fillsDictionaryAndProcedureDatasets() throws Exception {
		// Dictionary datasets yield Option objects with a code and a value, not row maps.
		List<Option> sex = (List<Option>) showService.getPageData("dictionary", args()).get("sex");
		assertEquals("1", sex.get(0).getCode());
		assertEquals("女", sex.get(1).getValue());

		List rows = (List) showService.getPageData("procedure", args("kind", "show", "from", "b")).get("rows");
		// The procedure receives kind=show and from=b and returns rows b and c in order.
		assertEquals("bc", codes(rows));
		assertEquals("C", ((Map) rows.get(1)).get("dic_value"));
	}

	@Test
	public void aProcedureCallThatFailsRaises() throws Exception {
		BaseProcedure procedure = TestPlatform.bean("baseProcedureImpl");
		// The first call string is malformed and the second names a procedure that does not exist.
		// Both must surface as DataAccessException.
		for (String call : new String[] {"{call dic_by_type(?,?,?}", "{call no_such_procedure(?,?,?)}"}) {
			try {
				procedure.exec(call, Arrays.asList("show", "b"));
				fail(call);
			} catch (DataAccessException e) {
			}
		}
	}

	@Test
	public void anUnknownPageOrADatasetWithoutSqlGivesNull() throws Exception {
		// An unknown page code and a page whose dataset has no SQL both return null.
		assertNull(showService.getPageData("unknown", args()));
		assertNull(showService.getPageData("nosql", args()));
	}
}
