/*
 * Wraps a workbook with its ID, selection ID, date range, weekend display setting and info-row
 * flag. It holds the WorkbookData contents as a nested object, and WorkbookResponseMapper maps it
 * as one JSON object.
 */
package be.dratara.framework.client.model.planning;

import be.dratara.framework.client.businessLayer.DateRange;

public class WorkbookResponse
{
    private int workBookID;
    private int selectionID;
    
    
    private DateRange dateRange;
    /**
     * Separate from WorkbookData's showInfoRow; setting one does not change the other.
     */
    private boolean showInfoRow;
    /**
     * Kept as a raw int with no enum view in this class.
     */
    private int weekendAppearance;
    /**
     * Null until set, unlike the lists inside WorkbookData, which start empty.
     */
    private WorkbookData workBookData;

    public int getWorkBookID()
    {
        return workBookID;
    }

    public void setWorkBookID(int aWorkBookID)
    {
        this.workBookID = aWorkBookID;
    }

    public int getSelectionID()
    {
        return selectionID;
    }

    public void setSelectionID(int aSelectionID)
    {
        this.selectionID = aSelectionID;
    }
    
    public DateRange getDateRange()
    {
        return dateRange;
    }

    public void setDateRange(DateRange aDateRange)
    {
        this.dateRange = aDateRange;
    }

    public boolean isShowInfoRow()
    {
        return showInfoRow;
    }

    public void setShowInfoRow(boolean aShowInfoRow)
    {
        this.showInfoRow = aShowInfoRow;
    }

    public WorkbookData getWorkBookData()
    {
        return workBookData;
    }

    public void setWorkBookData(WorkbookData aWorkBookData)
    {
        this.workBookData = aWorkBookData;
    }

    public int getWeekendAppearance()
    {
        return weekendAppearance;
    }

    public void setWeekendAppearance(int aWeekendAppearance)
    {
        this.weekendAppearance = aWeekendAppearance;
    }

}
