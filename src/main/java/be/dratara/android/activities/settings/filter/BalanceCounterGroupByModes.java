/*
 * Two grouping modes, DESCRIPTION and EMPLOYEE, each exposing a fixed integer code through
 * getValue.
 */
package be.dratara.android.activities.settings.filter;

public enum BalanceCounterGroupByModes {
    DESCRIPTION(0),
    EMPLOYEE(1);

    private int value;

    BalanceCounterGroupByModes(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
