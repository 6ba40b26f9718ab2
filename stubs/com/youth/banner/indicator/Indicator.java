// Stand-in for youth Banner's Indicator: told the page count and the selected real position.
package com.youth.banner.indicator;

import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.listener.OnPageChangeListener;

public interface Indicator extends OnPageChangeListener {
    IndicatorConfig getIndicatorConfig();

    void onPageChanged(int count, int currentPosition);
}
