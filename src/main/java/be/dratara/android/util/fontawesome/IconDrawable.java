package be.dratara.android.util.fontawesome;

import android.content.Context;

import be.dratara.android.util.fontawesome.fa.FontAwesomeIcons;

/**
 * A FontAwesome icon drawn as a Drawable, by android-iconify.
 */
public class IconDrawable extends com.joanzapata.iconify.IconDrawable {

    public IconDrawable(Context context, FontAwesomeIcons icon) {
        super(context, icon.getIcon());
    }

    /**
     * @param iconKey the icon's key, as "fa-calendar"
     */
    public IconDrawable(Context context, String iconKey) {
        super(context, iconKey);
    }

    @Override
    public IconDrawable colorRes(int colorResId) {
        super.colorRes(colorResId);
        return this;
    }

    @Override
    public IconDrawable actionBarSize() {
        super.actionBarSize();
        return this;
    }
}
