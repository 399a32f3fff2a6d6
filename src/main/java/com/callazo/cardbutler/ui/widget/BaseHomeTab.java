/*
 * Base for a horizontal row of home entries, one per HomeHeaderTabConfig. Subclasses give the item
 * layout, which must contain views with ids img and title. setData clears the row and, for each
 * config, sets the title, loads the image from app assets or through Glide, and opens the config's
 * link on a tap. Every entry gets an equal share of the row's width.
 */
package com.callazo.cardbutler.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.HomeHeaderTabConfig;
import com.callazo.cardbutler.utils.AppUtil;
import com.callazo.cardbutler.utils.IntentUtils;

import java.util.ArrayList;

/**
 * A row of home entries, one getResLayout() item per config: its image and title, opening its
 * link when tapped.
 */
public abstract class BaseHomeTab extends LinearLayout {

    public BaseHomeTab(Context context) {
        this(context, null);
    }

    public BaseHomeTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseHomeTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public abstract int getResLayout();

    public void setData(ArrayList<HomeHeaderTabConfig> configs) {
        removeAllViews();
        for (final HomeHeaderTabConfig config : configs) {
            // Inflated with a parent for its layout params but not attached, since addView below
            // attaches it with weighted params.
            View item = LayoutInflater.from(getContext()).inflate(getResLayout(), this, false);
            ImageView image = (ImageView) item.findViewById(R.id.img);
            ((TextView) item.findViewById(R.id.title)).setText(config.title);
            // Local configs name an asset file read directly into a bitmap; others are loaded by
            // Glide from imageUrl.
            if (config.isLocal) {
                image.setImageBitmap(AppUtil.loadAssetBitmap(getContext(), config.imageUrl));
            } else {
                Glide.with(getContext()).load(config.imageUrl).into(image);
            }
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The config is captured by the final loop variable, so each entry opens its
                    // own link.
                    IntentUtils.openUrl(getContext(), config.linkUrl);
                }
            });
            // Width 0 with weight 1 gives each entry an equal share of the row.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
