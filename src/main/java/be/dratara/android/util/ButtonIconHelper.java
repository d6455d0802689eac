/*
 * Puts white FontAwesome icons on buttons, either as the top compound drawable or inline at the
 * start of the label. A shared helper builds a square icon sized in dp and converted to pixels.
 */
package be.dratara.android.util;

import android.app.Activity;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.widget.Button;

import be.dratara.android.R;
import be.dratara.android.util.fontawesome.IconDrawable;
import be.dratara.android.util.fontawesome.fa.FontAwesomeIcons;

public final class ButtonIconHelper {

    private ButtonIconHelper(){}

    /**
     * A 40 dp icon is placed above the label.
     */
    public static void setButtonIconTop(Button button, FontAwesomeIcons icon, Resources res, Activity activity){

        IconDrawable icondrawable = createFontAwesomeIcon(40, activity, icon, res);

        // setCompoundDrawables draws only drawables whose bounds are already set, which is why the
        // helper sets them.
        button.setCompoundDrawables(null, icondrawable, null, null);

    }

    /**
     * Gives a 20 dp icon inline before the text.
     */
    public static void setButtonIconLeft(String text, Button button, FontAwesomeIcons icon, Resources res, Activity activity){

        IconDrawable icondrawable = createFontAwesomeIcon(20, activity, icon, res);

        // The leading space is a placeholder. The ImageSpan over range 0 to 1 draws the icon in
        // place of that one character, and the given text follows.
        Spannable buttonLabel = new SpannableString(" " + text);
        buttonLabel.setSpan(new ImageSpan(icondrawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        button.setText(buttonLabel);

    }

    private static IconDrawable createFontAwesomeIcon(int fontdp, Activity activity, FontAwesomeIcons icon, Resources res){

        IconDrawable icondrawable = new IconDrawable(activity, icon);

        icondrawable.colorRes(R.color.white);

        // Converts dp to pixels with the display density. For example, 40 dp at density 2.0 gives
        // an 80 by 80 pixel icon.
        int fontpx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, fontdp, res.getDisplayMetrics());

        icondrawable.setBounds(0, 0, fontpx, fontpx);

        return icondrawable;
    }

}
