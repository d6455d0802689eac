/*
 * Shows a list of remarks that travel in the fragment arguments as JSON. newInstance writes the
 * remarks as a Remark array string under "remarks". Once the activity exists, initializeFragment
 * creates a fresh adapter, reads the string back into a Remark array and adds each remark to that
 * adapter.
 */
package be.dratara.android.fragments.overview.request;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import be.dratara.android.R;
import be.dratara.android.fragments.BaseFragment;
import be.dratara.android.json.JsonMapper;
import be.dratara.android.util.Log;
import be.dratara.framework.client.model.general.Remark;

import java.util.ArrayList;

public class RequestRemarksFragment extends BaseFragment {

	private RequestRemarksAdapter requestRemarksAdapter;

	/** Create a RequestRemarksFragment holding the given remarks as arguments. */
	public static final RequestRemarksFragment newInstance(final ArrayList<Remark> requestInfoList, final Activity parentActivity) {
		// Create a new RequestRemarksFragment instance.
		final RequestRemarksFragment fragment = new RequestRemarksFragment();

		// Create and store the bundle arguments to the fragment.
		final Bundle args = new Bundle();
		// The list is turned into an array so it can be read back as Remark[]; the key must match
		// the one initializeFragment reads.
		args.putString("remarks", new JsonMapper<>(parentActivity).write(requestInfoList.toArray(new Remark[requestInfoList.size()])));
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		Log.info("RequestRemarksFragment::onCreateView", this);
		return inflater.inflate(R.layout.fragment_request_remarks, container, false);
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Filling runs in onActivityCreated, when both the view created in onCreateView and the
		// activity are available to the callbacks.
		initializeFragment();
	}

	private void initializeFragment() {
		Log.info("RequestRemarksFragment::initializeFragment", this);
		getAvailableView((final View rootView) ->
			getAvailableActivity((final FragmentActivity currentActivity) -> {
				final ListView listView = rootView.findViewById(R.id.requestremarks_list);

				// A new adapter is created each time, so the clear below runs on an empty list;
				// the notify still makes the list redraw straight away.
				this.requestRemarksAdapter = new RequestRemarksAdapter();
				listView.setAdapter(this.requestRemarksAdapter);

				// Clear and force refresh data records so previous data is not shown.
				this.requestRemarksAdapter.clearRemarkRecords();
				this.requestRemarksAdapter.notifyDataSetChanged();

				// The stored string is turned into bytes with the platform default charset before
				// decoding; read returns an untyped result, hence the cast.
				final Remark[] requestRemarks = (Remark[]) new JsonMapper<>(currentActivity).read(getArguments().getString("remarks").getBytes(), Remark[].class);

				for (final Remark requestRemark : requestRemarks) {
					this.requestRemarksAdapter.addRemarkRecord(requestRemark);
				}

				// One notify after all the adds redraws the list once.
				this.requestRemarksAdapter.notifyDataSetChanged();
			}));
	}
}
