/*
 * A dialog-style activity whose only customisation is the guide-layer layout it inflates.
 */
package com.callazo.cardbutler.ui.activity;

import com.callazo.cardbutler.R;

public class MineGuideLayerActivity extends BaseDialogActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_guide_layer;
    }
}
