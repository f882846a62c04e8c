/*
 * Pairs an integer filter value with its display name for a dropdown filter list; the only
 * constructor sets both, so there is no no-argument constructor.
 */
package cn.com.welnetro.driver.model;

import java.io.Serializable;

/**
 * 下拉筛选列表中的一项：条件值与显示名称
 */
public class DropdownListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	// 条件值
	private int id;
	// 显示名称
	private String name;

	public DropdownListItem(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
