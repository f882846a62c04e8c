/*
 * Gives the grid adapter the width and height of each cell.
 */
package cn.com.welnetro.driver.album;

public interface GridViewListener {

	public int getWidth();

	public int getHeight();

}
