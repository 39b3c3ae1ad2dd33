// Stand-in for com.smarteist:autoimageslider's SliderAnimations, not served by any registry.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
