/*
 * Configures one query page: its code, its view address, its export template, and its data sets in
 * the order they were added.
 */
package cn.braravik.frame.config;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询页面：代码、页面地址、导出模板及数据集
 */
public class Webpage {
	private String code;
	private String url;
	private String xls;
	/**
	 * Kept in insertion order. The platform test expects datasets.get(0) of the "dic" page to be
	 * named "dics".
	 */
	private List<Dataset> datasets = new ArrayList<Dataset>();

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getXls() {
		return xls;
	}

	public void setXls(String xls) {
		this.xls = xls;
	}

	public List<Dataset> getDatasets() {
		return datasets;
	}

	public void addDataset(Dataset dataset) {
		// Appends without checking names, so two data sets with the same name both stay.
		datasets.add(dataset);
	}
}
