/*
 * Subclass of ClassicsHeader whose one-argument constructor delegates with a null attribute set to
 * the two-argument constructor, which calls the parent.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.header.ClassicsHeader;


public class ClassicsHeader2 extends ClassicsHeader {
    public ClassicsHeader2(Context context) {
        this(context, null);
    }

    public ClassicsHeader2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
