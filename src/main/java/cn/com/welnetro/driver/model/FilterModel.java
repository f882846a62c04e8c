/*
 * Text entry shown in a filter list: a selection flag, a title and an int icon value, where 0 is
 * the default for no icon set.
 */
package cn.com.welnetro.driver.model;

/**
 * 要显示在列表中的文本实例
 */
public class FilterModel {

    private boolean isSelected;

    private String filterTitle;

    private int filterIcon;

    /**
     * Sets the icon to 0, as the default would anyway; isSelected starts false and the title null.
     */
    public  FilterModel(){
        filterIcon = 0;
    }
    /**
     * Fills all three fields at once, with no checks.
     */
    public  FilterModel(boolean isSelected, String filterTitle,int filterIcon){
        this.isSelected = isSelected;
        this.filterTitle = filterTitle;
        this.filterIcon = filterIcon;
    }

    public int getFilterIcon() {
        return filterIcon;
    }

    public void setFilterIcon(int filterIcon) {
        this.filterIcon = filterIcon;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Stores the flag only; nothing here clears the selection on other entries.
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getFilterTitle() {
        return filterTitle;
    }

    public void setFilterTitle(String filterTitle) {
        this.filterTitle = filterTitle;
    }
}
