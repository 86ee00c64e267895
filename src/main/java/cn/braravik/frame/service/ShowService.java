package cn.braravik.frame.service;

import cn.braravik.common.service.BaseService;

import java.util.Map;

public interface ShowService extends BaseService
{
    /**
     * 获取view的页面数据
     * @param String code：view的唯一标识
     * @param Map args：页面参数
     */
    public Map getPageData(String code,Map args) throws Exception;
}
