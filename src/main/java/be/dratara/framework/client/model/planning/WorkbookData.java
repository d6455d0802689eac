/*
 * Carries the contents of a workbook: its grouping entries, employee calendars and resources, plus
 * display settings for cell text and the info row. The three lists start empty rather than null,
 * so a new object can be read and appended to at once. The setters replace the list reference with
 * whatever is passed, null included.
 */
package be.dratara.framework.client.model.planning;

import be.dratara.framework.client.model.ModelBase;

import java.util.ArrayList;

public class WorkbookData
{
    /**
     * Getters hand out the live list, so adding to a returned list changes this object.
     */
    private ArrayList<GroupBy> groupByList = new ArrayList<>();
    private ArrayList<EmployeeCalendar> employeeCalendars = new ArrayList<>();
    private ArrayList<ModelBase> resources = new ArrayList<>();
    private boolean useCodeForCellValue;
    /**
     * Only stored here; nothing in this class limits or checks the value, 0 included.
     */
    private int numCharactersPerCell;
    private boolean showInfoRow;

    public ArrayList<GroupBy> getGroupByList()
    {
        return groupByList;
    }

    public void setGroupByList(ArrayList<GroupBy> aGroupByList)
    {
        this.groupByList = aGroupByList;
    }

    public ArrayList<EmployeeCalendar> getEmployeeCalendars()
    {
        return employeeCalendars;
    }

    public void setEmployeeCalendars(ArrayList<EmployeeCalendar> aEmployeeCalendars)
    {
        this.employeeCalendars = aEmployeeCalendars;
    }

    public ArrayList<ModelBase> getResources()
    {
        return resources;
    }

    public void setResources(ArrayList<ModelBase> aResources)
    {
        this.resources = aResources;
    }

    public boolean isUseCodeForCellValue()
    {
        return useCodeForCellValue;
    }

    public void setUseCodeForCellValue(boolean aUseCodeForCellValue)
    {
        this.useCodeForCellValue = aUseCodeForCellValue;
    }

    public int getNumCharactersPerCell()
    {
        return numCharactersPerCell;
    }

    public void setNumCharactersPerCell(int aNumCharactersPerCell)
    {
        this.numCharactersPerCell = aNumCharactersPerCell;
    }

    public boolean isShowInfoRow()
    {
        return showInfoRow;
    }

    public void setShowInfoRow(boolean aShowInfoRow)
    {
        this.showInfoRow = aShowInfoRow;
    }
}
