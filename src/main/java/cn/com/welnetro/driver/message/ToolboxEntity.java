/*
 * Serializable pair of Android resource ids, one for a toolbox icon drawable and one for its name
 * string, read by the toolbox adapters.
 */
package cn.com.welnetro.driver.message;

import java.io.Serializable;

public class ToolboxEntity implements Serializable
{

	private static final long serialVersionUID = -4506843666903430848L;
	private int iconResId;
	private int nameResId;
	
	public int getIconResId() 
	{
		return iconResId;
	}
	public int getNameResId()
	{
		return nameResId;
	}
	public void setIconResId(int iconResId) 
	{
		this.iconResId = iconResId;
	}
	public void setNameResId(int nameResId) 
	{
		this.nameResId = nameResId;
	}
	
}
