/*
 * Builds and refreshes the app's start page, which holds today's day model, the last clocking, the
 * planning, the last job costing entry, request counts and favorite buttons. onCreate restores the
 * favorite crumbles from the arguments. onCreateView inflates the layout and wires pull-to-refresh
 * and the tap targets. onResume and a pull-to-refresh both call initializeFragment, which asks
 * AppDataManager.appStart for data. On success it stores config, security keys and appearances,
 * then fills each section; on failure it retries a handshake error once, passes a 401 on, or falls
 * back to showing only the local favorites. Edit mode, chosen through the options menu, is shared
 * with the favorites child fragment found by the tag "favoriteButtonsFragment".
 */
package be.dratara.android.fragments.startpage;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.activities.main.FavoriteButtonsHelper;
import be.dratara.android.activities.main.MainActivity;
import be.dratara.android.datamanager.AppDataManager;
import be.dratara.android.datamanager.DayDetailsDataManager;
import be.dratara.android.datamanager.FavoriteDataManager;
import be.dratara.android.db.DatabaseHelper;
import be.dratara.android.db.HttpHeaders;
import be.dratara.android.fragments.BaseFragment;
import be.dratara.android.fragments.daymodel.DayDetailFragment;
import be.dratara.android.fragments.daymodel.planning.PlanningFragment;
import be.dratara.android.fragments.overview.jobcosting.JobCostingFragment;
import be.dratara.android.fragments.overview.request.requestabsent.AbsentRequestOverviewFragment;
import be.dratara.android.fragments.overview.request.requestclocking.ClockingRequestOverviewFragment;
import be.dratara.android.json.JsonClient;
import be.dratara.android.json.JsonMapper;
import be.dratara.android.navigationbutton.NavigationButton;
import be.dratara.android.navigationbutton.NavigationButtonFragment;
import be.dratara.android.util.AppearancesHelper;
import be.dratara.android.util.BundleHelper;
import be.dratara.android.util.JobTripIconHelper;
import be.dratara.android.util.Log;
import be.dratara.android.util.PlanningHelper;
import be.dratara.android.util.SecurePreferences;
import be.dratara.android.util.SecurityKeysHelper;
import be.dratara.android.util.fontawesome.IconDrawable;
import be.dratara.android.util.fontawesome.fa.FontAwesomeIcons;
import be.dratara.framework.client.enumerators.DateViewTypes;
import be.dratara.framework.client.enumerators.OverviewTypes;
import be.dratara.framework.client.enumerators.ResourceTypes;
import be.dratara.framework.client.enumerators.WorkingModes;
import be.dratara.framework.client.enumerators.general.MessageBoardItemTypes;
import be.dratara.framework.client.model.DayDetail;
import be.dratara.framework.client.model.ModelBase;
import be.dratara.framework.client.model.ModelBaseHelper;
import be.dratara.framework.client.model.general.MessageBoardItem;
import be.dratara.framework.client.model.jobcosting.ClockingJob;
import be.dratara.framework.client.model.jobcosting.JobCosting;
import be.dratara.framework.client.model.timerecording.ClockingTime;
import be.dratara.framework.client.model.timerecording.JobTrip;
import be.dratara.framework.client.model.useraccount.AppLoginResponse;
import be.dratara.framework.client.model.useraccount.Crumble;
import be.dratara.framework.client.model.useraccount.StartPageData;

import com.google.common.base.Strings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * Implements OnRefreshListener so the pull-to-refresh layout set up in onCreateView calls
 * onRefreshStarted back on this fragment.
 */
public class StartPageFragment extends BaseFragment implements OnRefreshListener
{
    /**
     * Set in onCreateView and read by every display method, including those run from the appStart
     * callbacks, so those callbacks depend on the view having been inflated first.
     */
    private View rootView;
    /**
     * Its refresh animation is ended with setRefreshComplete in both the success path and the
     * offline failure path of initializeFragment.
     */
    private PullToRefreshLayout pullToRefreshLayout = null;
    /**
     * Filled in onCreate from the "crumbles" argument and stays null if that argument is missing;
     * it is handed to the favorites helper each time the favorite buttons are rebuilt.
     */
    private List<Crumble> crumbles;
    /**
     * Read by onCreateOptionsMenu to choose between the edit menu and the select menu; it is
     * changed only through setEditMode.
     */
    private boolean isInEditMode = false;
    /**
     * Limits the handshake retry to one per load; it is reset to false before each load started by
     * onResume or by a pull-to-refresh.
     */
    private boolean sslRetryDone = false;

    /**
     * The crumbles list must not be null, because toArray is called on it; the list is stored as
     * an array under the key "crumbles", and onCreate reads it back under that key.
     */
    public static StartPageFragment newInstance(List<Crumble> crumbles, Activity activity)
    {
        StartPageFragment instance = new StartPageFragment();

        Bundle arguments = new Bundle(1);
        BundleHelper.putObject(arguments, crumbles.toArray(new Crumble[crumbles.size()]), "crumbles", activity);
        instance.setArguments(arguments);

        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The arguments are read inside the activity callback because BundleHelper needs the
        // activity to decode the stored array.
        getAvailableActivity(activity ->
        {
            Crumble[] crumbles = BundleHelper.getObject(getArguments(), "crumbles", Crumble[].class, activity);
            if (crumbles != null)
            {
                // Arrays.asList gives a fixed-size list backed by the decoded array.
                this.crumbles = Arrays.asList(crumbles);
            }

            // Without this call Android would not call onCreateOptionsMenu or
            // onOptionsItemSelected on this fragment.
            setHasOptionsMenu(true);
        });
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater)
    {
        getAvailableActivity(activity ->
        {
            // Android calls this method again after each invalidateOptionsMenu, so whenever
            // setEditMode changes the flag and the menu is invalidated, the menu switches between
            // cancel/delete and select.
            if (isInEditMode)
            {
                inflater.inflate(R.menu.edit, menu);

                // The menu icons are built in code from font glyphs, colored white and sized for
                // the action bar, rather than taken from the menu resource.
                menu.findItem(R.id.menu_cancel).setIcon(new IconDrawable(activity, FontAwesomeIcons.fa_times).colorRes(R.color.white).actionBarSize());
                menu.findItem(R.id.menu_delete).setIcon(new IconDrawable(activity, FontAwesomeIcons.fa_trash).colorRes(R.color.white).actionBarSize());
            }
            else
            {
                inflater.inflate(R.menu.select, menu);
                menu.findItem(R.id.menu_select).setIcon(new IconDrawable(activity, FontAwesomeIcons.fa_pencil).colorRes(R.color.white).actionBarSize());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        getAvailableActivity(activity ->
        {
            int itemId = item.getItemId();
            // Select enters edit mode and cancel leaves it; each branch rebuilds the menu so the
            // matching actions appear.
            if (itemId == R.id.menu_select)
            {
                // Switch to edit mode
                setEditMode(true);
                activity.invalidateOptionsMenu();
            }
            else if (itemId == R.id.menu_cancel)
            {
                setEditMode(false);
                activity.invalidateOptionsMenu();
            }
            else if (itemId == R.id.menu_delete)
            {
                // Finds the child fragment by the tag given in displayFavorites; the cast and the
                // calls below expect that child to be present.
                NavigationButtonFragment navigationButtonFragment = (NavigationButtonFragment) getChildFragmentManager().findFragmentByTag("favoriteButtonsFragment");
                NavigationButton[] navigationButtons = navigationButtonFragment.getNavigationButtons();

                List<String> historyTokens = new ArrayList<>();

                // First hide the buttons to give immediate feedback to the user
                for (NavigationButton navigationButton : navigationButtons)
                {
                    // Only buttons the user marked while in edit mode are hidden and collected.
                    // For example, if two of five buttons are marked, two tokens are collected,
                    // which leads to two delFavorite calls and two removeFavorite calls below.
                    if (navigationButton.isEditSelected())
                    {
                        navigationButton.setVisibility(View.GONE);
                        historyTokens.add(navigationButton.getHistoryToken());
                    }
                }

                // First remove the items from the crumbles
                for (String historyToken : historyTokens)
                {
                    ((MainActivity) activity).delFavorite(historyToken);
                }

                // Then save to the backend
                for (String historyToken : historyTokens)
                {
                    // Each token gets its own backend call with false as the second argument; the
                    // callback only logs the token, and its argument is not used.
                    FavoriteDataManager.removeFavorite(historyToken, false, activity, crumbles -> Log.info("StartPageFragment::onOptionsItemSelected menu_delete deleted historyToken " + historyToken, activity));
                }

                // Leaving edit mode after a delete switches the menu back to select and tells the
                // child fragment to leave edit mode as well.
                setEditMode(false);
                activity.invalidateOptionsMenu();
            }
        });

        // The return value comes from the superclass, whichever of the three items was chosen.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps the menu flag and the favorites child fragment in the same mode; the menu reads the
     * field, while the buttons follow the child's own mode.
     */
    private void setEditMode(boolean isInEditMode)
    {
        this.isInEditMode = isInEditMode;

        // Uses the same tag lookup as the delete action, so it expects displayFavorites to have
        // added the child already.
        NavigationButtonFragment navigationButtonFragment = (NavigationButtonFragment) getChildFragmentManager().findFragmentByTag("favoriteButtonsFragment");
        navigationButtonFragment.setEditMode(isInEditMode);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_start_page, container, false);
        pullToRefreshLayout = rootView.findViewById(R.id.navButtonRefreshPull);

        getAvailableActivity(activity ->
        {
            // allChildrenArePullable lets a pull start on any child view; the listener is this
            // fragment, so the pull ends in onRefreshStarted.
            ActionBarPullToRefresh.from(activity).allChildrenArePullable().listener(this).setup(pullToRefreshLayout);
            // Each summary block opens its own detail screen through the matching show method,
            // using the activity captured by this callback.
            rootView.findViewById(R.id.myabsentrequestsLayout).setOnClickListener(v -> showMyAbsentRequests(activity));
            rootView.findViewById(R.id.myclockingrequestsLayout).setOnClickListener(v -> showMyClockingRequests(activity));
            rootView.findViewById(R.id.absentrequestsLayout).setOnClickListener(v -> showToTreatAbsentRequests(activity));
            rootView.findViewById(R.id.clockingrequestsLayout).setOnClickListener(v -> showToTreatClockingRequests(activity));
            rootView.findViewById(R.id.dayModelLayout).setOnClickListener(v -> showDayDetailFragment(activity));
            rootView.findViewById(R.id.planningLayout).setOnClickListener(v -> showPlanningFragment(activity));
            rootView.findViewById(R.id.lastJobCostingLayout).setOnClickListener(v -> showMyJobCosting(activity));
        });

        return rootView;
    }


    @Override
    public void onResume()
    {
        super.onResume();

        // Resetting the flag allows a fresh handshake retry; false is passed so appStart gets true
        // as its first argument, while a pull-to-refresh gives it false.
        sslRetryDone = false;
        initializeFragment(false);
    }


    @Override
    public void onRefreshStarted(View view)
    {
        sslRetryDone = false;
        initializeFragment(true);
    }


    /**
     * appStart is called with !refreshData, and all later work happens in its success or failure
     * callback; this method only starts the request.
     */
    private void initializeFragment(boolean refreshData)
    {
        Log.info("StartPageFragment::initializeFragment", this);

        getAvailableActivity(activity ->
                AppDataManager.appStart(!refreshData, activity,
                        // On Success
                        appStartResponse ->
                        {
                            Log.info("StartPageFragment::initializeFragment onSuccess", activity);

                            // The config is saved before any section is drawn, because
                            // displayLastJobCosting and displayLastClocking read config flags
                            // through DatabaseHelper.isConfigAllowed.
                            DatabaseHelper.getInstance(activity).saveConfig(appStartResponse.getConfig(), activity);

                            // The security keys and appearances are serialized to JSON and stored
                            // in separate secure preference files before the display calls below
                            // run.
                            String securityKeysJson = new JsonMapper<>(activity).write(appStartResponse.getSecurityKeys());
                            SecurePreferences prefs = new SecurePreferences(activity, "securitykeys", "<SECURE_PREFERENCES_KEY>", true);
                            prefs.put("securitykeys", securityKeysJson);

                            String appearancesJson = new JsonMapper<>(activity).write(appStartResponse.getAppearances());
                            SecurePreferences appearancePrefs = new SecurePreferences(activity, "appearances", "<SECURE_PREFERENCES_KEY>", true);
                            appearancePrefs.put("appearances", appearancesJson);

                            // Startup info may be null; each display method then gets null, and
                            // its section is hidden or set to a default text.
                            StartPageData startPageData = appStartResponse.getStartupInfo();

                            // With null, displayDayModel shows the TRL001113 string and
                            // displayLastClocking hides the whole today block.
                            displayDayModel(startPageData != null ? startPageData.getToday() : null);
                            displayLastClocking(startPageData != null ? startPageData.getToday() : null);
                            // The planning is shown only when today's details exist and the
                            // employee of those details may read timeslots; otherwise the planning
                            // row and its divider are hidden.
                            if (startPageData != null && startPageData.getToday() != null && SecurityKeysHelper.isCanReadTimeslots(startPageData.getToday().getEmployeeID(), activity))
                            {
                                PlanningHelper.displayPlanning(startPageData.getToday(), true, false, rootView, activity);
                            }
                            else
                            {
                                rootView.findViewById(R.id.planningLayout).setVisibility(View.GONE);
                                rootView.findViewById(R.id.planningDivider).setVisibility(View.GONE);

                            }
                            // A null job costing hides the job costing row and its bottom divider.
                            displayLastJobCosting(startPageData != null ? startPageData.getJobCosting() : null);
                            // The same list is scanned twice, once for personal items that fill
                            // the "my" counters and once for manager items that fill the to-treat
                            // counters.
                            if (startPageData != null)
                            {
                                displayMessages(startPageData.getMessageBoardItems(), true, rootView.findViewById(R.id.mytvAbsentRequests), rootView.findViewById(R.id.mytvClockingRequests));
                                displayMessages(startPageData.getMessageBoardItems(), false, rootView.findViewById(R.id.tvAbsentRequests), rootView.findViewById(R.id.tvClockingRequests));
                            }
                            // The favorites are rebuilt after every successful load, so buttons
                            // deleted in edit mode disappear from the new child fragment too.
                            displayFavorites();

                            // The progress dialog and the pull animation are stopped only once
                            // every section has been filled.
                            JsonClient.dismissProgressDialog();

                            pullToRefreshLayout.setRefreshComplete();
                        },
                        // On Failure
                        (statusCode, headers, responseBody, exception, superFailure) ->
                        {
                            // The log line reads exception.getMessage, and the branches below also
                            // use the exception.
                            Log.warning("StartPageFragment::initializeFragment onFailure ; " + statusCode + " ; " + exception.getMessage(), activity);

                            // Status 0 means no HTTP status came back. Only a message containing
                            // this exact handshake text triggers a single retry. The retry passes true,
                            // so appStart gets false as its first argument, the same as a
                            // pull-to-refresh.
                            if (statusCode == 0 && !sslRetryDone && exception.getMessage() != null && exception.getMessage().contains("SSL handshake aborted"))
                            {
                                Log.warning("StartPageFragment::initializeFragment SLL handshake error ; retry", activity);
                                // The flag is set before the recursive call, so a second handshake
                                // failure falls through to the other branches. For example, a
                                // status of 0 with the handshake text causes a retry, and if the
                                // retry fails the same way, the offline branch runs.
                                sslRetryDone = true;
                                initializeFragment(true);
                            }
                            else if (statusCode == 401)
                            {
                                Log.warning("StartPageFragment::initializeFragment 401 error, do super.onFailure", activity);
                                // The 401 is passed to the default failure handling supplied by
                                // appStart, and then a progress dialog is shown for this activity.
                                superFailure.superFailure(statusCode, headers, responseBody, exception);

                                JsonClient.showProgressDialog(activity);
                            }
                            else
                            {
                                // In the offline path only the favorites are redrawn from the
                                // local crumbles; the other sections keep whatever they showed
                                // before.
                                Log.warning("StartPageFragment::initializeFragment not an SSL error, just continue in 'offline' mode'", activity);

                                // Just stop all animations
                                JsonClient.dismissProgressDialog();

                                pullToRefreshLayout.setRefreshComplete();

                                // Just display what we have locally
                                displayFavorites();
                            }
                        }
                ));
    }

    /**
     * The work runs only when both the activity and the fragment view are available; view and
     * rootView both refer to this fragment's layout.
     */
    private void displayLastJobCosting(JobCosting jobCosting)
    {
        getAvailableActivity(activity ->
                getAvailableView(view ->
                {
                    // Control config parameter "EnableJobCosting"
                    Log.info("StartPageFragment::displayLastJobCosting", activity);
                    // This config flag comes from the config saved at the start of a successful
                    // load.
                    boolean jobCostingEnabled = DatabaseHelper.getInstance(activity).isConfigAllowed("EnableJobCosting");
                    Log.info("StartPageFragment::displayLastJobCosting jobCostingEnabled = " + jobCostingEnabled, activity);

                    // Because this method runs after the planning step, it makes planningDivider
                    // visible again even when that step hid it, which keeps a separator above the
                    // job costing row.
                    if (jobCosting != null && jobCostingEnabled)
                    {
                        rootView.findViewById(R.id.planningDivider).setVisibility(View.VISIBLE);
                        if (jobCosting.getJobClockings() != null && jobCosting.getJobClockings().size() > 0)
                        {
                            // Display the last clocking
                            view.findViewById(R.id.itvLastJobCosting).setVisibility(View.VISIBLE);

                            // The last entry in the job clocking list is treated as the latest
                            // job.
                            ClockingJob job = jobCosting.getJobClockings().get(jobCosting.getJobClockings().size() - 1);
                            // Strt Time
                            String time;
                            // The HH:mm pattern gives 24-hour times, so 2:05 in the afternoon
                            // shows as 14:05.
                            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.FRANCE);

                            // Check if it is an open ClockingJob
                            Calendar jobEndCal = Calendar.getInstance();
                            jobEndCal.setTime(job.getEndDateTime());

                            // An end date whose year is 9999 marks a job that is still open. For
                            // an open job the label turns green and shows the start time; for a
                            // closed job it turns red and shows the end time.
                            if (jobEndCal.get(Calendar.YEAR) == 9999)
                            {
                                ((TextView) view.findViewById(R.id.itvLastJobCosting)).setTextColor(view.getResources().getColor(R.color.green));
                                time = format.format(job.getStartDateTime());// display start  time
                            }
                            else
                            {
                                ((TextView) view.findViewById(R.id.itvLastJobCosting)).setTextColor(view.getResources().getColor(R.color.red));
                                time = format.format(job.getEndDateTime());// display end time
                            }
                            ((TextView) view.findViewById(R.id.tvLastJobCostingTime)).setText(time);

                            // Code
                            ArrayList<ModelBase> orders = jobCosting.getResourcesToDisplay();
                            // The resources to display are indexed by ID for the Order type, and
                            // the job's order ID selects the order whose code is shown.
                            HashMap<Integer, ModelBase> hashmap = ModelBaseHelper.getResourceHashMap(ResourceTypes.Order, orders);
                            ModelBase order = hashmap.get(job.getOrderID());
                            String code = order.getCode();
                            ((TextView) view.findViewById(R.id.tvLastJobCostingCode)).setText(code);
                        }
                        else
                        {
                            ((TextView) view.findViewById(R.id.tvLastJobCostingTime)).setText("/");
                            ((TextView) view.findViewById(R.id.tvLastJobCostingCode)).setText("/");
                            // With no job clockings, both fields show "/" and the status icon is
                            // hidden.
                            view.findViewById(R.id.itvLastJobCosting).setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        // With job costing disabled, or with no job costing data, the whole row
                        // and its bottom divider are hidden.
                        view.findViewById(R.id.lastJobCostingLayout).setVisibility(View.GONE);
                        view.findViewById(R.id.planningDividerBottom).setVisibility(View.GONE);
                    }
                }));
    }

    /**
     * Each call builds a new favorites fragment from the current crumbles and replaces the
     * container's content with it under the tag that setEditMode and the delete action look up.
     */
    private void displayFavorites()
    {
        getAvailableActivity(activity ->
        {
            FavoriteButtonsHelper favoriteButtonsHelper = new FavoriteButtonsHelper();
            NavigationButtonFragment fragment = favoriteButtonsHelper.createStartPageFragment(crumbles, (MainActivity) activity);

            ((LinearLayout) rootView.findViewById(R.id.favoriteButtonsLayout)).removeAllViews();
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.favoriteButtonsLayout, fragment, "favoriteButtonsFragment");
            // commitAllowingStateLoss lets the replace run from the asynchronous appStart
            // callbacks even when the fragment state has already been saved.
            fragmentTransaction.commitAllowingStateLoss();
        });
    }

    /**
     * A section is marked visible when at least one item has the matching working mode, even if
     * its type is neither of the two counted types. Counters with no matching item keep their
     * previous text. For example, Personal/AbsentRequests with 3 and Manager/ClockingRequests with
     * 1 set the "my" absent counter to 3 on the personal pass and the to-treat clocking counter to
     * 1 on the manager pass, and both layouts are shown.
     */
    private void displayMessages(List<MessageBoardItem> messageBoardItems, boolean isMyMessages, TextView tvCountAbsents, TextView tvCountClockings)
    {
        boolean visible = false;

        for (MessageBoardItem item : messageBoardItems)
        {
            // Only display the correct messages  (isMyMessages / toTreat)
            if ((isMyMessages && item.getWorkingModeEnum() == WorkingModes.Personal) || !isMyMessages && item.getWorkingModeEnum() == WorkingModes.Manager)
            {
                visible = true;
                int count = item.getMessageCount();
                if (item.getMessageTypeEnum() == MessageBoardItemTypes.AbsentRequests)
                {
                    tvCountAbsents.setText(String.valueOf(count));
                }
                else if (item.getMessageTypeEnum() == MessageBoardItemTypes.ClockingRequests)
                {
                    tvCountClockings.setText(String.valueOf(count));
                }
            }
        }

        if (visible)
        {
            if (isMyMessages)
            {
                rootView.findViewById(R.id.myMessagesLayout).setVisibility(View.VISIBLE);
            }
            else
            {
                rootView.findViewById(R.id.toTreatLayout).setVisibility(View.VISIBLE);
            }
        }
        else
        {
            if (isMyMessages)
            {
                rootView.findViewById(R.id.myMessagesLayout).setVisibility(View.GONE);
            }
            else
            {
                rootView.findViewById(R.id.toTreatLayout).setVisibility(View.GONE);
            }
        }
    }

    /**
     * The day model code is shown only when a day model exists; otherwise the fallback string is
     * shown without an appearance.
     */
    private void displayDayModel(DayDetail dayDetail)
    {
        getAvailableActivity(activity ->
        {
            if (dayDetail != null && dayDetail.getDayModel() != null)
            {
                ((TextView) rootView.findViewById(R.id.tvDayModel)).setText(dayDetail.getDayModelCD());
                // The appearance ID of the day model styles the same text view that shows the
                // code.
                AppearancesHelper.setAppearance(activity, dayDetail.getDayModelAppearanceID(), (TextView) rootView.findViewById(R.id.tvDayModel));
            }
            else
            {
                ((TextView) rootView.findViewById(R.id.tvDayModel)).setText(R.string.TRL001113);
            }
        });
    }

    /**
     * With no day details, the whole today block is hidden. With day details, the block is shown
     * whether or not the clockings may be read; only the last clocking row depends on that
     * permission.
     */
    private void displayLastClocking(DayDetail dayDetail)
    {
        if (dayDetail != null)
        {
            getAvailableActivity(activity ->
            {
                // The permission is checked for the employee of today's details, not for the
                // current profile.
                if (SecurityKeysHelper.isCanReadClockings(dayDetail.getEmployeeID(), activity))
                {
                    // Only if CanReadClockings
                    rootView.findViewById(R.id.lastClockingLayout).setVisibility(View.VISIBLE);

                    // The clockings are merged before the list is read, so the last entry is taken
                    // from the merged list.
                    dayDetail.mergeClockings();
                    if (dayDetail.getClockings() != null && dayDetail.getClockings().size() > 0)
                    {
                        // Display the last clocking
                        ClockingTime clocking = dayDetail.getClockings().get(dayDetail.getClockings().size() - 1);

                        // Strt Time
                        String time;
                        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.FRANCE);

                        // Check if it is an open ClockingPeriod
                        if (clocking.getStartDateTime() != null && clocking.getEndDateTime() == null)
                        {
                            rootView.findViewById(R.id.itvLastClocking2).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.itvLastClocking1).setVisibility(View.GONE);
                            rootView.findViewById(R.id.tvLastClocking1).setVisibility(View.GONE);
                            rootView.findViewById(R.id.tvDash).setVisibility(View.GONE);

                            time = format.format(clocking.getStartDateTime());
                            ((TextView) rootView.findViewById(R.id.tvLastClocking2)).setText(time);
                            // Check Arrow Down / Up
                            JobTrip jobTrip = clocking.getJobtripStart();

                            if (clocking.getEndDateTime() == null)
                            {
                                // The start icon is a question circle when the start is a request
                                // and an up arrow otherwise, in green; the trip icon comes from
                                // the start job trip.
                                JobTripIconHelper.displayJobTripIcon(activity, jobTrip, (clocking.getIsStartRequest() ? "far fa-question-circle" : "fa-arrow-up"), R.color.green, rootView.findViewById(R.id.itvLastClocking2));
                            }
                            else
                            {
                                JobTripIconHelper.displayJobTripIcon(activity, jobTrip, (clocking.getIsEndRequest() ? "far fa-question-circle" : "fa-arrow-down"), R.color.red, rootView.findViewById(R.id.itvLastClocking2));
                            }
                        }
                        else if (clocking.getEndDateTime() != null)
                        {
                            // In a closed period both slots are shown, for example 08:00 – 12:30,
                            // with the start in green in the first slot and the end in red in the
                            // second. When both times are null, neither branch runs and these
                            // views keep their previous content.
                            rootView.findViewById(R.id.itvLastClocking2).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.itvLastClocking1).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.tvLastClocking1).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.tvDash).setVisibility(View.VISIBLE);

                            time = format.format(clocking.getStartDateTime());
                            ((TextView) rootView.findViewById(R.id.tvLastClocking1)).setText(time);
                            JobTripIconHelper.displayJobTripIcon(activity, clocking.getJobtripStart(), (clocking.getIsStartRequest() ? "far fa-question-circle" : "fa-arrow-up"), R.color.green, rootView.findViewById(R.id.itvLastClocking1));

                            time = format.format(clocking.getEndDateTime());
                            ((TextView) rootView.findViewById(R.id.tvLastClocking2)).setText(time);
                            JobTripIconHelper.displayJobTripIcon(activity, clocking.getJobtripEnd(), (clocking.getIsEndRequest() ? "far fa-question-circle" : "fa-arrow-down"), R.color.red, rootView.findViewById(R.id.itvLastClocking2));
                        }

                        // Control cost center
                        if (DatabaseHelper.getInstance(activity).isConfigAllowed("EnableCostCenter") && !Strings.isNullOrEmpty(clocking.getCostCenterCD()))
                        {
                            ((TextView) rootView.findViewById(R.id.tvLastClockingCostCenter)).setText(" (" + clocking.getCostCenterCD() + ")");
                        }
                        else
                        {
                            ((TextView) rootView.findViewById(R.id.tvLastClockingCostCenter)).setText("");
                        }
                    }
                    else
                    {
                        // With no clockings, the row shows only "/" in the second slot, and all
                        // icons, the first slot and the dash are hidden.
                        rootView.findViewById(R.id.itvLastClocking2).setVisibility(View.GONE);
                        ((TextView) rootView.findViewById(R.id.tvLastClocking2)).setText("/");

                        rootView.findViewById(R.id.itvLastClocking1).setVisibility(View.GONE);
                        rootView.findViewById(R.id.tvLastClocking1).setVisibility(View.GONE);
                        rootView.findViewById(R.id.tvDash).setVisibility(View.GONE);
                    }
                    rootView.findViewById(R.id.lastClockingLayout).setVisibility(View.VISIBLE);
                }
                else
                {
                    rootView.findViewById(R.id.lastClockingLayout).setVisibility(View.GONE);
                }

                // Shown whenever day details exist, so the day model and planning stay visible
                // even when the clocking row is hidden.
                rootView.findViewById(R.id.todayLayout).setVisibility(View.VISIBLE);
            });

        }
        else
        {
            rootView.findViewById(R.id.todayLayout).setVisibility(View.GONE);
        }
    }

    /**
     * This screen is opened by a navigation route string rather than by displaying a fragment
     * directly.
     */
    private void showToTreatClockingRequests(Activity activity)
    {
        Log.info("StartPageFragment::showToTreatClockingRequests", activity);
        ((MainActivity) activity).navigate("android-approve-clocking-request");
    }

    /**
     * The filter preferences read by the job costing screen are written before that fragment is
     * created: the user ID and name of the logged-in profile, and a date range mode of Day under a
     * key built from the fragment class name and the PERSON overview type.
     */
    private void showMyJobCosting(Activity activity)
    {
        Log.info("StartPageFragment::showMyJobCosting", activity);
        // Set the filter on the profile ID
        SecurePreferences prefs = new SecurePreferences(activity, "filterPrefs", "<SECURE_PREFERENCES_KEY>", true);

        Log.info("StartPageFragment::appLoginResponse = " + DatabaseHelper.getInstance(activity).getAppLoginResponse(), activity);
        // The stored login response string is parsed back into an AppLoginResponse; getBytes uses
        // the platform default charset.
        AppLoginResponse appLoginResponse = new JsonMapper<AppLoginResponse>(activity).read(DatabaseHelper.getInstance(activity).getAppLoginResponse().getBytes(), AppLoginResponse.class);

        int currentProfileID = appLoginResponse.getLoginResponse().getProfileID();
        Log.info("StartPageFragment::showMyJobCosting profileID = " + currentProfileID, activity);
        String profileName = appLoginResponse.getLoginResponse().getProfileName();
        Log.info("StartPageFragment::showMyJobCosting profileName = " + profileName, activity);

        prefs.put("filteruser", String.valueOf(currentProfileID));
        prefs.put("filterusername", profileName);
        prefs.put("filterdaterangemode_" + JobCostingFragment.class.getName() + "_" + OverviewTypes.PERSON.toString(), String.valueOf(DateViewTypes.Day.getValue()));

        ((MainActivity) activity).displayFragment(JobCostingFragment.newInstance(OverviewTypes.PERSON, activity), getResources().getString(R.string.TRL002049));
    }

    /**
     * Opens the absent request overview in personal mode; the title combines two translated
     * strings.
     */
    private void showMyAbsentRequests(Activity activity)
    {
        Log.info("StartPageFragment::showMyAbsentRequests", activity);
        //Open the  Fragment
        ((MainActivity) activity).displayFragment(AbsentRequestOverviewFragment.newInstance(OverviewTypes.PERSON, true, activity), getResources().getString(R.string.TRL001673) + " (" + getResources().getString(R.string.TRL001738) + ")");
    }

    private void showMyClockingRequests(Activity activity)
    {
        Log.info("StartPageFragment::showMyClockingRequests", activity);
        ((MainActivity) activity).displayFragment(ClockingRequestOverviewFragment.newInstance(OverviewTypes.PERSON, true, activity), getResources().getString(R.string.TRL001857) + " (" + getResources().getString(R.string.TRL001738) + ")");
    }

    /**
     * Uses the same title strings as the personal absent overview but opens it in group mode.
     */
    private void showToTreatAbsentRequests(Activity activity)
    {
        Log.info("StartPageFragment::showToTreatAbsentRequests", activity);
        //Open the  Fragment
        ((MainActivity) activity).displayFragment(AbsentRequestOverviewFragment.newInstance(OverviewTypes.GROUP, true, activity), getResources().getString(R.string.TRL001673) + " (" + getResources().getString(R.string.TRL001738) + ")");
    }

    /**
     * Nothing opens when no HTTP headers are stored; otherwise today's day detail opens for the
     * current profile ID.
     */
    private void showDayDetailFragment(Activity activity)
    {
        Log.info("StartPageFragment::showDayDetailFragment", activity);

        HttpHeaders httpHeaders = DatabaseHelper.getInstance(activity).getHttpHeaders();

        if (httpHeaders != null)
        {
            int currentProfileID = httpHeaders.getProfileID();

            //Open the  Fragment
            ((MainActivity) activity).displayFragment(DayDetailFragment.newInstance(activity, new Date(), currentProfileID, null, false), getResources().getString(R.string.TRL001807));
        }
    }

    /**
     * The timeslot permission for the current profile decides whether timeslots are requested; the
     * planning opens only when exactly one day detail comes back, and otherwise the tap does
     * nothing.
     */
    private void showPlanningFragment(Activity activity)
    {
        Log.info("StartPageFragment::showPlanningFragment", activity);
        int currentProfileID = DatabaseHelper.getInstance(activity).getHttpHeaders().getProfileID();

        boolean canReadTimeslots = SecurityKeysHelper.isCanReadTimeslots(currentProfileID, activity);
        Log.info("StartPageFragment::showPlanningFragment profileID = " + currentProfileID, activity);
        Log.info("StartPageFragment::showPlanningFragment canReadTimeSlots = " + canReadTimeslots, activity);

        DayDetailsDataManager.getDayDetailsFromEmployee(currentProfileID, new Date(), false, false, false, canReadTimeslots, false, false, true, activity,
                dayDetails ->
                {
                    if (dayDetails != null && dayDetails.length == 1)
                    {
                        //Open the  Fragment
                        ((MainActivity) activity).displayFragment(PlanningFragment.newInstance(dayDetails[0], activity), getResources().getString(R.string.TRL001469));
                    }
                });
    }
}
