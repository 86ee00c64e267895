/*
 * Wraps SolrJ indexing and search calls behind the BaseSolr interface. Writes (add, delete,
 * optimize) take the factory's concurrent update server, and each finishes with a commit or
 * optimize that passes false for waitFlush and waitSearcher, so it does not wait for the flush or
 * for a new searcher. Reads take the HTTP server, build a SolrQuery, and turn the resulting
 * SolrDocuments into maps through DocumentConvert. When the query throws SolrServerException, they
 * print the stack trace and return null. solrServerFactory must be set through
 * setSolrServerFactory before any add, delete, optimize, query or suggest call, because each of
 * them dereferences it.
 */
package cn.braravik.common.solr.impl;

import cn.braravik.common.solr.BaseSolr;
import cn.braravik.common.solr.DocumentConvert;
import cn.braravik.common.solr.SolrBean;
import cn.braravik.common.solr.SolrServerFactory;
import cn.braravik.common.view.Page;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrServer;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.client.solrj.response.SpellCheckResponse;
import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrDocumentList;
import org.apache.solr.common.SolrInputDocument;

public class BaseSolrImpl implements BaseSolr {

    // 定义solr的服务工厂类
    protected SolrServerFactory solrServerFactory;

    /**
     * @return the solrServerFactory
     */
    public SolrServerFactory getSolrServerFactory() {
        return solrServerFactory;
    }


    /**
     * @param solrServerFactory
     *            the solrServerFactory to set
     */
    public void setSolrServerFactory(SolrServerFactory solrServerFactory) {
        this.solrServerFactory = solrServerFactory;
    }

    /* (non-Javadoc)
     * @see cn.braravik.common.solr.BaseSolr#add(java.util.Collection)
     */
    @Override
    public void add(Collection<Map<String, Object>> maps) {
        SolrServer server = solrServerFactory.getConcurrentUpdateSolrServer();
        // Each map becomes one SolrInputDocument, so the whole collection goes to Solr in a single
        // add request and is covered by a single commit.
        Collection<SolrInputDocument> docs = DocumentConvert.Map2Document(maps);
        try {
            server.add(docs);
            server.commit(false, false); // 异步提交
        } catch (SolrServerException e) {
            // Failures are rethrown here and in every update method below, so callers see that
            // the write failed.
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /* (non-Javadoc)
     * @see cn.braravik.common.solr.BaseSolr#add(java.util.Map)
     */
    @Override
    public void add(Map<String, Object> map) {
        SolrServer server = solrServerFactory.getConcurrentUpdateSolrServer();
        SolrInputDocument doc = DocumentConvert.Map2Document(map);
        try {
            server.add(doc);// 添加索引
            server.commit(false, false); // 异步提交
        } catch (SolrServerException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /* (non-Javadoc)
     * @see cn.braravik.common.solr.BaseSolr#deleteAll()
     */
    @Override
    public void deleteAll() {
        SolrServer server = solrServerFactory.getConcurrentUpdateSolrServer();
        try {
            // The query *:* matches every document, so after the commit the index is empty.
            server.deleteByQuery("*:*");
            server.commit(false,false);
        } catch (SolrServerException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /* (non-Javadoc)
     * @see cn.braravik.common.solr.BaseSolr#deleteById(java.util.List)
     */
    @Override
    public void deleteById(List<String> ids) {
        SolrServer server = solrServerFactory.getConcurrentUpdateSolrServer();

        try {
            server.deleteById(ids);
            server.commit(false,false);
        } catch (SolrServerException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /* (non-Javadoc)
     * @see cn.braravik.common.solr.BaseSolr#deleteById(java.lang.String)
     */
    @Override
    public void deleteById(String id) {
        SolrServer server = solrServerFactory.getConcurrentUpdateSolrServer();

        try {
            server.deleteById(id);
            server.commit(false, false);
        } catch (SolrServerException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /* (non-Javadoc)
     * @see cn.braravik.common.solr.BaseSolr#deleteByQuery(java.lang.String)
     */
    @Override
    public void deleteByQuery(String query) {
        SolrServer server = solrServerFactory.getConcurrentUpdateSolrServer();
        try {
            server.deleteByQuery(query);
            server.commit(false, false);
        } catch (SolrServerException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    // 优化SOLR SYSTEM
    @Override
    public void optimize() {
        SolrServer server = solrServerFactory.getConcurrentUpdateSolrServer();

        try {
            System.out.println("开始优化 SOLR SYSTEM ... ...");
            long now = System.currentTimeMillis();

            // The elapsed time printed below uses integer division on milliseconds, so a 2900 ms
            // call prints as 2 seconds.
            server.optimize(false, false);

            System.out.println("优化 SOLR SYSTEM 完毕， 花费时间："
                    + ((System.currentTimeMillis() - now) / 1000) + "秒");
        } catch (SolrServerException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Passes the keyword as the raw q parameter with no start or rows, so the server's defaults
     * decide how many documents come back. The result map holds "total", which is numFound (every
     * match, not only the returned rows) narrowed to int, and "list", the documents converted to
     * maps.
     */
    @Override
    public Map<String, Object> query(String keyword) {

        SolrServer server = solrServerFactory.getHttpSolrServer(); //单机版

        SolrQuery query = new SolrQuery();
        query.setQuery(keyword);

        QueryResponse response = null;
        try {
            response = server.query(query);
        } catch (SolrServerException e) {
            e.printStackTrace();
            return null;
        }
        SolrDocumentList sdl = response.getResults();
        int totalCount = Long.valueOf(sdl.getNumFound()).intValue();
        Map<String, Object> map = new HashMap<String,Object>();
        map.put("total", totalCount);
        map.put("list", DocumentConvert.Document2Map(sdl));
        return map;
    }

    /*
     * (non-Javadoc)
     * @see cn.braravik.common.solr.BaseSolr#query(java.lang.String, int, int)
     */
    @Override
    public Map<String, Object> query(String keyword, int start, int rows) {
        // start is a zero-based offset and rows is the page size. For example, start 20 with rows
        // 10 returns matches 21 to 30, while "total" still counts all matches.
        SolrServer server = solrServerFactory.getHttpSolrServer(); //单机版

        SolrQuery query = new SolrQuery();
        query.setQuery(keyword);
        query.setStart(start);
        query.setRows(rows);

        QueryResponse response = null;
        try {
            response = server.query(query);
        } catch (SolrServerException e) {
            e.printStackTrace();
            return null;
        }
        SolrDocumentList sdl = response.getResults();
        int totalCount = Long.valueOf(sdl.getNumFound()).intValue();
        Map<String, Object> map = new HashMap<String,Object>();
        map.put("total", totalCount);
        map.put("list", DocumentConvert.Document2Map(sdl));
        return map;
    }

    /**
     * Builds the query from the bean: the keyword, or match-all when it is blank, plus sort pairs,
     * highlighting and paging. It then copies highlight text into the documents and returns "list"
     * together with a Page in "page".
     */
    @Override
    public Map<String, Object> query(SolrBean solrBean) {
        SolrServer server = solrServerFactory.getHttpSolrServer(); //单机版

        SolrQuery query = new SolrQuery();
        //设置查询关键字
        if (StringUtils.isBlank(solrBean.getKeyword())) {
            query.setQuery("*:*");// 查询所有
        } else {
            query.setQuery(solrBean.getKeyword());
        }
        //设置排序字段和排序方式
        if (solrBean.getSortField()!=null && solrBean.getFlag()!=null) {
            // getSortField and getFlag are parallel arrays: index i pairs a field with a
            // direction, where true means ascending. The loop runs over the sort field array's
            // length, and a pair with a null field or null flag is skipped.
            for (int i = 0; i < solrBean.getSortField().length; i++) {
                if (solrBean.getSortField()[i]!=null && solrBean.getFlag()[i]!=null) {
                    if (solrBean.getFlag()[i]) {//升序
                        query.addSortField(solrBean.getSortField()[i], SolrQuery.ORDER.asc);
                    } else {//降序
                    query.addSortField(solrBean.getSortField()[i], SolrQuery.ORDER.desc);
                }
                }
            }
        }
        //设置高亮
        if (solrBean.getHighlight()!=null) {
            // The highlight field names are joined into a single hl.fl value, so
            // {"title","content"} becomes "title,content".
            String highlight = StringUtils.join(solrBean.getHighlight(),",");
            query.setParam("hl", "true");
            query.setParam("hl.fl", highlight);
            if (!StringUtils.isBlank(solrBean.getPrefix())) {
                query.setHighlightSimplePre(solrBean.getPrefix());
            }
            if (!StringUtils.isBlank(solrBean.getSuffix())) {
                query.setHighlightSimplePost(solrBean.getSuffix());
            }
            // A fragment size is only sent when it is above 10; otherwise the server's own
            // fragment size applies.
            if (solrBean.getFragSize() > 10) {
                query.setHighlightFragsize(solrBean.getFragSize());
            }
        }

        //设置分页参数
        int start = (solrBean.getPageNo()-1) * solrBean.getPageSize();
        // pageNo counts from 1, so pageNo 3 with pageSize 10 gives start 20 and fetches rows 21 to
        // 30.
        query.setStart(start);
        query.setRows(solrBean.getPageSize());

        //执行查询
        QueryResponse response = null;
        try {
            response = server.query(query);
        } catch (SolrServerException e) {
            System.out.println("执行solr搜索错误：");
            e.printStackTrace();
            return null;
        }
        SolrDocumentList sdl = response.getResults();

        //遍历添加高亮内容
        String[] highlights = solrBean.getHighlight();
        if (solrBean.getHighlight()!=null){
            // Highlighting is keyed first by the document's id and then by field name, which is
            // why each document's "id" value is read as a String below.
            Map<String, Map<String, List<String>>> highlightMap = response.getHighlighting();
            for (int i = 0; i < sdl.size(); i++) {
                SolrDocument sd = sdl.get(i);
                String id = (String) sd.get("id"); // 获得id
                for (int j = 0; j < highlights.length; j++) {
                    if (highlightMap.get(id).get(highlights[j].trim()) == null) {
                        // 当前字段不存在高亮，截取原值
                        String h = highlights[j].trim();
                        Object o = sd.getFieldValue(h);
                        String f = o == null ? null : String.valueOf(o);
                        // fragSize also caps fields that got no highlight: with fragSize 100, a
                        // 300-character value keeps its first 100 characters. A null or blank
                        // value, or a fragSize that is not sent (10 or less), leaves it as it is.
                        String f2 = solrBean.getFragSize() > 10
                                ? StringUtils.substring(f, 0, solrBean.getFragSize()) : f;
                        if (!StringUtils.isBlank(f)) {
                            sd.setField(h, f2);
                        }
                    } else {
                            // 当前字段存在高亮，去掉列表的方括号
                            String s = String.valueOf(highlightMap.get(id).get(highlights[j].trim()));
                            // The highlight value is a List of fragments, and String.valueOf
                            // renders it as "[a, b]". Removing the first and last character leaves
                            // the fragments joined by ", ", so ["<em>solr</em> guide"] becomes
                            // "<em>solr</em> guide".
                            s = s.substring(1, s.length() - 1);
                            sd.setField(highlights[j].trim(), s);
                    }
                }
            }
        }

        // Conversion runs after the highlight loop has overwritten field values, so the returned
        // maps carry the highlighted or shortened text.
        List<Map<String, Object>> results = DocumentConvert.Document2Map(sdl);
        int totalCount = Long.valueOf(sdl.getNumFound()).intValue();
        // Page receives the int total along with the bean's pageNo and pageSize, so it reflects
        // all matches rather than only this page.
        Page page = new Page(totalCount,solrBean.getPageNo(),solrBean.getPageSize());
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("list", results);
        map.put("page", page);
        return map;
    }

    /* (non-Javadoc)
     * @see cn.braravik.common.solr.BaseSolr#suggest(java.lang.String)
     */
    @Override
    public String suggest(String token) {
        SolrServer server = solrServerFactory.getHttpSolrServer(); //单机版

        SolrQuery query = new SolrQuery();
        // The qt parameter selects the request handler at the /suggest path, and the token is sent
        // as q.
        query.set("qt", "/suggest"); //设置solrconfig中suggest名称
        query.set("q", token); //输入内容

        QueryResponse response = null;
        try {
            response = server.query(query);
        } catch (SolrServerException e) {
            e.printStackTrace();
            return null;
        }
        // The method returns null when the response has no spellcheck section or no suggestions.
        // Otherwise only the first suggestion is used, and its alternatives are serialized by Gson
        // as a JSON array, for example ["solr","solrj"].
        SpellCheckResponse spellCheckResponse = response.getSpellCheckResponse();
        if (spellCheckResponse==null) return null;
        List<SpellCheckResponse.Suggestion> suggestionList = spellCheckResponse.getSuggestions();
        if (suggestionList==null || suggestionList.size()<1) return null;
        SpellCheckResponse.Suggestion suggestion = suggestionList.get(0);

        Gson gson = new Gson();
        String result = gson.toJson(suggestion.getAlternatives());
        return result;
    }
}
