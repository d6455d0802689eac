package be.dratara.android.util;

import android.content.Context;

import java.util.Locale;

/**
 * Gives the text of a translation key: the string resource TRL followed by the key in six
 * digits, for example 147 gives R.string.TRL000147.
 */
public final class TranslationHelper {

    private TranslationHelper() {
    }

    /**
     * A key without a string resource gives an empty text.
     */
    public static String getTranslation(Context context, int translationKey) {
        int id = context.getResources().getIdentifier(String.format(Locale.ROOT, "TRL%06d", translationKey), "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
