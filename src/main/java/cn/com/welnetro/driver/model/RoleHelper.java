/*
 * Declares access to a string id and an int role for a role-bearing object.
 */
package cn.com.welnetro.driver.model;

public interface RoleHelper {
	String getRoleId();

	void setRoleId(String roleId);

	int getRole();

	void setRole(int role);
}
