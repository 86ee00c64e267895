/*
 * Runs the Solr search against a live server. Before each test it empties the index and adds three
 * documents, waiting for each commit to show. The tests cover plain, paged, sorted and highlighted
 * queries; deletes; a failing write; suggestions; the client cache; and a Solr data set used
 * through the page service.
 */
package cn.braravik.common.solr.impl;

import static org.junit.Assert.*;

import cn.braravik.TestPlatform;
import cn.braravik.common.solr.BaseSolr;
import cn.braravik.common.solr.SolrBean;
import cn.braravik.common.solr.SolrServerFactory;
import cn.braravik.common.view.Page;
import cn.braravik.frame.config.ConfigShowData;
import cn.braravik.frame.service.ShowService;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.solr.client.solrj.SolrServerException;
import org.junit.Before;
import org.junit.Test;

/** Against the Solr server that scripts/services starts. Commits are asynchronous: each check waits. */
public class BaseSolrImplTest {
	private BaseSolr solr;

	/**
	 * Builds a document as a field map. The title key is a parameter so that one document can use
	 * a capitalised field name.
	 */
	private static Map<String, Object> doc(String id, String titleKey, String title, String content) {
		Map<String, Object> doc = new HashMap<String, Object>();
		doc.put("id", id);
		doc.put(titleKey, title);
		doc.put("content", content);
		return doc;
	}

	private int count(String keyword) {
		// The query result is a map. Its "total" entry is the number of matches and its "list"
		// entry the documents on the page.
		return (Integer) solr.query(keyword).get("total");
	}

	private void waitFor(String keyword, int total) throws InterruptedException {
		// Polls up to 100 times at 100 ms, about ten seconds, because commits are asynchronous.
		// The final assertion uses the keyword as its message.
		for (int i = 0; i < 100 && count(keyword) != total; i++) {
			Thread.sleep(100);
		}
		assertEquals(keyword, total, count(keyword));
	}

	private static String ids(Object docs) {
		// Joins the ids in result order, so ids 3, 2 and 1 read as "321".
		StringBuilder ids = new StringBuilder();
		for (Object doc : (List) docs) {
			ids.append(((Map) doc).get("id"));
		}
		return ids.toString();
	}

	@Before
	public void index() throws Exception {
		solr = TestPlatform.bean("baseSolrImpl");
		solr.deleteAll();
		// The index must be empty before the documents are added, or the count of 3 below would be
		// off.
		waitFor("*:*", 0);
		solr.add(doc("1", "title", "Apple pie recipe for everyone at home", "Bake the apple with banana"));
		// Document 2 stores its title under "Title". A query on title:banana later finds it and
		// reads it back as "title", so the add path maps that key to the lowercase field.
		solr.add(Arrays.asList(doc("2", "Title", "Banana bread", "Mash the banana"),
				doc("3", "title", "Cherry tart", "Cherries only")));
		waitFor("*:*", 3);
	}

	@Test
	public void addsAndQueries() throws Exception {
		Map<String, Object> found = solr.query("title:banana");
		assertEquals(1, found.get("total"));
		assertEquals("Banana bread", ((Map) ((List) found.get("list")).get(0)).get("title"));
		// With the last two arguments both 1, the total is still 3, but only one document is
		// returned.
		Map<String, Object> paged = solr.query("*:*", 1, 1);
		assertEquals(3, paged.get("total"));
		assertEquals(1, ((List) paged.get("list")).size());
	}

	@Test
	public void queriesWithSortHighlightingAndPages() throws Exception {
		SolrBean bean = new SolrBean();
		// A blank keyword matches all three documents.
		bean.setKeyword(" ");
		bean.setSortField(new String[] {"id"});
		bean.setFlag(new Boolean[] {false});
		bean.setPageNo(1);
		bean.setPageSize(2);
		Map<String, Object> all = solr.query(bean);
		// Sorted by id descending with two per page: page 1 gives "32" and page 2 gives "1".
		assertEquals("32", ids(all.get("list")));
		Page page = (Page) all.get("page");
		assertEquals(3, page.getTotalCount());
		assertEquals(2, page.getPageSize());
		bean.setPageNo(2);
		assertEquals("1", ids(solr.query(bean).get("list")));

		bean.setKeyword("content:bake");
		bean.setPageNo(1);
		// The leading space in " content" still highlights content, so the field names are
		// trimmed.
		bean.setHighlight(new String[] {"title", " content"});
		bean.setPrefix("<b>");
		bean.setSuffix("</b>");
		// The title is not in the query, yet it comes back cut to a 20-character fragment. The
		// content starts with the matched term in the given markup.
		bean.setFragSize(20);
		Map doc = (Map) ((List) solr.query(bean).get("list")).get(0);
		assertTrue((String) doc.get("content"), ((String) doc.get("content")).startsWith("<b>Bake</b>"));
		assertEquals("Apple pie recipe for", doc.get("title"));
		bean.setFragSize(0);
		doc = (Map) ((List) solr.query(bean).get("list")).get(0);
		assertEquals("Apple pie recipe for everyone at home", doc.get("title"));
	}

	@Test
	public void deletesAndOptimizes() throws Exception {
		solr.deleteById("1");
		waitFor("*:*", 2);
		solr.add(doc("4", "title", "Date", "x"));
		waitFor("*:*", 3);
		solr.deleteById(Arrays.asList("2", "3"));
		waitFor("*:*", 1);
		solr.deleteByQuery("title:date");
		waitFor("*:*", 0);
		solr.add(doc("5", "title", "Elder", "x"));
		waitFor("*:*", 1);
		solr.optimize();
		solr.deleteAll();
		waitFor("*:*", 0);
	}

	@Test
	public void aWriteThatFailsRaises() {
		SolrServerFactory factory = new SolrServerFactory();
		// Nothing listens on port 1. A queue of one and a single thread make the write fail right
		// away.
		factory.setServerURL("http://localhost:1/solr/collection1");
		factory.setQueueSize(1);
		factory.setThreadCount(1);
		BaseSolrImpl unreachable = new BaseSolrImpl();
		unreachable.setSolrServerFactory(factory);
		try {
			unreachable.add(doc("6", "title", "Fig", "x"));
			fail();
		} catch (RuntimeException e) {
			// The failure comes back as a RuntimeException that wraps the SolrServerException.
			assertTrue(e.getCause() instanceof SolrServerException);
		} finally {
			// Shuts down the factory's own clients even when the assertion fails.
			factory.shutdown();
		}
	}

	@Test
	public void suggestsTheFirstTermsAlternatives() throws Exception {
		String suggestions = null;
		// The suggester builds its index after the commit, so this polls until a suggestion
		// appears.
		for (int i = 0; i < 100 && suggestions == null; i++, Thread.sleep(100)) {
			suggestions = solr.suggest("ban");
		}
		// Suggestions come back as a JSON array text. A prefix with no terms yields null.
		assertEquals("[\"banana\"]", suggestions);
		assertNull(solr.suggest("zzz"));
	}

	@Test
	public void handsBackOneClientPerUrl() {
		SolrServerFactory factory = TestPlatform.bean("solrServerFactory");
		// The factory caches clients by URL: the same URL gives the same instance and a different
		// URL a new one.
		assertSame(factory.getCommonsHttpSolrServer("http://localhost:8983/solr/a"),
				factory.getCommonsHttpSolrServer("http://localhost:8983/solr/a"));
		assertNotSame(factory.getCommonsHttpSolrServer("http://localhost:8983/solr/a"),
				factory.getCommonsHttpSolrServer("http://localhost:8983/solr/b"));
	}

	@Test
	public void aSolrDatasetSearchesWithItsVarsSortAndHighlight() throws Exception {
		// Reloads the page configuration from the test folder so that page "solr" exists.
		ConfigShowData.getInstance().init(new File("src/test/resources/pages").getAbsolutePath());
		// Binds a request to the thread, as the page service runs within a request.
		TestPlatform.bindRequest();
		ShowService showService = TestPlatform.bean("showServiceImpl");
		Map<String, String> args = new HashMap<String, String>();
		// A title of "*" returns all three documents, in the data set's default order, 3, 2, 1.
		args.put("title", "*");
		Map data = showService.getPageData("solr", args);
		assertEquals("321", ids(data.get("docs")));
		assertEquals(3, ((Page) data.get("docspage")).getTotalCount());

		args.put("title", "apple");
		args.put("content", "bake");
		// With the title and content terms, only document 1 matches. The title comes back
		// highlighted with em tags.
		args.put("sort", "id asc");
		List docs = (List) showService.getPageData("solr", args).get("docs");
		assertEquals("1", ids(docs));
		assertTrue((String) ((Map) docs.get(0)).get("title"),
				((String) ((Map) docs.get(0)).get("title")).startsWith("<em>Apple</em>"));
	}
}
