// Stand-in for com.smarteist:autoimageslider's IndicatorAnimationType, not served by any registry.
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    SCALE_DOWN
}
