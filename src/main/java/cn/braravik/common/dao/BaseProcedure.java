/*
 * Runs a named stored procedure with string inputs and returns the rows as maps.
 */
package cn.braravik.common.dao;

import java.util.List;
import java.util.Map;

/**
 * 基础过程接口类。
 *
 */
public abstract interface BaseProcedure {

    public List<Map<String, Object>> exec(String storeProcedureName,
            List<String> args);

}
