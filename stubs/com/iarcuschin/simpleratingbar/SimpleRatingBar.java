package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Stand-in for the simpleratingbar library's SimpleRatingBar, which no registry here serves: a
 * plain RatingBar that the layouts inflate and the info screens set with setRating(float).
 */
public class SimpleRatingBar extends RatingBar {
    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
