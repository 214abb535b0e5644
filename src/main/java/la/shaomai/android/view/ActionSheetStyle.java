/*
 * Holds an action sheet's default look: drawables, text colours and dip-based sizes converted to
 * pixels once at construction. Only the cancel background is resolved further, from the theme,
 * when the caller reads it.
 */
package la.shaomai.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;

import la.shaomai.android.R;

class ActionSheetStyle {

    /**
     * The cancel, other and destructive backgrounds all reference the same ColorDrawable instance
     * as buttonBackground until reassigned. A ColorDrawable is not a StateListDrawable, so with
     * these defaults getCancelBackground returns it unchanged.
     */
    public ActionSheetStyle(Context context) {
        this.context = context;

        // default values
        normalBackground = new ColorDrawable(0);
        pressedBackground = new ColorDrawable(0xff000000);
        buttonBackground = new ColorDrawable(0xff888888);
        cancelBackground = buttonBackground;
        otherBackground = buttonBackground;
        destructiveBackground = buttonBackground;

        buttonTextColor = 0xFFFFFFFF;
        cancelTextColor = 0xFF000000;

        // Sizes are pixels, and dipToPx truncates: 2dip at density 2.625 is 5.25, so 5.
        titlePadding = dipToPx(20);
        dividerHeight = dipToPx(2);
        buttonPadding = dipToPx(10);
        titleTextSize = dipToPx(16);
    }

    Drawable normalBackground;
    Drawable pressedBackground;
    Drawable buttonBackground;
    Drawable cancelBackground;
    Drawable otherBackground;
    Drawable destructiveBackground;

    int buttonTextColor;
    int cancelTextColor;
    int titlePadding;
    int dividerHeight;
    int buttonPadding;
    float titleTextSize;

    private Context context;

    /**
     * Needs the context set before the first call, which is why the constructor assigns it first.
     */
    private int dipToPx(int dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dipValue, context.getResources().getDisplayMetrics());
    }

    public Drawable getCancelBackground() {
        // Only a StateListDrawable is replaced from the theme; any other drawable is returned as
        // set. The replacement stays in the field, and the TypedArray is recycled after the cancel
        // background is read.
        if (cancelBackground instanceof StateListDrawable) {
            Resources.Theme theme = context.getTheme();
            // Reads the ActionSheet styleable through the actionSheetStyle theme attribute, with
            // no attribute set and no fallback style resource.
            int defStyle = R.attr.actionSheetStyle;
            TypedArray a = theme.obtainStyledAttributes(null,
                    R.styleable.ActionSheet, defStyle, 0);
            cancelBackground = a.getDrawable(R.styleable.ActionSheet_cancelButtonBackground);
            a.recycle();
        }
        return cancelBackground;
    }
}
