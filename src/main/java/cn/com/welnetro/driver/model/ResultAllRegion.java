package cn.com.welnetro.driver.model;

/**
 * 全部地区接口的返回结果。datas is kept as the raw JSON text of the region tree, which the caller
 * caches as it is.
 */
public class ResultAllRegion extends ResultBase {

	private static final long serialVersionUID = 1L;

	// 地区数据（JSON文本）
	private String datas;

	public void setResult(int result) {
		this.result = result;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDatas() {
		return datas;
	}

	public void setDatas(String datas) {
		this.datas = datas;
	}
}
