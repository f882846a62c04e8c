/*
 * Serializable paged-list payload: the raw item list, a total count, and the page index, size and
 * count kept as strings.
 */
package cn.com.welnetro.driver.model;

import java.io.Serializable;
import java.util.List;

/**
 * 数据统计信息
 */
public class Datas implements Serializable {
	/**
	 * Explicit UID for serialization compatibility.
	 */
	private static final long serialVersionUID = -8739265386552442750L;
	// "items":[]
	private List<?> items;
	// "total":"0",
	private int total;
	// "pageIndex":"1",
	private String pageIndex;
	// "pageSize":"20",
	private String pageSize;
	// "pageCount":"0"
	private String pageCount;
	/**
	 * Items are typed List<?>, so callers must cast each element to the type they expect.
	 */
	public List<?> getItems() {
		return items;
	}
	/**
	 * total is an int while the page fields are strings, as the field comments show.
	 */
	public int getTotal() {
		return total;
	}
	public String getPageIndex() {
		return pageIndex;
	}
	public String getPageSize() {
		return pageSize;
	}
	public String getPageCount() {
		return pageCount;
	}
	public void setItems(List<?> items) {
		this.items = items;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}
	/**
	 * The page fields are quoted in the output; items print through the list's own toString.
	 */
	@Override
	public String toString() {
		return "Datas{" +
				"items=" + items +
				", total=" + total +
				", pageIndex='" + pageIndex + '\'' +
				", pageSize='" + pageSize + '\'' +
				", pageCount='" + pageCount + '\'' +
				'}';
	}
}
