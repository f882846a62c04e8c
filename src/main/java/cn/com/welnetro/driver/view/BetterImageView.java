/*
 * Adds nothing to ImageView. Its three constructors only pass context, attributes and default
 * style to the superclass, so it behaves exactly like a plain ImageView.
 */
package cn.com.welnetro.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Plain ImageView used by the image grids.
 */
public class BetterImageView extends ImageView {

	public BetterImageView(Context context) {
		super(context);
	}

	public BetterImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BetterImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
