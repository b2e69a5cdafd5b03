/*
 * Item that can be checked, and whose options may be mutually exclusive.
 */
package app.checkable;

public interface CheckableItem {

    boolean isChecked();

    void setChecked(boolean isChecked);

    /**
     * 勾选子项是否互斥
     */
    boolean isMutual();

}
