// Stand-in for com.kofigyan.stateprogressbar:stateprogressbar's StateProgressBar, not served by any
// registry: an empty View (the app calls no method on it).
package com.kofigyan.stateprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StateProgressBar extends View {

    public StateProgressBar(Context context) {
        super(context);
    }

    public StateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
