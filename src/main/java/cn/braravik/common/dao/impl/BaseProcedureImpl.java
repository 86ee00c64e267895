/*
 * Runs a stored procedure through JdbcTemplate. The statement creator binds the string inputs to
 * positions 1 to n and registers one output parameter right after them. The callback executes the
 * call and reads that output as a ResultSet. It copies each row into a map keyed by lower-case
 * column name and returns the list of maps in row order.
 */
package cn.braravik.common.dao.impl;

import cn.braravik.common.dao.BaseProcedure;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.jdbc.core.CallableStatementCallback;
import org.springframework.jdbc.core.CallableStatementCreator;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 基础过程实现类。
 *
 */
@Service("baseProcedureImpl")
public class BaseProcedureImpl implements BaseProcedure {

    private JdbcTemplate jdbcTemplate;

    @Resource(name = "jdbcTemplate")
    public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    /**
     * 过程执行，此方法会忽视输入参数和返回参数的个数，返回参数只能有一个，可以是游标类型。
     *
     * @param storeProcedureName
     *            String - 存储过程名称
     * @param args
     *            List - 输入参数
     * @return List<Map<String, Object>> - 为简化设计，返回值会假设为游标类型。
     */
    @Override
    public List<Map<String, Object>> exec(final String storeProcedureName,
            final List<String> args) {

        // The output parameter comes after the inputs. With two args, positions 1 and 2 are inputs
        // and 3 is the output. args must be non-null.
        final int argNum = args.size() + 1;

        List resultList = (List) jdbcTemplate.execute(new CallableStatementCreator() {
            @Override
            public CallableStatement createCallableStatement(Connection con) throws SQLException {
                CallableStatement cs = null;
                try {
                    // The name is used as the whole call text, so it must have one placeholder per
                    // input plus one for the output, as in "{call p(?,?,?)}".
                    cs = con.prepareCall(storeProcedureName);
                    for (int i = 0; i < args.size(); i++) {
                        cs.setObject(i + 1, args.get(i));
                    }

                    // -10: Oracle游标类型
                    cs.registerOutParameter(argNum, -10);
                } catch (SQLException e) {
                    // SQL errors are rethrown, so JdbcTemplate raises them as DataAccessException.
                    throw e;
                }
                return cs;
            }
        }, new CallableStatementCallback() {
            @Override
            public Object doInCallableStatement(CallableStatement cs) throws SQLException {
                List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();
                ResultSet rs = null;
                try {
                    cs.execute();
                    // The cast requires the driver to return a ResultSet for that output
                    // parameter.
                    rs = (ResultSet) cs.getObject(argNum);

                    ResultSetMetaData rsmd = rs.getMetaData();
                    List<String> columnList = new ArrayList<String>();
                    // Column names are read once from the metadata, using one-based indices, and
                    // reused for every row.
                    for (int i = 1; i <= rsmd.getColumnCount(); i++) {
                        String columnName = rsmd.getColumnName(i);
                        columnList.add(columnName);
                    }

                    while (rs.next()) {
                        Map<String, Object> row = new HashMap<String, Object>();
                        for (int i = 0; i < columnList.size(); i++) {
                            String columnName = columnList.get(i);
                            // Reading by name returns the first column with that label.
                            // Lower-casing the key means names differing only in case, or repeated
                            // names, end up as one map entry.
                            Object column = rs.getObject(columnName);
                            row.put(columnName.toLowerCase(), column);
                        }
                        results.add(row);
                    }
                } catch (SQLException e) {
                    // On an SQL error, the error is rethrown instead of returning the rows so far.
                    throw e;
                } finally {
                    // A failure while closing is only printed, so it does not replace the result
                    // or an earlier exception. JdbcTemplate closes the statement itself.
                    try {
                        if (rs != null) {
                            rs.close();
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }

                return results;
            }

        });

        // The callback's Object result is returned as the rows list.
        return resultList;
    }
}
