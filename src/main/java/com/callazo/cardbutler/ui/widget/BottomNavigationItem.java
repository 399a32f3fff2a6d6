/*
 * A single tab view: getLayoutId supplies its layout, and bindData fills the title and icon from a
 * TablebarData. A set isSelect gives red text and the selected icon; otherwise the text is gray
 * and the normal icon is used.
 */
package com.callazo.cardbutler.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.TablebarData;
import com.callazo.cardbutler.utils.AppUtil;

public class BottomNavigationItem extends BaseBottomNavigationItem<TablebarData> {

    public BottomNavigationItem(Context context) {
        this(context, null);
    }

    public BottomNavigationItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Lays the icon and title side by side.
        setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bottom_navigation_item;
    }

    @Override
    public void bindData(int position, TablebarData data) {
        // Views are looked up on every bind rather than cached.
        TextView textView = (TextView) findViewById(R.id.title);
        ImageView imageView = (ImageView) findViewById(R.id.bottom_icon);
        textView.setText(data.name);
        textView.setTextColor(getContext().getResources().getColor(data.isSelect ?
                R.color.font_new_red : R.color.font_light_gray));
        // Remote icons load through Glide; local ones are read through AppUtil.loadAssetBitmap,
        // with iconSel or iconNor as the argument.
        if (!data.isLocal){
            Glide.with(getContext()).load(data.isSelect ? data.iconSel : data.iconNor).into(imageView);
        }else {
            imageView.setImageBitmap(AppUtil.loadAssetBitmap(getContext(), data.isSelect ? data.iconSel : data.iconNor));
        }
    }
}
