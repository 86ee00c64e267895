/*
 * Names the entity and the code, name and parent-code properties from which one custom
 * dictionary's entries are read, in place of the default sys_dic table.
 */
package cn.braravik.frame.config;

/**
 * 自定义字典表：实体名、代码属性、名称属性、上级代码属性
 */
public class Dic {
	private String table;
	private String code;
	private String value;
	/**
	 * The name of the property that holds an entry's parent code, for dictionaries whose entries
	 * nest.
	 */
	private String superCode;

	public String getTable() {
		return table;
	}

	public void setTable(String table) {
		this.table = table;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getSuperCode() {
		return superCode;
	}

	public void setSuperCode(String superCode) {
		this.superCode = superCode;
	}
}
