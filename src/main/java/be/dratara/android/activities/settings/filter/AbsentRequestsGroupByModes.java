/*
 * Two grouping modes, ABSENCE and EMPLOYEE, each exposing a fixed integer code through getValue.
 */
package be.dratara.android.activities.settings.filter;

public enum AbsentRequestsGroupByModes {
    ABSENCE(0),
    EMPLOYEE(1);

    private int value;

    AbsentRequestsGroupByModes(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
