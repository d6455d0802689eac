package be.dratara.android.fragments.actions.job;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

import be.dratara.android.R;
import be.dratara.android.datamanager.OrdersDataManager;
import be.dratara.android.datamanager.ProductsDataManager;
import be.dratara.android.db.DatabaseHelper;
import be.dratara.android.fragments.BaseFragment;
import be.dratara.android.json.AsyncHttpResponseHandlerGps;
import be.dratara.android.json.JsonClient;
import be.dratara.android.json.JsonMapper;
import be.dratara.android.util.ColumnHelper;
import be.dratara.android.util.Log;
import be.dratara.framework.client.model.ModelBase;
import be.dratara.framework.client.model.Order;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * Gives an overview of all jobs related to the current user.
 * <p>
 * If nothing or no internet connection is available, data is taken from the SQLite DB
 */
public class MyJobsFragment extends BaseFragment implements OnRefreshListener
{
    /**
     * Set in onCreateView. Every completion path calls setRefreshComplete on it, so those paths
     * rely on the view having been created first.
     */
    private PullToRefreshLayout pullToRefreshLayout = null;

    /*------------------------------------------
     * Public methods
     ------------------------------------------*/
    // creates MyJobsFragment and returns the object
    public static MyJobsFragment newInstance()
    {
        return new MyJobsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Log.info("MyJobsFragment::onCreateView", this);
        View view = inflater.inflate(R.layout.fragment_myjobs, container, false);

        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.myJobsRefreshPull);
        // Pull-to-refresh is wired only once an activity is available. This fragment is the
        // listener, so a pull calls onRefreshStarted.
        this.getAvailableActivity(a ->
        {
            ActionBarPullToRefresh.from(a)
                    .allChildrenArePullable()
                    .listener(this)
                    .setup(pullToRefreshLayout);
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedState)
    {
        super.onActivityCreated(savedState);
        Log.info("MyJobsFragment::onActivityCreated", this);

        // The first load passes false, so getProducts receives true as its first argument. A pull
        // passes true, so getProducts receives false.
        initializeFragment(false); // initialize
    }

    @Override
    public void onRefreshStarted(View view)
    {
        initializeFragment(true); // refresh
    }

    /**
     * Initialization of MyJobsFragment
     */
    public void initializeFragment(boolean bRefresh)
    {
        Log.info("MyJobsFragment::initializeFragment", this);

        // load items based on reference data
        loadProducts(bRefresh);
    }

    /*------------------------------------------
     * Private methods
     ------------------------------------------*/
    /**
     * Calls ProductsDataManager to load required data (products)
     */
    private void loadProducts(boolean bRefresh)
    {
        Log.info("MyJobsFragment::loadProducts", this);
        this.getAvailableActivity(a ->
        {
            // 1) First we need to get all products
            ProductsDataManager.getProducts(!bRefresh, a,
                    (ModelBase[] modelBases) ->
                    {
                        // A null product array only stops the spinners. The cached jobs and the
                        // current table stay as they are.
                        if (modelBases != null)
                        {
                            // 2) Get employee orders to which this employee is linked to
                            String sProductIDList = new JsonMapper<ModelBase[]>(a).write(modelBases);
                            loadMyJobs(sProductIDList, modelBases, a);

                        } else
                        {
                            // dismiss progressbar & refresh
                            this.pullToRefreshLayout.setRefreshComplete();
                            JsonClient.dismissProgressDialog();
                        }
                    },
                    (int statusCode, Header[] headers, byte[] responseBody, Throwable error, AsyncHttpResponseHandlerGps ahrhg) ->
                    {
                        Log.info("MyJobsFragment::loadProducts onFailure", a);
                        // If products fail to load, the last cached jobs are shown before any
                        // orders are requested.
                        showCachedData(a);
                    });
        });
    }

    /**
     * Get MyJobs related data from DB and show them.
     */
    private void showCachedData(Activity a)
    {
        Log.info("MyJobsFragment::showCachedData", a);

        String[] myJobs = DatabaseHelper.getInstance(a).getMyJobs();
        // The cache is used only as a pair: index 0 holds the product JSON and index 1 the orders
        // JSON, in the order saveMyJobs stores them. Any other length just ends the refresh and
        // keeps the table.
        if (myJobs.length == 2)
        {
            Log.info("MyJobsFragment::showCachedData myJobs != null && myJobs.length == 2", a);
            // string format productID list
            String productIDListStringJson = myJobs[0];

            // string format orders
            String employeeOrdersStringJson = myJobs[1];

            // Transform strings to objects
            Order[] orders = new JsonMapper<Order[]>(a).read(employeeOrdersStringJson.getBytes(), Order[].class);
            ModelBase[] products = new JsonMapper<ModelBase[]>(a).read(productIDListStringJson.getBytes(), ModelBase[].class);

            // dismiss progressbar & refresh
            this.pullToRefreshLayout.setRefreshComplete();
            JsonClient.dismissProgressDialog();

            // display items retrieved from database
            displayMyJobItems(orders, products);
        } else
        {
            Log.info("MyJobsFragment::showCachedData myJobs == null || myJobs.length != 2", a);
            // dismiss progressbar & refresh
            this.pullToRefreshLayout.setRefreshComplete();
            JsonClient.dismissProgressDialog();
        }
    }

    /**
     * Calls OrdersDataManager to load MyJobs related data
     */
    private void loadMyJobs(String sProductIDList, ModelBase[] products, Activity a)
    {
        // get employee details related to login
        DatabaseHelper dbh = DatabaseHelper.getInstance(a);
        // The employee is identified by the profile ID from the stored HTTP headers.
        int employeeID = dbh.getHttpHeaders().getProfileID();

        // 2) Get employee orders to which this employee is linked to
        OrdersDataManager.getEmployeeOrders(employeeID, false, a,
                (Order[] eos) ->
                {
                    if (eos != null)
                    {
                        JsonMapper<Order[]> jmOrderStringFormat = new JsonMapper<Order[]>(a);
                        String employeeOrdersStringJson = jmOrderStringFormat.write(eos);
                        // The cache is overwritten only after a non-null response, so a failed
                        // call keeps the previous pair for showCachedData.
                        dbh.saveMyJobs(sProductIDList, employeeOrdersStringJson);

                        // dismiss progressbar & refresh
                        this.pullToRefreshLayout.setRefreshComplete();
                        JsonClient.dismissProgressDialog();

                        // display retrieved items
                        if (eos != null)
                        {
                            displayMyJobItems(eos, products);
                        }

                    } else
                    {
                        // dismiss progressbar & refresh
                        Log.info("MyJobsFragment::loadMyJobs response == null", a);
                        this.pullToRefreshLayout.setRefreshComplete();
                        JsonClient.dismissProgressDialog();
                    }
                },
                (int statusCode, Header[] headers, byte[] responseBody, Throwable error, AsyncHttpResponseHandlerGps ahrhg) ->
                {
                    // fall back to cached data
                    Log.info("MyJobsFragment::loadMyJobs onFailure", a);
                    // When the orders call fails, the cached pair is shown, including the product
                    // list saved with it.
                    showCachedData(a);
                });
    }

    /**
     * Dynamically generates rows with MyJobs items based on the available width of the screen.
     */
    private void displayMyJobItems(Order[] items, ModelBase[] products)
    {
        // create dictionary from the list
        HashMap<Integer, ModelBase> hmID = new HashMap<Integer, ModelBase>();
        // Products are keyed by getId() so each card can look up its products. For a duplicate ID,
        // the last product wins.
        for (ModelBase product : products)
        {
            hmID.put(product.getId(), product);
        }

        // get the view
        this.getAvailableView(v ->
        {
            // get fragments reference
            this.getAvailableActivity(a ->
            {
                TableLayout tl = (TableLayout) v.findViewById(R.id.myJobsItemsLayout);
                // Clearing first makes a refresh replace the cards rather than append to them.
                tl.removeAllViews(); // remove current layout content

                TableRow trRoot = null;
                int column = 0;

                // maxColumns must be at least 1, or the modulo below divides by zero.
                int maxColumns = ColumnHelper.getColumnCount(this, a);

                // add rows
                for (Order item : items)
                {
                    // A new row starts every maxColumns cards. For example, maxColumns 3 and 7
                    // orders give rows of 3, 3 and 1. Since column starts at 0, the first card
                    // always creates trRoot before it is used.
                    if ((column % maxColumns) == 0)
                    {
                        trRoot = new TableRow(a);
                        tl.addView(trRoot);
                    }

                    // add card to table row
                    MyJobsCard myjob = new MyJobsCard(a, item, hmID);
                    trRoot.addView(myjob);

                    // increment column counter
                    column++;
                }
            });
        });
    }
}
