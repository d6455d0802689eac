/*
 * Turns the status check boxes of a FilterFragment into a list of status strings. There is one
 * method for the personnel settings and one for the group settings, and each tests its own six
 * flags against the current activity. Both add the six statuses in the same fixed order, and
 * return an empty list when no flag is set.
 */
package be.dratara.android.fragments.overview.request;

import android.app.Activity;

import be.dratara.android.fragments.filter.FilterFragment;
import be.dratara.framework.client.enumerators.Status;

import java.util.ArrayList;
import java.util.List;

public final class StatusFilterHelper {

	private StatusFilterHelper() {
		// Do nothing.
	}

	/** Add configured personnel filter entries to a list and return this */
	public static List<String> getPersonnelStatusFilter(final FilterFragment filterFragment, final Activity currentActivity) {
		// The order is approved, cancelled, changed, denied, error, pending. For example, if only
		// approved and pending are set, the result is RequestApproved then RequestPending, each as
		// its toString value.
		final List<String> statusFilter = new ArrayList<>();
		if (filterFragment.isAbsencesApprovedPersonnel(currentActivity)) statusFilter.add(Status.RequestApproved.toString());
		if (filterFragment.isAbsencesCancelledPersonnel(currentActivity)) statusFilter.add(Status.RequestCancel.toString());
		if (filterFragment.isAbsencesModifiedPersonnel(currentActivity)) statusFilter.add(Status.RequestChanged.toString());
		if (filterFragment.isAbsencesRejectedForPersonnel(currentActivity)) statusFilter.add(Status.RequestDenied.toString());
		if (filterFragment.isAbsencesErrorForPersonnel(currentActivity)) statusFilter.add(Status.Error.toString());
		if (filterFragment.isAbsencesPendingForPersonnel(currentActivity)) statusFilter.add(Status.RequestPending.toString());

		return statusFilter;
	}

	/** Add configured group filter entries to a list and return this */
	public static List<String> getGroupStatusFilter(final FilterFragment filterFragment, final Activity currentActivity) {
		// Uses the same status mapping and order as the personnel method, but reads the group
		// flags.
		final List<String> statusFilter = new ArrayList<>();
		if (filterFragment.isAbsencesApprovedGroup(currentActivity)) statusFilter.add(Status.RequestApproved.toString());
		if (filterFragment.isAbsencesCancelledGroup(currentActivity)) statusFilter.add(Status.RequestCancel.toString());
		if (filterFragment.isAbsencesModifiedGroup(currentActivity)) statusFilter.add(Status.RequestChanged.toString());
		if (filterFragment.isAbsencesRejectedForGroup(currentActivity)) statusFilter.add(Status.RequestDenied.toString());
		if (filterFragment.isAbsencesErrorForGroup(currentActivity)) statusFilter.add(Status.Error.toString());
		if (filterFragment.isAbsencesPendingForGroup(currentActivity)) statusFilter.add(Status.RequestPending.toString());

		return statusFilter;
	}

}
