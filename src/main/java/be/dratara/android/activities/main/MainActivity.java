/*
 * Hosts the app's main screen: a navigation drawer and one fragment container, both driven by the
 * "crumbles" menu tree that arrives as JSON in the launching intent. onCreate stores that JSON
 * through DatabaseHelper, keeps a mutable list of it, and builds the drawer from the stored copy.
 * Drawer taps, hyperlinks, the start page and other callers all go through navigate, which maps a
 * history token to a fragment, another activity or an immediate action. displayFragment posts the
 * fragment replacement to the message queue and records top-level fragments with BackStackHelper,
 * which onBackPressed pops. A process-wide uncaught-exception handler that logs and then delegates
 * is installed in onCreate and removed in onDestroy.
 */
package be.dratara.android.activities.main;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.google.zxing.integration.android.IntentIntegrator;

import be.dratara.android.Constants;
import be.dratara.android.R;
import be.dratara.android.activities.LanguageActivity;
import be.dratara.android.activities.settings.ServerSettingsActivity;
import be.dratara.android.datamanager.RequestAbsencesDataManager;
import be.dratara.android.datamanager.RequestClockingsDataManager;
import be.dratara.android.datamanager.RequestRulesDataManager;
import be.dratara.android.datamanager.SelectionsDataManager;
import be.dratara.android.db.DatabaseHelper;
import be.dratara.android.db.SyncHelper;
import be.dratara.android.fragments.BaseFragment;
import be.dratara.android.fragments.actions.JobHelper;
import be.dratara.android.fragments.actions.job.JobGroupRestartOrStopFragment;
import be.dratara.android.fragments.actions.job.JobStartFragment;
import be.dratara.android.fragments.actions.job.MyJobsFragment;
import be.dratara.android.fragments.actions.postnote.PostNoteWizard;
import be.dratara.android.fragments.actions.request.absentrequest.PostAbsentRequestWizard;
import be.dratara.android.fragments.actions.request.clockingrequest.PostClockingRequestWizard;
import be.dratara.android.fragments.actions.virtualclock.VirtualClockFragment;
import be.dratara.android.fragments.overview.balance.BalanceOverviewFragment;
import be.dratara.android.fragments.overview.jobcosting.JobCostingFragment;
import be.dratara.android.fragments.overview.note.NoteOverviewFragment;
import be.dratara.android.fragments.overview.pip.PipFragment;
import be.dratara.android.fragments.overview.planning.group.PlanningPerGroupFragment;
import be.dratara.android.fragments.overview.planning.group.workbooks.WorkBooksFragment;
import be.dratara.android.fragments.overview.planning.person.PlanningPerPersonFragment;
import be.dratara.android.fragments.overview.request.RequestDetailFragment;
import be.dratara.android.fragments.overview.request.requestabsent.AbsentRequestOverviewFragment;
import be.dratara.android.fragments.overview.request.requestclocking.ClockingRequestOverviewFragment;
import be.dratara.android.fragments.overview.timerecording.TimeRecordingFragment;
import be.dratara.android.fragments.startpage.StartPageFragment;
import be.dratara.android.fragments.useraccount.changehourformat.ChangeHourFormatFragment;
import be.dratara.android.fragments.useraccount.changelanguage.ChangeLanguageFragment;
import be.dratara.android.fragments.useraccount.changepassword.ChangePasswordFragment;
import be.dratara.android.fragments.useraccount.updateprofilepicture.UpdateProfilePictureFragment;
import be.dratara.android.json.JsonClient;
import be.dratara.android.json.JsonMapper;
import be.dratara.android.navigationbutton.NavigationButtonFragment;
import be.dratara.android.navigationbutton.PlanningGroupNavigationButtonFragment;
import be.dratara.android.receivers.NetworkChangeReceiver;
import be.dratara.android.util.BackStackHelper;
import be.dratara.android.util.BackStackItem;
import be.dratara.android.util.BarcodeProcessor;
import be.dratara.android.util.CrumbleHelper;
import be.dratara.android.util.DialogGenerator;
import be.dratara.android.util.HistoryParameters;
import be.dratara.android.util.LaunchHelper;
import be.dratara.android.util.Log;
import be.dratara.android.util.MarshMallowPermissionsHelper;
import be.dratara.android.util.MyLocation;
import be.dratara.android.util.SecurePreferences;
import be.dratara.android.util.SecurityKeysHelper;
import be.dratara.android.util.TranslationHelper;
import be.dratara.android.util.fontawesome.IconDrawable;
import be.dratara.android.util.fontawesome.fa.FontAwesomeIcons;
import be.dratara.framework.client.enumerators.OverviewTypes;
import be.dratara.framework.client.model.personnel.selection.Selection;
import be.dratara.framework.client.model.useraccount.Crumble;

import java.util.ArrayList;
import java.util.Arrays;

public class MainActivity extends LanguageActivity
{
	/**
	 * Character code 126 splits a display title from a trailing suffix in
	 * setActionBarTitle(String); only the text before the first occurrence is shown.
	 */
	private static final char ACTION_BAR_TITLE_SPLITTER = 126;
	/**
	 * Passed to every SecurePreferences built in this class, for both the "history" store and the
	 * "Login" store.
	 */
	private static final String PREFERENCES_ENCRYPTION_KEY = "ENCRYPTION_KEY_PLACEHOLDER";
	private DrawerLayout drawerLayout;
	private ListView drawerList;
	private ActionBarDrawerToggle drawerToggle;
	/**
	 * Rebuilt by createNavDrawerFromCrumbles; its order matches the drawer adapter, so a clicked
	 * list position indexes straight into this list in displayView.
	 */
	private ArrayList<NavDrawerItem> navDrawerItems;
	/**
	 * Live menu tree returned by getCrumbles; replaced in onCreate and updateCrumbles, appended by
	 * addCrumble and edited in place by setFavorite and delFavorite.
	 */
	private java.util.List<Crumble> crumbles = new ArrayList<Crumble>();
	/**
	 * Set by navigate's switch and its helpers; if it is still null after the switch, the token
	 * led to an action or an asynchronous path and navigate displays nothing itself.
	 */
	private Fragment fragment = null;
	/**
	 * False only until the first onResume finishes, so the resume right after onCreate skips the
	 * launch checks that later resumes run.
	 */
	private boolean doAppLoginServiceInOnResume = false;
	/**
	 * Message from the launching intent, handed to ChangePasswordFragment when the password screen
	 * is shown.
	 */
	private String lastMessage;
	/**
	 * The default handler found in onCreate and the one installed over it; onDestroy puts the
	 * first back, so a recreated activity does not wrap the handler of the one before.
	 */
	private Thread.UncaughtExceptionHandler previousHandler;
	private Thread.UncaughtExceptionHandler mainHandler;

	/**
	 * The "crumbles" extra must be present: it is stored, parsed and used to decide whether the
	 * drawer is built or locked, all before the first onResume routes anywhere.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final BroadcastReceiver networkChangeReceiver = new NetworkChangeReceiver();
		registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

		String crumblesString = getIntent().getStringExtra("crumbles");
		// Stored before parsing because createNavDrawerFromCrumbles reads the crumbles back from
		// DatabaseHelper rather than from the field.
		DatabaseHelper.getInstance(this).saveCrumbles(crumblesString);
		Log.info("MainActivity::onCreate", this);
		Crumble[] crumbles = (Crumble[]) new JsonMapper<>(this).read(crumblesString.getBytes(), Crumble[].class);
		// Wrapped in an ArrayList because the list from Arrays.asList has a fixed size and
		// addCrumble appends to this list.
		this.crumbles = new ArrayList<>(Arrays.asList(crumbles));
		lastMessage = getIntent().getStringExtra("lastMessage");

		setActionBarTitle(R.string.applicationname);

		// The layout must be set before findViewById can return the drawer views used below.
		super.setContentView(R.layout.activity_main);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.list_slidermenu);

		navDrawerItems = new ArrayList<>();
		// With two or more crumbles the full drawer is built; with one, or none, the drawer stays
		// locked and doResume sends a lone change-password crumble to that screen.
		if (crumbles.length > 1)
		{
			createNavDrawerFromCrumbles(savedInstanceState);
		}
		else // if size = 1, the user has to change his password, so the drawer stays locked
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			getSupportActionBar().setHomeButtonEnabled(false);
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

		}

		//Save the OLD uncaught exception handler to use it later in the new handler
		final Thread.UncaughtExceptionHandler currentHandler = previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		// Logs through the app logger, then hands the same thread and throwable to the handler
		// that was the default before, so the earlier crash handling still runs.
		mainHandler = (thread, e) ->
		{
			Log.exception("Uncaught Exception", e, this);
			currentHandler.uncaughtException(thread, e);
		};
		// Replaces the default for every thread in the process, not only the main thread.
		Thread.setDefaultUncaughtExceptionHandler(mainHandler);
	}

	/**
	 * This method will be called in every case, regardless of newly created, restored, etc
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		if (doAppLoginServiceInOnResume) //not called the first time
		{
			// From the second resume onward the launch checks run first and doResume only runs
			// from their callback; the first resume goes straight to doResume.
			LaunchHelper.launch(result ->
			{
				Log.info("MainActivity::onResume onLaunchChecksFinished", this);
				doResume();

			}, this);
		}
		else
		{
			doResume();
		}

		// Set after both branches, so only the first resume of this instance skips the checks; a
		// recreated activity starts at false again.
		doAppLoginServiceInOnResume = true;
	}

	/**
	 * Callback for the end of the offline sync; it only refreshes when the current fragment is the
	 * start page, passing null to onRefreshStarted.
	 */
	private void forceRefreshAfterOfflineSync()
	{
		Log.info("MainActivity::doResume offlineSyncCompleted", this);
		if (fragment instanceof StartPageFragment)
		{
			((StartPageFragment) fragment).onRefreshStarted(null);
		}
	}

	/**
	 * Chooses one route per resume in priority order: forced password change, then a hyperlink
	 * token, then location lookup plus offline sync. The hyperlink extra is read from the intent
	 * on every call, so each resume navigates to it again while the intent still carries it.
	 */
	private void doResume()
	{
		Log.info("MainActivity::doResume", this);
		// if the change password crumble is the only one, send the user to the changePwd fragment
		if (crumbles.size() == 1 && crumbles.get(0).getHistoryToken().equals("startpage-useraccount-changepassword"))
		{
			Log.info("MainActivity::doResume user must change password", this);
			navigate("startpage-useraccount-changepassword");
		}
		else if (getIntent().getStringExtra("historyToken") != null)// app started from a hyperlink, navigate to its history token
		{
			Log.info("MainActivity::doResume app started from clicking a hyperlink", this);
			navigate(getIntent().getStringExtra("historyToken"));
		}
		else // otherwise request a location and sync the offline cache
		{
			Log.info("MainActivity::doResume else", this);

			// The location result is only logged here; the last argument is handed to MyLocation
			// unchanged.
			new MyLocation().getLocation(this, new MyLocation.LocationResult()
			{
				@Override
				public void gotLocation(Location location)
				{
					if (location != null)
					{
						Log.info("MainActivity::doResume gotLocation got a location from " + location.getProvider(), MainActivity.this);
					}
					else
					{
						Log.info("MainActivity::doResume gotLocation location == null", MainActivity.this);
					}
				}
			}, 500000);

			// After the offline cache sync completes, forceRefreshAfterOfflineSync reloads the
			// start page if it is the fragment on screen.
			SyncHelper.getInstance(this).syncOfflineCache(this, () -> forceRefreshAfterOfflineSync());

		}

	}

	/**
	 * Swaps the action bar's up indicator for a bars icon, wires the drawer toggle and item
	 * clicks, and on a fresh start shows the first drawer entry.
	 */
	private void createNavBar(Bundle savedInstanceState)
	{
		final IconDrawable drawable = new IconDrawable(this, FontAwesomeIcons.fa_bars).colorRes(R.color.white).actionBarSize();
		getSupportActionBar().setHomeAsUpIndicator(drawable);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		drawerToggle = new ActionBarDrawerToggle(this, // host Activity
				drawerLayout, // DrawerLayout object
				R.drawable.ic_launcher, // nav drawer icon to replace 'Up' caret
				R.string.TRL000001, // "open drawer" description
				R.string.TRL000001 // "close drawer" description
		) {
			public void onDrawerClosed(View view)
			{
				invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
			}

			public void onDrawerOpened(View drawerView)
			{
				invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
			}
		};

		drawerLayout.setDrawerListener(drawerToggle);

		// on first time display view for first nav item
		if (savedInstanceState == null && navDrawerItems != null && navDrawerItems.size() > 0)
		{
			if (getIntent().getStringExtra("historyToken") == null)
			{
				displayView(0);
			}
		}
		// The clicked position indexes navDrawerItems directly, which holds because the adapter
		// was built from that same list.
		drawerList.setOnItemClickListener((parent, view, position, id) -> displayView(position));
	}

	/**
	 * Filter crumbles for Home as root and all crumbles with Home as root as parent.
	 * Add "Settings" by default
	 *
	 */
	private void createNavDrawerFromCrumbles(Bundle savedInstanceState)
	{
		// Cleared first so updateCrumbles can rebuild the drawer without duplicating entries.
		navDrawerItems.clear();

		// Built from the copy saved through DatabaseHelper, not from the crumbles field.
		String crumblesString = DatabaseHelper.getInstance(this).getCrumbles();

		Crumble[] crumbles = (Crumble[]) new JsonMapper<>(this).read(crumblesString.getBytes(), Crumble[].class);

		// Crumbles with empty text become top rows; createNavDrawerItem adds no children for them
		// because their text is empty.
		for (Crumble crumble : crumbles)
		{
			if (crumble.getText().equals(""))
			{
				Log.info("Home history token = " + crumble.getHistoryToken(), this);
				createNavDrawerItem(crumble, crumbles);
			}
		}

		// the root crumble has no parent
		Crumble mainCrumble = null;
		// The first crumble whose parent token is null or empty counts as the root; later ones are
		// ignored because of the break.
		for (Crumble crumble : crumbles)
		{
			if (crumble.getParentHistoryToken() == null || crumble.getParentHistoryToken().equals(""))
			{
				mainCrumble = crumble;
				break;
			}
		}

		if (mainCrumble != null)
		{
			// Each direct child of the root, except the user-account crumble, becomes a header row
			// followed by its own children. For example, root "startpage" with child
			// "startpage-overviews" gives a header "startpage-overviews" and then one row per
			// crumble whose parent is "startpage-overviews".
			for (Crumble crumble : crumbles)
			{
				if (mainCrumble.getHistoryToken().equals(crumble.getParentHistoryToken()))
				{
					if (!crumble.getHistoryToken().equals("startpage-useraccount"))
					{
						createNavDrawerItem(crumble, crumbles);
					}
				}
			}
		}

		// A header row with a null token; tapping it only sets the action bar title, since
		// displayView navigates only when the token is not null.
		navDrawerItems.add(new NavDrawerItem(getResources().getString(R.string.TRL000465), "fa-cog", null, true));

		// Add default "Settings" Entry
		for (Crumble crumble : crumbles)
		{
			if (crumble.getHistoryToken().equals("startpage-useraccount"))
			{
				navDrawerItems.add(new NavDrawerItem(getResources().getString(R.string.TRL003115), "fa-cogs", crumble.getHistoryToken(), false));
			}
		}

		// "signout" is not a crumble token; navigate handles it as a special case that clears the
		// login data and finishes the activity.
		navDrawerItems.add(new NavDrawerItem(getResources().getString(R.string.TRL001509), "fa-power-off", "signout", false));

		NavDrawerListAdapter adapter = new NavDrawerListAdapter(getApplicationContext(), navDrawerItems);
		drawerList.setAdapter(adapter);

		// Called after the adapter is set so that displayView(0) in createNavBar reads a filled
		// list.
		createNavBar(savedInstanceState);
	}

	/**
	 * Create, for a single crumble, an entry for the navBar
	 */
	private void createNavDrawerItem(Crumble crumble, Crumble[] crumbles)
	{
		navDrawerItems.add(new NavDrawerItem(crumble.getText(), crumble.getIcon(), crumble.getHistoryToken(), true));

		if (!crumble.getText().equals(""))
		{
			for (Crumble subMenuItem : crumbles)
			{
				if (crumble.getHistoryToken().equals(subMenuItem.getParentHistoryToken()))
				{
					navDrawerItems.add(new NavDrawerItem(subMenuItem.getText(), subMenuItem.getIcon(), subMenuItem.getHistoryToken(), false));
				}
			}
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The toggle consumes taps on the home button to open or close the drawer; other items
		// fall through to the default handling.
		if (drawerToggle.onOptionsItemSelected(item))
		{
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void closeDrawer()
	{
		drawerLayout.closeDrawer(Gravity.START);
	}

	/**
	 * The "startpage" entry gets the application name as title and other entries their row title;
	 * rows with a null token change the title but do not navigate.
	 */
	private void displayView(int position)
	{
		String historyToken = navDrawerItems.get(position).getHistoryToken();
		String title = navDrawerItems.get(position).getTitle();
		if (navDrawerItems.get(position).getHistoryToken() != null && navDrawerItems.get(position).getHistoryToken().equals("startpage"))
		{
			setActionBarTitle(R.string.applicationname);
		}
		else
		{
			setActionBarTitle(title);
		}
		if (historyToken != null)
		{
			navigate(historyToken);
		}
	}

	/**
	 * Central router for every token. The token is saved to the "history" store before dispatch,
	 * so popToPrevious later reads back the most recent token passed here.
	 */
	public void navigate(String historyToken)
	{
		Log.info("MainActivity::navigate " + historyToken, this);
		SecurePreferences historyPrefs = new SecurePreferences(this, "history", PREFERENCES_ENCRYPTION_KEY, true);
		historyPrefs.put("historyHistoryToken", historyToken);
		// Reset so a case that sets no fragment, such as an action, another activity or an
		// asynchronous load, displays nothing below.
		fragment = null;
		// remove params

		String ifHistoryToken = historyToken;
		// The query part is cut off for matching only. For example
		// "startpage-overviews-overviewsperperson-notes?id=3" matches the notes case, while the
		// full token is still used for display and title lookups.
		if (historyToken.contains("?"))
		{
			final int indexOf = historyToken.indexOf('?');
			ifHistoryToken = historyToken.substring(0, indexOf);
		}

		// Tokens that carry an ID after a fixed prefix collapse to that prefix, so
		// "startpage-actions-postnote-42" matches the post-note case and the full token is passed
		// on. These checks use the original token, so a prefix match replaces any query stripping.
		if (historyToken.startsWith("startpage-actions-virtualclock-"))
		{
			ifHistoryToken = "startpage-actions-virtualclock-";
		}
		else if (historyToken.startsWith("startpage-actions-postnote-"))
		{
			ifHistoryToken = "startpage-actions-postnote-";
		}
		else if (historyToken.startsWith("startpage-overviews-overviewspergroup-planning-workbook-"))
		{
			ifHistoryToken = "startpage-overviews-overviewspergroup-planning-workbook-";
		}

		Log.info("MainActivity::navigate ifHistoryToken = " + ifHistoryToken, this);

		switch (ifHistoryToken)
		{
		// Clears the "Login" store, the stored HTTP headers and the stored login response, then
		// finishes; the "history" store is left as it is.
		case "signout":
			Log.info("MainActivity::signing out", this);
			SecurePreferences prefs = new SecurePreferences(this, "Login", PREFERENCES_ENCRYPTION_KEY, true);
			prefs.clear();
			DatabaseHelper.getInstance(this).clearHttpHeaders();
			DatabaseHelper.getInstance(this).clearAppLoginResponse();
			finish();
			break;
		case "startpage-useraccount-adminpanel":
			// Opens a separate activity; fragment stays null, so nothing is swapped in here.
			startActivity(new Intent(this, ServerSettingsActivity.class));
			break;
		case "startpage":
			fragment = StartPageFragment.newInstance(getCrumbles(), this);
			break;
		case "startpage-useraccount-changepassword":
			fragment = ChangePasswordFragment.newInstance(lastMessage);
			break;
		case "startpage-useraccount-updateprofilepicture":
			fragment = UpdateProfilePictureFragment.newInstance();
			break;
		case "startpage-useraccount-changelanguage":
			fragment = ChangeLanguageFragment.newInstance();
			break;
		case "startpage-useraccount-hoursformat":
			fragment = ChangeHourFormatFragment.newInstance();
			break;
		case "startpage-overviews-overviewspergroup-balanceoverview":
			fragment = BalanceOverviewFragment.newInstance(OverviewTypes.GROUP, this);
			break;
		case "startpage-overviews-overviewsperperson-balanceoverview":
			fragment = BalanceOverviewFragment.newInstance(OverviewTypes.PERSON, this);
			break;
		case "startpage-overviews-overviewspergroup-notes":
			fragment = NoteOverviewFragment.newInstance(OverviewTypes.GROUP, this);
			break;

		case "startpage-overviews-overviewsperperson-notes":
			fragment = NoteOverviewFragment.newInstance(OverviewTypes.PERSON, this);
			break;

		case "startpage-overviews-overviewspergroup-timerecording":
			fragment = TimeRecordingFragment.newInstance(OverviewTypes.GROUP, this);
			break;

		case "startpage-overviews-overviewsperperson-timerecording":
			fragment = TimeRecordingFragment.newInstance(OverviewTypes.PERSON, this);
			break;

		case "startpage-overviews-overviewspergroup-jobcostingoverview":
			fragment = JobCostingFragment.newInstance(OverviewTypes.GROUP, this);
			break;
		case "startpage-overviews-overviewsperperson-jobcostingoverview":
			fragment = JobCostingFragment.newInstance(OverviewTypes.PERSON, this);
			break;
		case "startpage-overviews-overviewspergroup-absentrequests":
			fragment = AbsentRequestOverviewFragment.newInstance(OverviewTypes.GROUP, false, this);
			break;
		case "startpage-overviews-overviewsperperson-absentrequests":
			// Returns null when a hyperlink names a specific request; the detail is then loaded
			// and shown asynchronously.
			fragment = showOverviewAbsentRequestPerPerson();
			break;
		case "startpage-overviews-overviewspergroup-clockingrequests":
			fragment = ClockingRequestOverviewFragment.newInstance(OverviewTypes.GROUP, false, this);
			break;
		case "startpage-overviews-overviewsperperson-clockingrequests":
			fragment = showOverviewClockingRequestPerPerson();
			break;
		case "startpage-actions-virtualclock-":
			navigateVirtualClock(historyToken);
			break;

		case "startpage-actions-postnote-":
			navigatePostNote(historyToken);
			break;

		case "startpage-actions-qr":
			// Starts a scan; the result returns through onActivityResult with the scanner's
			// request code.
			BarcodeProcessor.scanCode(this, null);
			break;

		case "startpage-actions-jobcosting-myjobs":
			fragment = MyJobsFragment.newInstance();
			break;

		case "startpage-actions-jobcosting-startjobcosting":
			fragment = JobStartFragment.newInstance(historyToken, SecurityKeysHelper.isCanGroupRecording(this));
			break;

		case "startpage-actions-jobcosting-stopjobcosting":
			// With group recording rights a selection fragment is shown; without them the job is
			// stopped at once and no fragment is shown.
			if (SecurityKeysHelper.isCanGroupRecording(this))
			{
				fragment = JobGroupRestartOrStopFragment.newInstance(false);
			}
			else
			{
				JobHelper.stopJob(this, null);
			}

			break;
		case "startpage-actions-jobcosting-restartlastjob":
			if (SecurityKeysHelper.isCanGroupRecording(this))
			{
				fragment = JobGroupRestartOrStopFragment.newInstance(true);
			}
			else
			{
				JobHelper.restartJob(this, null);
			}
			break;
		case "startpage-overviews-overviewspergroup-pip":
			fragment = PipFragment.newInstance();
			break;
		case "startpage-overviews-overviewspergroup-planning-workbook-":
			// The full token, workbook suffix included, is handed to the fragment.
			fragment = PlanningPerGroupFragment.newInstance(historyToken);
			break;
		case "startpage-actions-postrequests-postrequestclocking":
			showPostClockingRequestWizard();
			break;
		case "startpage-actions-postrequests-postrequestabsent":
			showPostAbsentRequestWizard();
			break;
		case "startpage-overviews-overviewsperperson-planning":
			fragment = PlanningPerPersonFragment.newInstance();
			break;
		case "startpage-overviews-overviewspergroup-planning-createtemplate":
			fragment = WorkBooksFragment.newInstance();
			break;
		case "android-approve-clocking-request":
			fragment = ClockingRequestOverviewFragment.newInstance(OverviewTypes.GROUP, true, this);
			setActionBarTitle(getResources().getString(R.string.TRL001857) + " (" + getResources().getString(R.string.TRL001738) + ")");
			break;
		case "startpage-overviews-overviewspergroup-planning":
			// The fragment is built through a callback and shown there with its own title, so
			// fragment stays null and navigate does not display it.
			PlanningGroupNavigationButtonFragment.newInstance(historyToken, getCrumbles(), this, (planningFragment) -> displayFragment(planningFragment, getResources().getString(R.string.TRL002467)));
			break;
		default:
			Log.info("MainActivity::navigate default go do NavigationButtonFragment.newInstance " + historyToken + " ; crumbles " + getCrumbles().size(), this);
			// Any token without a case shows a NavigationButtonFragment built from the token and
			// the current crumble list.
			fragment = NavigationButtonFragment.newInstance(historyToken, getCrumbles().toArray(new Crumble[getCrumbles().size()]), this);
			break;
		}

		// Title lookup in displayFragment(String) uses the full token, so a token with a query
		// part or an ID suffix finds no crumble and the application name is shown.
		if (fragment != null)
		{
			displayFragment(historyToken);
		}

		// Drawer highlight and title update run for every token, including actions that displayed
		// nothing.
		updateDrawerAndClose(historyToken);
		updateActionBarTitle(historyToken);
	}

	/**
	 * Looks the token up in the crumbles to title the action bar. Cost-center clock tokens
	 * collapse to their prefix and any query part is dropped; for example
	 * "startpage-actions-virtualclock-CostCenter-5" is looked up as
	 * "startpage-actions-virtualclock-CostCenter-". Empty crumble text gives the application name;
	 * with no match the title is left unchanged.
	 */
	private void updateActionBarTitle(String historyToken)
	{
		if (historyToken.startsWith("startpage-actions-virtualclock-CostCenter-"))
		{
			historyToken = "startpage-actions-virtualclock-CostCenter-";
		}

		if (historyToken.contains("?"))
		{
			final int indexOf = historyToken.indexOf('?');
			historyToken = historyToken.substring(0, indexOf);
		}

		for (Crumble crumble : getCrumbles())
		{
			if (crumble.getHistoryToken().equals(historyToken))
			{
				if (crumble.getText().equals(""))
				{
					setActionBarTitle(R.string.applicationname);
				}
				else
				{
					setActionBarTitle(crumble.getText());
				}
			}
		}

	}

	/**
	 * Checks, scrolls to and closes the drawer on the first row whose token equals the given token
	 * exactly; with no match, or no adapter while the drawer is locked, nothing changes.
	 */
	private void updateDrawerAndClose(String historyToken)
	{
		if ((drawerList.getAdapter()) != null)
		{
			int count = drawerList.getAdapter().getCount();
			for (int i = 0; i < count; i++)
			{
				NavDrawerItem o = (NavDrawerItem) drawerList.getAdapter().getItem(i);
				if (o != null)
				{
					String token = o.getHistoryToken();
					if (token != null && token.equals(historyToken))
					{
						drawerList.setItemChecked(i, true);
						drawerList.setSelection(i);
						// close navigation drawer
						drawerLayout.closeDrawer(drawerList);
						break;
					}
				}
			}
		}
	}

	/**
	 * Titles the current fragment with the text of the crumble whose token matches exactly; with
	 * no match the title stays null and the posted code falls back to the application name.
	 */
	private void displayFragment(String historyToken)
	{
		Log.info("MainActivity::displayFragment " + historyToken, this);
		if (crumbles == null)
		{
			String crumblesString = DatabaseHelper.getInstance(this).getCrumbles();
			crumbles = java.util.Arrays.asList((Crumble[]) new JsonMapper<>(this).read(crumblesString.getBytes(), Crumble[].class));
		}

		String title = null;
		for (Crumble crumble : crumbles)
		{
			if (crumble.getHistoryToken().equals(historyToken))
			{
				title = crumble.getText();
				break;
			}
		}

		displayFragment(fragment, title);
	}

	/**
	 * Returns null when the launching hyperlink carries a requestClockingID. The detail is then
	 * fetched and shown from the callback; otherwise the per-person overview is returned for
	 * navigate to display.
	 */
	private BaseFragment showOverviewClockingRequestPerPerson()
	{
		BaseFragment fragment = null;
		// A link without the request's ID opens the overview, as a start without a link does.
		if (getIntent().getStringExtra("decryptedData") != null && !getIntent().getStringExtra("decryptedData").equals("")
				&& HistoryParameters.getHistoryParameters("?" + getIntent().getStringExtra("decryptedData")).get("requestClockingID") != null)
		{
			// decryptedData holds the query parameters of the hyperlink
			int requestClockingID = Integer.parseInt(String.valueOf(HistoryParameters.getHistoryParameters("?" + getIntent().getStringExtra("decryptedData")).get("requestClockingID")));
			// The progress dialog is dismissed only in this callback, once the request has loaded.
			RequestClockingsDataManager.getRequestClocking(requestClockingID, true, this, (requestClocking) ->
			{
				RequestDetailFragment detailFragment = RequestDetailFragment.newInstance(requestClocking, this, RequestDetailFragment.RequestMode.CLOCKING);
				JsonClient.dismissProgressDialog();
				displayFragment(detailFragment, TranslationHelper.getTranslation(this, 1857));
			});
		}
		else
		{
			fragment = ClockingRequestOverviewFragment.newInstance(OverviewTypes.PERSON, false, this);
		}
		return fragment;
	}

	/**
	 * Same pattern as the clocking variant, keyed on requestAbsentID. The hyperlink parameters are
	 * prefixed with "?" so HistoryParameters reads them as a query string; "requestAbsentID=12"
	 * yields 12, and a value that is not a number makes Integer.parseInt throw.
	 */
	private BaseFragment showOverviewAbsentRequestPerPerson()
	{
		BaseFragment fragmentTemp = null;
		Log.info("MainActivity::showOverviewAbsentRequestPerPerson", this);
		if (getIntent().getStringExtra("decryptedData") != null && !getIntent().getStringExtra("decryptedData").equals("")
				&& HistoryParameters.getHistoryParameters("?" + getIntent().getStringExtra("decryptedData")).get("requestAbsentID") != null)
		{
			Log.info("MainActivity::showOverviewAbsentRequestPerPerson app started using hyperlink", this);

			// decryptedData holds the query parameters of the hyperlink
			int requestAbsentID = Integer.parseInt(String.valueOf(HistoryParameters.getHistoryParameters("?" + getIntent().getStringExtra("decryptedData")).get("requestAbsentID")));
			Log.info("MainActivity::showOverviewAbsentRequestPerPerson app started using hyperlink requestId = " + requestAbsentID, this);

			RequestAbsencesDataManager.getRequestAbsent(requestAbsentID, true, this, (requestAbsent) ->
			{
				RequestDetailFragment detailFragment = RequestDetailFragment.newInstance(requestAbsent, this, RequestDetailFragment.RequestMode.ABSENT);
				JsonClient.dismissProgressDialog();
				displayFragment(detailFragment, TranslationHelper.getTranslation(this, 1496));
			});
		}
		else
		{
			Log.info("MainActivity::showOverviewAbsentRequestPerPerson just show absentRequestOverview", this);

			fragmentTemp = AbsentRequestOverviewFragment.newInstance(OverviewTypes.PERSON, false, this);
		}

		return fragmentTemp;
	}

	/**
	 * Cost-center tokens open the clock only when the "EnableCostCenter" config is allowed;
	 * otherwise fragment stays null and nothing is shown. Every other clock token opens the normal
	 * clock with the full token.
	 */
	private void navigateVirtualClock(String historyToken)
	{
		VirtualClockFragment.VirtualClockType clockType = VirtualClockFragment.VirtualClockType.Normal;
		if (historyToken.startsWith("startpage-actions-virtualclock-CostCenter-"))
		{
			if (DatabaseHelper.getInstance(this).isConfigAllowed("EnableCostCenter"))
			{
				fragment = VirtualClockFragment.newInstance(VirtualClockFragment.VirtualClockType.CostCenter, historyToken, SecurityKeysHelper.isCanGroupRecording(this), this);
			}
		}
		else
		{
			fragment = VirtualClockFragment.newInstance(clockType, historyToken, SecurityKeysHelper.isCanGroupRecording(this), this);
		}

	}

	/**
	 * The group ID is the last dash-separated part of the token; "startpage-actions-postnote-42"
	 * gives 42, and a part that is not a number throws. The wizard is shown only if note info
	 * arrives, and it is not pushed on the back stack.
	 */
	private void navigatePostNote(String historyToken)
	{
		MarshMallowPermissionsHelper.checkAndAskMarshMallowPermissions(this);
		java.util.List<Crumble> crumbles = CrumbleHelper.getCrumbles(this);
		Crumble c = be.dratara.framework.client.CrumbleHelper.getCrumble(crumbles, historyToken);
		String crumbleText = c != null ? c.getText() : "";
		String[] crumbleParts = historyToken.split("-");
		String lastPart = crumbleParts[crumbleParts.length - 1];
		int groupID = Integer.parseInt(lastPart);
		PostNoteWizard.getNoteInfo(groupID, this, (noteInfo) ->
		{
			if (noteInfo != null)
			{
				displayFragment(PostNoteWizard.newInstance(groupID, noteInfo, crumbleText, this), null, false);
			}
		});

	}

	/**
	 * Zero selections show a warning. A single selection with ID -1 first checks the request flows
	 * of the profile: an empty JSON array "[]" shows a message naming the login, anything else
	 * shows the wizard. Any other selection list shows the wizard directly, outside the back
	 * stack.
	 */
	private void showPostAbsentRequestWizard()
	{
		Fragment showPostAbsentRequestWizard = PostAbsentRequestWizard.newInstance();
		SelectionsDataManager.getSelectionsPostRequestAbsent(true, this, (selections) ->
		{
			if (selections.length == 0)
			{
				DialogGenerator.showDialog(R.string.TRL003075, R.string.TRL000849, R.drawable.iconwarning, this, false);
				JsonClient.dismissProgressDialog();
			}
			else if (selections.length == 1 && selections[0].getSelectionID() == -1)
			{
				RequestRulesDataManager.getRequestAbsentFlowsAsJson(DatabaseHelper.getInstance(this).getHttpHeaders().getProfileID(), false, this, (json) ->
				{
					JsonClient.dismissProgressDialog();
					if (json.equals("[]"))
					{
						SecurePreferences prefs = new SecurePreferences(this, "Login", PREFERENCES_ENCRYPTION_KEY, true);
						String loginName = prefs.getString("loginname", "");
						String msg = getString(R.string.TRL004699, loginName);

						DialogGenerator.showDialog(msg, R.string.TRL000849, R.drawable.iconwarning, this, false);
						JsonClient.dismissProgressDialog();
					}
					else
					{
						JsonClient.dismissProgressDialog();
						displayFragment(showPostAbsentRequestWizard, null, false);
					}
				});
			}
			else
			{
				JsonClient.dismissProgressDialog();
				displayFragment(showPostAbsentRequestWizard, null, false);
			}
		});
	}

	/**
	 * Same decision as the absence wizard, using the clocking selections (copied into a list) and
	 * the clocking request flows.
	 */
	private void showPostClockingRequestWizard()
	{
		Fragment showPostClockingRequestWizard = PostClockingRequestWizard.newInstance();
		SelectionsDataManager.getSelectionsPostRequestClocking(true, this, (selectionArray) ->
		{
			java.util.List<Selection> selections = new ArrayList<Selection>(Arrays.asList(selectionArray));
			if (selections.size() == 0)
			{
				JsonClient.dismissProgressDialog();
				DialogGenerator.showDialog(R.string.TRL003075, R.string.TRL000849, R.drawable.iconwarning, this, false);
			}
			else if (selections.size() == 1 && selections.get(0).getSelectionID() == -1)
			{
				RequestRulesDataManager.getRequestClockingFlowsAsJson(DatabaseHelper.getInstance(this).getHttpHeaders().getProfileID(), false, this, (json) ->
				{
					JsonClient.dismissProgressDialog();
					if (json.equals("[]"))
					{
						SecurePreferences prefs = new SecurePreferences(this, "Login", PREFERENCES_ENCRYPTION_KEY, true);
						String loginName = prefs.getString("loginname", "");
						String msg = getString(R.string.TRL004699, loginName);

						DialogGenerator.showDialog(msg, R.string.TRL000849, R.drawable.iconwarning, this, false);
					}
					else
					{
						JsonClient.dismissProgressDialog();
						displayFragment(showPostClockingRequestWizard, null, false);
					}
				});
			}
			else
			{
				JsonClient.dismissProgressDialog();
				displayFragment(showPostClockingRequestWizard, null, false);
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
	{

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// A granted camera permission restarts the scan that asked for it; a denial, or an empty
		// result from a cancelled request, shows a warning.
		if (requestCode == Constants.PERMISSION_CAMERA_BARCODE)
		{
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				// permission granted, start scanning
				BarcodeProcessor.scanCode(this, null);
			}
			else
			{
				// permission denied!
				DialogGenerator.showDialog(R.string.TRL004621, R.string.TRL001063, R.drawable.iconwarning, this, false);

			}
		}
		else if (requestCode == Constants.PERMISSION_HELPER)
		{
			// One denied permission is enough for a single warning and a return to the start page;
			// the break stops further dialogs.
			for (int i = 0; i < grantResults.length; i++)
			{
				if (grantResults[i] == PackageManager.PERMISSION_DENIED)
				{
					DialogGenerator.showDialog(R.string.TRL005381, R.string.TRL001063, R.drawable.iconwarning, this, false);
					popToHome();
					break;
				}
			}
		}
	}

	/**
	 * Null titles are ignored. A title without the splitter is shown whole; with it, only the part
	 * before the first splitter is shown, and a title starting with "null" leaves the bar
	 * unchanged. For example "Notes" + splitter + "7" shows "Notes".
	 */
	public void setActionBarTitle(String title)
	{
		Log.info("MainActivity::setActionBarTitle " + title, this);
		if (title != null)
		{
			if (title.indexOf(ACTION_BAR_TITLE_SPLITTER) == -1)
			{
				Log.info("MainActivity::setActionBarTitle no uniqueID ; just display " + title, this);
				getSupportActionBar().setTitle(title);
			}
			else
			{
				Log.info("MainActivity::setActionBarTitle with uniqueID " + title, this);
				if (!title.startsWith("null"))
				{
					Log.info("MainActivity::setActionBarTitle with uniqueID and not starting with null " + title, this);
					getSupportActionBar().setTitle(title.split(String.valueOf(ACTION_BAR_TITLE_SPLITTER))[0]);
				}
			}
		}

	}

	public void setActionBarTitle(int id)
	{
		getSupportActionBar().setTitle(id);
	}

	/**
	 * Null fragments are ignored. The replace is posted to the message queue of the calling
	 * thread, and commitAllowingStateLoss lets it commit even after the state has been saved. The
	 * title doubles as the fragment tag. Only top-level fragments are pushed on BackStackHelper,
	 * so back navigation, which passes false, does not push the shown item again.
	 */
	public void displayFragment(Fragment fragment, String ActionBarTitle, boolean isTopLevelFragment)
	{
		Log.info("MainActivity::displayFragment " + ActionBarTitle + " ; " + isTopLevelFragment, this);

		if (fragment != null)
		{
			final android.os.Handler handler = new android.os.Handler();
			final String methodTitle = ActionBarTitle;
			final boolean methodIsView = isTopLevelFragment;
			final Fragment methodFragment = fragment;
			handler.post(() ->
			{
				Log.info("MainActivity::displayFragment " + methodTitle + " ; " + methodIsView + " ; inside run", MainActivity.this);
				FragmentManager fragmentManager = getSupportFragmentManager();

				fragmentManager.beginTransaction().replace(R.id.frame_container, methodFragment, methodTitle).commitAllowingStateLoss();

				if (methodIsView)
				{
					BackStackHelper.pushOnBackStack(new BackStackItem(methodFragment, methodTitle), MainActivity.this);
				}

				if (methodTitle == null || methodTitle.equals(""))
				{
					setActionBarTitle(R.string.applicationname);
				}
				else
				{
					setActionBarTitle(methodTitle);
				}
			});
		}

	}

	/**
	 * Shorthand that treats the fragment as top level, so it is pushed on the back stack.
	 */
	public void displayFragment(Fragment fragment, String ActionBarTitle)
	{
		displayFragment(fragment, ActionBarTitle, true);
	}

	/**
	 * Returns the live list, so a caller's changes show up here too.
	 */
	public java.util.List<Crumble> getCrumbles()
	{
		return crumbles;
	}

	@Override
	public void onBackPressed()
	{
		Log.info("MainActivity::onBackPressed " + BackStackHelper.getBackStackSize(), this);

		// With an empty back stack the popped item is null and a confirmation dialog offers to end
		// the process.
		BackStackItem backStackItem = BackStackHelper.pop(this);
		Log.info("MainActivity::onBackPressed popped", this);

		if (backStackItem != null)
		{
			Log.info("MainActivity::onBackPressed backStackItem != null", this);
			displayFragment(backStackItem.getFragment(), backStackItem.getTitle(), false); //should not be a top level fragment, as we go back
		}
		else
		{
			Log.info("MainActivity::onBackPressed backStackItem == null", this);
			new AlertDialog.Builder(this).setTitle(R.string.applicationname).setMessage(getString(R.string.TRL002359, getString(R.string.applicationname))).setIcon(R.drawable.iconquestion)
					.setPositiveButton(android.R.string.yes, (DialogInterface dialog, int which) -> android.os.Process.killProcess(android.os.Process.myPid())).setNegativeButton(android.R.string.no, null)
					.show();
			Log.info("MainActivity::onBackPressed null", this);
		}
	}

	public void addCrumble(Crumble crumb)
	{
		crumbles.add(crumb);
	}

	/**
	 * Marks only the first crumble with that token, using Integer.MAX_VALUE; delFavorite marks it
	 * with -1. Both change the in-memory list only.
	 */
	public void setFavorite(String historyToken)
	{
		for (Crumble crumb : crumbles)
		{
			if (crumb.getHistoryToken().equals(historyToken))
			{
				crumb.setFavorite(Integer.MAX_VALUE);
				break;
			}
		}
	}

	public void delFavorite(String historyToken)
	{
		for (Crumble crumb : crumbles)
		{
			if (crumb.getHistoryToken().equals(historyToken))
			{
				crumb.setFavorite(-1);
				break;
			}
		}
	}

	/**
	 * Re-navigates to the token stored by the latest navigate call; if none was ever stored,
	 * behaves like the back button.
	 */
	public void popToPrevious()
	{

		SecurePreferences prefs = new SecurePreferences(this, "history", PREFERENCES_ENCRYPTION_KEY, true);
		String historyHistoryToken = prefs.getString("historyHistoryToken");

		if (historyHistoryToken == null)
		{
			onBackPressed();
		}
		else
		{
			navigate(historyHistoryToken);
		}
	}

	public void popToHome()
	{
		Log.info("MainActivity::popToHome", this);
		navigate("startpage");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Results with a request code other than the scanner's go to every non-null fragment
		// attached to the support fragment manager; scanner results go to BarcodeProcessor.
		if (requestCode != IntentIntegrator.REQUEST_CODE)
		{
			java.util.List<Fragment> fragments = getSupportFragmentManager().getFragments();
			for (Fragment fragment : fragments)
			{
				if (fragment != null)
				{
					fragment.onActivityResult(requestCode, resultCode, data);
				}
			}
		}
		else
		{
			BarcodeProcessor.parseResult(this, requestCode, resultCode, data);
		}
	}

	@Override
	public void onPause()
	{
		Log.info("MainActivity::onPause", this);
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		// Restored only while the default is still this activity's handler, so a handler installed
		// later elsewhere is not replaced.
		if (Thread.getDefaultUncaughtExceptionHandler() == mainHandler)
		{
			Thread.setDefaultUncaughtExceptionHandler(previousHandler);
		}
		super.onDestroy();
	}

	/**
	 * Replaces the list, then rebuilds the drawer with no saved state, so the first entry is shown
	 * again unless a hyperlink token is pending.
	 */
	public void updateCrumbles(Crumble[] crumbles)
	{
		this.crumbles = new ArrayList<>(Arrays.asList(crumbles));
		createNavDrawerFromCrumbles(null);
	}
}
