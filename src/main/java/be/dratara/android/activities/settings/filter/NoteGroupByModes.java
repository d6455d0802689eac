/*
 * Numeric codes 0 and 1 for the two note grouping modes, read through getValue.
 */
package be.dratara.android.activities.settings.filter;

public enum NoteGroupByModes
{
    NOTETYPE(0),
    EMPLOYEE(1);

    private int value;

    NoteGroupByModes(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }
}
