package be.dratara.android.util.fontawesome;

import com.joanzapata.iconify.fonts.FontAwesomeModule;

/**
 * Registers the FontAwesome font with android-iconify.
 */
public final class Iconify {

    private Iconify() {
    }

    /**
     * Safe to call more than once: android-iconify keeps a font only once.
     */
    public static void initializeAllFontAwesomeModules() {
        com.joanzapata.iconify.Iconify.with(new FontAwesomeModule());
    }
}
