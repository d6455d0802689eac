/*
 * Integer request codes; each value is distinct, so a result can be matched back to the request
 * that caused it.
 */
package be.dratara.android;

public final class ConstantsRequestCode {
    public static final int DATEPICKER = 0;
    public static final int FILTER = 1;
    public static final int CLOCKING_REQUEST = 2;
    public static final int MODELBASE_SEARCH_JOBSTART = 3;
    public static final int MODELBASE_SEARCH_VIRTUALCLOCK = 4;
    public static final int DOCUMENT_PICKER = 4886;

    private ConstantsRequestCode(){
        // private constructor to prevent instantiation
    }
}
