// Stand-in for youth Banner's IndicatorConfig: what the indicator draws.
package com.youth.banner.config;

public class IndicatorConfig {
    public int indicatorSize;
    public int currentPosition;
    public int normalWidth = 10;
    public int selectedWidth = 20;
    public int height = 10;
    public int space = 10;
    public int radius;
    public int normalColor = 0x88ffffff;
    public int selectedColor = 0x88000000;

    public IndicatorConfig setRadius(int radius) {
        this.radius = radius;
        return this;
    }
}
