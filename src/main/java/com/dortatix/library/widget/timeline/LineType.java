/*
 * Defines four int constants, 0x00 through 0x03, and has no methods or instance state.
 */
package com.dortatix.library.widget.timeline;

/**
 * 竖线类型
 */

public class LineType {

    public final static int NORMAL = 0x00;
    public final static int BEGIN = 0x01;
    public final static int END = 0x02;
    public final static int ONLYONE = 0x03;
}
