/*
 * Wraps one page of list data, held as a Datas object, on top of the ResultBase fields.
 */
package cn.com.welnetro.driver.model;

/**
 * 分页列表接口的返回结果
 */
public class ResultDatas extends ResultBase {

	private static final long serialVersionUID = 1L;

	// 分页数据
	private Datas datas;

	public Datas getDatas() {
		return datas;
	}

	public void setDatas(Datas datas) {
		this.datas = datas;
	}
}
