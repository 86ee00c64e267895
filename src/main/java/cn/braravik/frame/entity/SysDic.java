/*
 * JPA entity for the default dictionary table sys_dic. Each row is one code of one dictionary type
 * with its display name. The id is assigned by the caller, since no generator is declared.
 */
package cn.braravik.frame.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 默认字典表sys_dic
 */
@Entity
@Table(name = "sys_dic")
public class SysDic {
	/**
	 * The caller sets the key. The transaction test builds it as "bt" plus the code.
	 */
	@Id
	private String id;
	/**
	 * The dictionary that a row belongs to. Dictionary lookups by type group rows on this column.
	 */
	@Column(name = "dic_type")
	private String dicType;// 字典类型
	@Column(name = "dic_code")
	private String dicCode;// 代码
	@Column(name = "dic_value")
	private String dicValue;// 名称

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDicType() {
		return dicType;
	}

	public void setDicType(String dicType) {
		this.dicType = dicType;
	}

	public String getDicCode() {
		return dicCode;
	}

	public void setDicCode(String dicCode) {
		this.dicCode = dicCode;
	}

	public String getDicValue() {
		return dicValue;
	}

	public void setDicValue(String dicValue) {
		this.dicValue = dicValue;
	}
}
