// Stand-in for the colour picker library's view: only holds the wheel types.
package com.flask.colorpicker;

public class ColorPickerView {

    /** Wheel types. */
    public enum c_2 {
        FLOWER, CIRCLE
    }
}
