package be.dratara.android.util;

/**
 * Makes a text safe as a file name.
 */
public final class FileNameCleaner {

    private FileNameCleaner() {
    }

    /**
     * Replaces every character other than letters, digits, '.', '-' and '_' with '_', so the
     * extension stays.
     */
    public static String cleanFileName(String name) {
        return name.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
