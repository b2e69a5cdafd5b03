// Stand-in for the jsc.kit WheelView library: one text entry of a wheel.
package jsc.kit.wheel.base;

public class WheelItem {
    private final String label;

    public WheelItem(String label) {
        this.label = label;
    }

    public String getShowText() {
        return label;
    }
}
