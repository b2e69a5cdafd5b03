/*
 * Horizontal LinearLayout whose children line up from the left and are vertically centred; this
 * setup runs only in the two-argument constructor used for XML inflation.
 */
package com.valrifen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class ActivityTagView extends LinearLayout
{

	public ActivityTagView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		
		initAttributes();
	}
	
	private void initAttributes()
	{
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
	}
	
}
