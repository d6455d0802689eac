/*
 * Searchable picker that lists either orders or cost centers and returns the chosen record's code.
 * The caller passes the mode as "modalBaseSearchMode" and a starting filter as "recordCD". Each
 * resume builds a fresh adapter and runs a search, and the keyboard's search action runs another.
 * A search first fetches the readable product resources, then requests the matching orders or cost
 * centers, sorts them and fills the adapter. Tapping a row returns its code as "recordCD".
 */
package be.dratara.android.activities.actions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.activities.LanguageActivity;
import be.dratara.android.datamanager.CostCentersDataManager;
import be.dratara.android.datamanager.OrdersDataManager;
import be.dratara.android.datamanager.ResourcesDataManager;
import be.dratara.android.db.DatabaseHelper;
import be.dratara.android.json.JsonClient;
import be.dratara.android.util.Log;
import be.dratara.android.util.UnbindDrawables;
import be.dratara.framework.client.enumerators.ResourceKeys;
import be.dratara.framework.client.enumerators.Status;
import be.dratara.framework.client.model.ModelBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class ModelBaseSearchActivity extends LanguageActivity implements AdapterView.OnItemClickListener {

	/**
	 * Mode numbers matched against the "modalBaseSearchMode" extra; any value other than ORDER's 0
	 * is handled as a cost center search.
	 */
	public enum Type {
		ORDER(0), COSTCENTER(1);

		private int value;

		Type(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	};

	private ModelBaseSearchAdapter modelBaseSearchAdapter;

	@Override
	public void onDestroy() {
		super.onDestroy();
		UnbindDrawables.unbindDrawables(findViewById(R.id.modelbasesearchlayout));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modelbase_search);
		ListView listView = (ListView)findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.info("ModelBaseSearchActivity::onResume", this);
		if (getIntent().getExtras().getInt("modalBaseSearchMode") == Type.ORDER.getValue()) {
			getSupportActionBar().setTitle(R.string.TRL002529);
		} else {
			getSupportActionBar().setTitle(R.string.TRL000101);
		}
		ListView listView = (ListView)findViewById(R.id.listView);
		// A new adapter on every resume drops the rows of earlier searches.
		modelBaseSearchAdapter = new ModelBaseSearchAdapter();
		listView.setAdapter(modelBaseSearchAdapter);
		String recordCD = getIntent().getExtras().getString("recordCD");
		Log.info("ModelBaseSearchActivity::onResume recordCD = " + recordCD, this);
		SearchView searchView = (SearchView) findViewById(R.id.search);
		// The SearchView's inner text field is looked up through the platform's "search_src_text"
		// id so its text can be set and its editor action handled.
		final EditText edittext = (EditText) searchView.findViewById(searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
		edittext.setText(recordCD);
		// The "recordCD" extra must be present. A non-empty starting filter opens the search field
		// so its text is visible.
		if (!recordCD.equals("")) {
			searchView.setIconified(false);
		}
		loadModelBase(edittext.getText().toString());
		edittext.setOnEditorActionListener(new EditText.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH){
					loadModelBase(edittext.getText().toString());
				}
				// Returning false leaves the default handling of the action in place.
				return false;
			}});
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}
	
	private void loadModelBase(final String filter) {
		Log.info("ModelBaseSearchActivity::loadModelBase recordCD = " + filter, this);
		List<ResourceKeys> setupKeys = new ArrayList<>();
		setupKeys.add(ResourceKeys.CANREADPRODUCTS);
		
		ResourcesDataManager.getResources(setupKeys, true, this, modelBases -> {
			// Codes of the readable resources are joined with commas, e.g. codes "P1" and "P2"
			// give "P1,P2"; no resources give an empty string.
			StringBuilder query = new StringBuilder();
			if (modelBases != null) {
				if ((modelBases != null) && (modelBases.size() > 0)) {
					for (ModelBase record : modelBases) {
						if (query.length() != 0) {
							query.append(",");
						}
						query.append(record.getCode());
					}
				}
			}
			// Old rows are cleared before the second request, so the list stays empty until its
			// results arrive.
			modelBaseSearchAdapter.clearModelBaseRecords();
			modelBaseSearchAdapter.notifyDataSetChanged();
			final int mode = getIntent().getExtras().getInt("modalBaseSearchMode");
			if (mode == Type.ORDER.getValue()) {
				// Orders are requested with the numeric values of NotStarted and InProgress joined
				// by a comma, plus the resource code list. The cost center branch ignores that
				// list and filters by the profile ID from the stored HTTP headers and the
				// InProgress status.
				OrdersDataManager.getOrdersAsModelBase(filter,
						String.valueOf(Status.NotStarted.getValue()) + "," + String.valueOf(Status.InProgress.getValue()),
						query.toString(),
						false,
						ModelBaseSearchActivity.this, 
						bases -> handleModelBasesLoaded(bases, mode));
			} else {
				CostCentersDataManager.getCostCentersAsModelBase(
						DatabaseHelper.getInstance(ModelBaseSearchActivity.this).getHttpHeaders().getProfileID(),
						filter,
						Status.InProgress,
						false,
						ModelBaseSearchActivity.this, 
						bases -> handleModelBasesLoaded(bases, mode));
			}
		});
	}
	
	private void handleModelBasesLoaded(ModelBase[] modelBases, final int mode) {
		// The progress dialog is dismissed before the null check, so it closes even when no
		// records arrive.
		JsonClient.dismissProgressDialog();
		if (modelBases != null) {
			// Orders sort by code descending and cost centers ascending. Codes compare as strings,
			// so in ascending order "10" comes before "9".
			Arrays.sort(modelBases, new Comparator<ModelBase>(){
				public int compare(ModelBase m1, ModelBase m2) {
					if (mode == Type.ORDER.getValue()) {
						return m2.getCode().compareTo(m1.getCode());
					} else {
						return m1.getCode().compareTo(m2.getCode());
					}
				}
			}
				);
			for (ModelBase record : modelBases) {
				modelBaseSearchAdapter.addModelBaseRecord(record);
			}
			modelBaseSearchAdapter.notifyDataSetChanged();
		}		
	}

	@Override
	public void onItemClick(AdapterView<?> a, View v, int position, long id) {
		Log.info("ModelBaseSearchActivity::onItemClick", this);
		ListView listView = (ListView)findViewById(R.id.listView);
		// The row's record comes from the adapter; its code goes back to the caller with
		// RESULT_OK.
		ModelBase modelBase = (ModelBase)listView.getItemAtPosition(position);
		String recordCD = modelBase.getCode();
		Log.info("ModelBaseSearchActivity::onItemClick recordCD = " + recordCD, this);
		Intent intent = new Intent();
		intent.putExtra("recordCD", recordCD);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

}
