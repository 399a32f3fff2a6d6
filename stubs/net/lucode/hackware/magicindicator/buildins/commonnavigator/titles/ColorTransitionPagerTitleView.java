// Stand-in for the MagicIndicator library's ColorTransitionPagerTitleView (unserved): a centred text
// title whose color moves between the normal and selected colors; written from callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ColorTransitionPagerTitleView extends TextView implements IPagerTitleView {
    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();
    private int normalColor, selectedColor;

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
        // Only centred gravity is set, unlike the library's title, which is also single-line with
        // end ellipsis and horizontal padding.
        setGravity(Gravity.CENTER);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public void onLeave(int index, int totalCount, float percent, boolean leftToRight) {
        setTextColor((Integer) EVALUATOR.evaluate(percent, selectedColor, normalColor));
    }

    @Override
    public void onEnter(int index, int totalCount, float percent, boolean leftToRight) {
        setTextColor((Integer) EVALUATOR.evaluate(percent, normalColor, selectedColor));
    }
}
