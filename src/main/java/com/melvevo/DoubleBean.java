/*
 * Callee writes a result with setValue, caller reads it back with getValue; value starts at 0.0.
 */
package com.melvevo;

/**
 * <b>类名称：</b>DoubleBean<br>
 * <b>类描述：</b>double 的可变容器，作为输出参数使用<br>
 */
public class DoubleBean {
    private double value;

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
