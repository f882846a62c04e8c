/*
 * Extends ResultBase with the text of a system clause, which is HTML and is kept here without any
 * processing.
 */
package cn.com.welnetro.driver.model;

/**
 * 系统条款内容
 */
public class ResultClauseGetSystemClause extends ResultBase {

	private static final long serialVersionUID = 1L;

	// 条款内容（HTML）
	private String clauseContent;

	public String getClauseContent() {
		return clauseContent;
	}

	public void setClauseContent(String clauseContent) {
		this.clauseContent = clauseContent;
	}
}
