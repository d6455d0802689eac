/*
 * Sorts request arrays in place with two comparators: one by employee name with a tie-break, and
 * one by creation time with the newest first.
 */
package be.dratara.android.fragments.overview.request;

import be.dratara.framework.client.model.personnel.RequestAbsentBase;
import be.dratara.framework.client.model.personnel.RequestBase;

import java.util.Arrays;

public final class RequestSortHelper {

	private RequestSortHelper() {
		// Do nothing.
	}

	/** Sort request entries by employeename and creationDT in place. */
	public static void sortByEmployeeName(final RequestBase[] requests) {
		Arrays.sort(requests, (RequestBase leftRequest, RequestBase rightRequest) -> {
			// Sorts by employee name, ascending. On a tie, if the right request is an absence,
			// both are cast to absences and sorted by record label, ascending. Otherwise the newer
			// creation time comes first.
			int result = leftRequest.getEmployeeName().compareTo(rightRequest.getEmployeeName());
			if (result == 0) {
				if (rightRequest instanceof RequestAbsentBase) {
					result = ((RequestAbsentBase) (leftRequest)).getRecordLabel().compareTo(((RequestAbsentBase) (rightRequest)).getRecordLabel());
				} else {
					result = rightRequest.getCreationDT().compareTo(leftRequest.getCreationDT());
				}
			}

			return result;
		});
	}

	/** Sort request entries by creationDT in place. */
	public static void sortByCreationDT(final RequestBase[] requests) {
		// Comparing right to left reverses the order, so the newest requests come first; creation
		// times 1 and 2 sort as 2, 1.
		Arrays.sort(requests, (RequestBase leftRequest, RequestBase rightRequest) -> rightRequest.getCreationDT().compareTo(leftRequest.getCreationDT()));
	}
}
