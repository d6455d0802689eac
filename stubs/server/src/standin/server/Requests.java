/*
 * Stand-in server (see StandInServer): what the stored absence and clocking requests add to an
 * employee's day.
 */
package standin.server;

import be.dratara.framework.client.model.DayDetail;

final class Requests {

    private Requests() {
    }

    /** Adds the requests that concern the detail's employee and day. */
    static void addToDay(Store store, DayDetail detail) {
    }
}
