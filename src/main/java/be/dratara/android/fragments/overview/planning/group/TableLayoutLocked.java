package be.dratara.android.fragments.overview.planning.group;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.util.PixelHelper;

import java.util.List;

/**
 * A view contains TableLayout which is locked on scrolling of both direction. The first
 * column and the first header row can be scrolled for vertical direction and horizontal direction
 * resepctively. However, all of it will be synchronized with other component in the view.
 *
 */

public class TableLayoutLocked extends RelativeLayout{

    /**
     * A is the fixed top-left header cell, and B is the header row that scrolls horizontally. C is
     * the left column that scrolls vertically, and D is the body that scrolls both ways.
     */
    private TableLayout tableA;
    private TableLayout tableB;
    private TableLayout tableC;
    private TableLayout tableD;

    private ScrollView scrollViewC;
    private ScrollView scrollViewD;
    private HorizontalScrollView horizontalScrollViewB;
    private HorizontalScrollView horizontalScrollViewD;

    /**
     * Sizes are in dp and converted to pixels with PixelHelper.dpToPx.
     */
    private static final int ROW_HEADER_HEIGHT=75; //in DP
    private static final int COL_FIRST_WIDTH=150; //in DP
    private static final int COL_WIDTH=75; //in DP

    /**
     * These ids are read by the RelativeLayout rules in addComponentToMainLayout, so they must be
     * distinct and set before those rules are built.
     */
    private static final int TABLE_A_ID =1;
    private static final int HORIZONTAL_SCROLLVIEW_B_ID =2;
    private static final int SCROLLVIEW_C_ID =3;
    private static final int SCROLLVIEW_D_ID =4;

    /**
     *
     * @param context
     * @param tableHeader : Table Header is a list containing the view in it
     * @param tableColumn : Table Column which is containing TextView only
     * @param data : The data that will always be located at the right side of the header.
     */
    public TableLayoutLocked(Context context, List<View> tableHeader, List<View> tableColumn, List<List<View>> data){

        // Order matters: ids and tags are set before layout rules are built and before any
        // scrolling can happen. Header rows are added to their tables before being resized,
        // because setTableRowSize reads the row's layout params.
        super(context);

        /** Create the main component which are TableLayout and the scrollview **/
        initComponents(context);

        /** Setup the component which is setup the scroll view id and table layout id**/
        setComponentsId();

        /** Set the scroll view tag id in order to identify it on
         *  {@link HorizontalScrollViewLocked} and {@link ScrollViewLocked} **/
        setScrollViewTag();

        /** Add all the components to the layout in order to be displayed **/
        horizontalScrollViewB.addView(tableB);
        // Only this one view sits in the vertical scroll view. That gives C a single vertically
        // scrolling column.
        scrollViewC.addView(tableC);
        // D is nested as vertical scroll, then horizontal scroll, then table, so the body scrolls
        // in both directions.
        scrollViewD.addView(horizontalScrollViewD);
        horizontalScrollViewD.addView(tableD);
        addComponentToMainLayout();

        /** Add the view table header into the Table layout**/
        addTableRowToTableA(context, tableHeader.get(0));
        // Header item 0 goes to A and the rest go to B, so tableHeader must not be empty.
        addTableRowToTableB(context, tableHeader);
        resizeHeaderHeight(context);

        /** add top and left table data in the view **/
        generateTableCAndTableB(context, tableColumn, data);

        /** resize all view inside table layout**/
        resizeBodyTableRowHeight(context);
        // The header sizes are applied again after the body, with the same fixed values as before.
        resizeHeaderHeight(context);
    }

    /**
     * Override onScrollChanged for the locked horizontal scrollview. Synchronize
     * the horizontal scrollview in order to lock at one scroll only
     */
    private class HorizontalScrollViewLocked extends HorizontalScrollView {

        HorizontalScrollViewLocked(Context context) {
            super(context);
        }

        @Override
        protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // The tag tells which instance scrolled, and each one mirrors its x offset to the
            // other. This does not loop, because scrollTo to the current position does not call
            // onScrollChanged again. The tag must be set before the first scroll.
            if (((String)getTag()).equalsIgnoreCase("horizontal scroll view b")) {
                horizontalScrollViewD.scrollTo(scrollX, 0);
            } else {
                horizontalScrollViewB.scrollTo(scrollX, 0);
            }
        }
    }

    /**
     * Override onScrollChanged for the locked scrollview. Synchronize
     * the scrollview in order to lock at one scroll only
     */
    private class ScrollViewLocked extends ScrollView{

        ScrollViewLocked(Context context){
            super(context);
        }
        @Override
        protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // Same pairing as the horizontal views, but mirroring only the y offset between C and
            // D.
            if (((String)getTag()).equalsIgnoreCase("scroll view c")) {
                scrollViewD.scrollTo(0, scrollY);
            } else {
                scrollViewC.scrollTo(0, scrollY);
            }
        }
    }

    /** Initialize the main required component for the view.
     *  TableLayout A, HorizontalScrollView B, Scrollview C
     *  and TableLayout D **/
    private void initComponents(Context context){
        tableA = new TableLayout(context);
        tableB = new TableLayout(context);
        tableC = new TableLayout(context);
        tableD = new TableLayout(context);
        horizontalScrollViewB = new HorizontalScrollViewLocked(context);
        horizontalScrollViewD = new HorizontalScrollViewLocked(context);
        scrollViewC = new ScrollViewLocked(context);
        scrollViewD = new ScrollViewLocked(context);
    }

    /** Set the id for all the main component inside the view.
     *  tableA -> Id 1
     *  horizontalScrollViewB -> Id 2
     *  scrollViewC -> Id 3
     *  scrollViewD -> Id 4
     */
    private void setComponentsId(){
        tableA.setId(TABLE_A_ID);
        horizontalScrollViewB.setId(HORIZONTAL_SCROLLVIEW_B_ID);
        scrollViewC.setId(SCROLLVIEW_C_ID);
        scrollViewD.setId(SCROLLVIEW_D_ID);
    }

    /** Set the tag for scroll view.
     *  This is required to identifed the {@link HorizontalScrollViewLocked} and {@link ScrollViewLocked}
     *  horizontalScrollViewB -> Tag 'horizontal scroll view b'
     *  horizontalScrollViewD -> Tag 'horizontal scroll view d'
     *  scrollViewC -> Tag 'scroll view c'
     *  scrollViewD -> Tag 'scroll view d'
     */
    private void setScrollViewTag(){
        horizontalScrollViewB.setTag("horizontal scroll view b");
        horizontalScrollViewD.setTag("horizontal scroll view d");
        scrollViewC.setTag("scroll view c");
        scrollViewD.setTag("scroll view d");
    }

    /**
     * Add header row to the table. Table row will be added in the TableLayout A
     *
     * @param context Context of parsing activity
     * @param componentATableRow A Table header for upper left side of the screen
     */
    private void addTableRowToTableA(Context context, View componentATableRow){
        tableA.addView(componentATableRow(context, componentATableRow));
    }

    /**
     * Set all the relative layout according to it order in the screen.
     */
    private void addComponentToMainLayout(){
        // Setup the component B which will be located next to component A
        // and fill the remaining top right side of the screen
        RelativeLayout.LayoutParams componentBParam =new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Relies on tableA's id having been set in setComponentsId.
        componentBParam.addRule(RelativeLayout.RIGHT_OF, tableA.getId());

        // Setup the component C which will be located below component A
        // and fill all the remaining left bottom side of the screen
        RelativeLayout.LayoutParams componentCParam =new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        componentCParam.addRule(RelativeLayout.BELOW, tableA.getId());

        // Setup the component D which will be located below component B and right of C
        // and fill all the remaining right bottom side of the screen
        RelativeLayout.LayoutParams componentDParam =new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // D sits below B and right of C, so its columns line up with B and its rows line up with
        // C.
        componentDParam.addRule(RelativeLayout.RIGHT_OF, scrollViewC.getId());
        componentDParam.addRule(RelativeLayout.BELOW, horizontalScrollViewB.getId());

        // Add all the component into main layout
        addView(tableA);
        addView(horizontalScrollViewB, componentBParam);
        addView(scrollViewC, componentCParam);
        addView(scrollViewD, componentDParam);
    }

    /**
     * Add the Table row which contain all the table header for the right side of the table header
     * in order to be display on screen.
     *
     * @param context Context of the application
     * @param tableHeader : Table header that will be placed on upper right side
     */
    private void addTableRowToTableB(Context context, List<View> tableHeader){
        tableB.addView(componentBTableRow(context, tableHeader));
    }

    /**
     * Create the table row for Table A, holding the first header view
     * with the width of the first column.
     * @param context : Context of View
     * @param headerTable The component used as a Table Header
     * @return TableRow for Table A
     */
    private TableRow componentATableRow(Context context, View headerTable){
        TableRow componentA = new TableRow(context);

        // Provisional size only. resizeHeaderHeight later replaces these params with fixed
        // TableRow params.
        RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(
                PixelHelper.dpToPx(context, COL_FIRST_WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT);

        headerTable.setLayoutParams(headerLayoutParams);
        componentA.addView(headerTable);

        return componentA;
    }

    /**
     * Create the table row for Table B, holding every header view except the first one,
     * each with the column width.
     * @param context : Context of View
     * @param tableHeader List of View which will be placed at the top right hand side of table header.
     *                    The table view will be scrolled horizontal but not vertical.
     * @return TableRow for Table B
     */
    private TableRow componentBTableRow(Context context, List<View> tableHeader){
        TableRow componentB = new TableRow(context);

        // Starts at 1 because item 0 is placed in Table A.
        for (int i=1; i< tableHeader.size(); i++){
            RelativeLayout.LayoutParams headerPlanningHeaderLayoutParams = new RelativeLayout.LayoutParams(
                    PixelHelper.dpToPx(context, COL_WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT);

            tableHeader.get(i).setLayoutParams(headerPlanningHeaderLayoutParams);
            componentB.addView(tableHeader.get(i));
        }

        return componentB;
    }

    /**
     * Generate table for the Table C and Table D and fill each table with datas in order
     * according to index.
     *
     * @param context Context of the activity
     * @param leftTableColumn List of table column which will be generated on the left side
     * @param dataTableRow  List of table row for each column which will be generated on the right side
     */
    private void generateTableCAndTableB(Context context, List<View> leftTableColumn, List<List<View>> dataTableRow){

        // Rows are paired by index. leftTableColumn needs at least as many entries as
        // dataTableRow, and any extra entries are ignored. Empty data gives no body rows.
        if (dataTableRow.size() > 0){
            for (int i= 0; i < dataTableRow.size(); i ++){
                TableRow componentCTableRow = tableRowForTableC(context, leftTableColumn.get(i));

                TableRow componentDTableRow = taleRowForTableD(context, dataTableRow.get(i));
                // Each cell has a 2 px left and top margin, so the white row background shows as
                // lines between cells.
                componentDTableRow.setBackgroundColor(Color.WHITE);

                tableC.addView(componentCTableRow);
                tableD.addView(componentDTableRow);
            }
        }
    }

    /**
     * Table row that will be located at the side of table D or on left hand side of the view.
     *
     * @param context : context of activity
     * @param tableColumn : The view to be displayed in the left column
     * @return Tablerow for Table C
     */
    private TableRow tableRowForTableC(Context context, View tableColumn){
        TableRow componentC = new TableRow(context);
        // Each column view must contain a TextView with id header. Its width is forced to the
        // first-column width.
        TextView tech = (TextView) tableColumn.findViewById(R.id.header);
        tech.setWidth(PixelHelper.dpToPx(context, COL_FIRST_WIDTH));

        componentC.addView(tableColumn);
        return componentC;
    }

    /**
     * Setup tablerow for Table Layout D. This table row will be located on the right hand of
     * table C.
     *
     * @param context : context of the application
     * @param tableDataRow : The list data of each row that will be displayed starting from left side
     * @return TableRow for Table D
     */
    private TableRow taleRowForTableD(Context context, List<View> tableDataRow){
        TableRow componentD = new TableRow(context);

        for (View tableCell : tableDataRow) {
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                    PixelHelper.dpToPx(context, COL_WIDTH), ViewGroup.LayoutParams.MATCH_PARENT);
            // These margins are raw pixels, not dp.
            layoutParams.setMargins(2, 2, 0, 0);
            componentD.addView(tableCell, layoutParams);
        }

        return componentD;
    }

    /**
     * In Android any view will be resize if different height or weight is detected. This include
     * for the tablerow too. In order to view two table row I have to resize each other to generate
     * table with same column and row size.
     *
     * @param context : Context of view
     */
    private void resizeHeaderHeight(Context context){

        // Row 0 of each header table always exists, because the header rows are added before this
        // is called.
        TableRow componentHeaderA = (TableRow) tableA.getChildAt(0);
        TableRow componentHeaderB = (TableRow) tableB.getChildAt(0);
        int componentWidth = COL_WIDTH;
        // The header height is COL_WIDTH dp. At a density of 2, A becomes 300 x 150 px and each B
        // cell 150 x 150 px.
        setTableRowSize(componentHeaderA, PixelHelper.dpToPx(context, COL_FIRST_WIDTH) , PixelHelper.dpToPx(context, componentWidth));
        setTableRowSize(componentHeaderB, PixelHelper.dpToPx(context, componentWidth) , PixelHelper.dpToPx(context, componentWidth));
    }

    /**
     * In Android any view will be resize if different height or weight is detected. This include
     * for the tablerow too. In order to view two table row I have to resize each other to generate
     * table with same column and row size.
     *
     * @param context : Context of view
     */
    private void resizeBodyTableRowHeight(Context context){
        int tableCRowCount = tableC.getChildCount();

        int componentWidth = COL_WIDTH;

        // C and D hold the same number of rows, because generateTableCAndTableB adds them in
        // pairs.
        for (int rowCount = 0; rowCount < tableCRowCount; rowCount++){
            TableRow componentTableRowA = (TableRow) tableC.getChildAt(rowCount);
            TableRow componentTableRowB = (TableRow) tableD.getChildAt(rowCount);

            //Get the header view in order to get the header height
            View headerView = componentTableRowA.getChildAt(0);
            View header = headerView.findViewById(R.id.header);
            // If this height is WRAP_CONTENT (-2), it loses to the measured heights in the max
            // below.
            int headerHeight = header.getLayoutParams().height;

            // Get the maximum height between left and right table row
            int tableAHeight = viewHeight(componentTableRowA);
            int tableBHeight = viewHeight(componentTableRowB);
            int componentWidthA = viewWidth(componentTableRowA);
            // For example, a C row of 120 px, a D row of 160 px and a header of 100 px give 160 px
            // for both rows.
            int finalHeight = Math.max(Math.max(tableAHeight, tableBHeight), headerHeight);

            // Assign max height to all table row for A and B
            setTableRowSize(componentTableRowA, componentWidthA ,finalHeight);
            // C cells keep their measured width, while every D cell gets the fixed column width.
            setTableRowSize(componentTableRowB, PixelHelper.dpToPx(context, componentWidth) , finalHeight);
        }
    }

    /**
     * Assign the same fixed size to the table row and to each of its cells.
     *
     * @param tableRow : Table row that needed to resize
     * @param fixedWidth : Fixed cell width of the table
     * @param fixedHeight : Fixed cell height of the table
     */
    private void setTableRowSize(TableRow tableRow, int fixedWidth, int fixedHeight){
        // The row must already be in a table, otherwise getLayoutParams() returns null.
        tableRow.getLayoutParams().height = fixedHeight;
        // One params object is shared by every cell in the row, so all cells get the same width
        // and height.
        TableRow.LayoutParams layoutHeaderParams = new TableRow.LayoutParams(fixedWidth, fixedHeight);

        for (int columnCount=0; columnCount<tableRow.getChildCount(); columnCount++){
            // Every cell must be a RelativeLayout, or this cast throws ClassCastException.
            RelativeLayout view = (RelativeLayout) tableRow.getChildAt(columnCount);
            view.setLayoutParams(layoutHeaderParams);
        }

    }

    /**
     * Get the height of a view.
     *
     * @param view : Target of view
     * @return The view height.
     */
    private int viewHeight(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }

    /**
     * Get the width of a view.
     *
     * @param view : Target of view
     * @return The view width.
     */
    private int viewWidth(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }
}
