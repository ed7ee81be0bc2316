/* Stand-in for ElasticViews' ElasticImageView (not served by any registry): a plain clickable
 * image button, without the elastic animation. */
package com.skydoves.elasticviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ElasticImageView extends ImageView {

    public ElasticImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
