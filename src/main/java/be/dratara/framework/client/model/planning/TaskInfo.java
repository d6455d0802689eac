/*
 * Plain holder for one task entry: an ID, a type code kept as a raw int, a due date and its text,
 * mapped as a list through TaskInfoMapper.
 */
package be.dratara.framework.client.model.planning;

import com.ixvofen.rtti.annotations.GenerateRtti;

import java.util.Date;

@GenerateRtti
public class TaskInfo
{
    private int taskInfoID;
    /**
     * No enum view is given here; callers read the raw int.
     */
    private int taskInfoType;
    /**
     * May be null; nothing here checks that it is set.
     */
    private Date dueDate;
    private String taskInfoText;

    public int getTaskInfoID()
    {
        return taskInfoID;
    }

    public void setTaskInfoID(int aTaskInfoID)
    {
        this.taskInfoID = aTaskInfoID;
    }

    public int getTaskInfoType()
    {
        return taskInfoType;
    }

    public void setTaskInfoType(int aTaskInfoType)
    {
        this.taskInfoType = aTaskInfoType;
    }

    public Date getDueDate()
    {
        return dueDate;
    }

    public void setDueDate(Date aDueDate)
    {
        this.dueDate = aDueDate;
    }

    public String getTaskInfoText()
    {
        return taskInfoText;
    }

    public void setTaskInfoText(String aTaskInfoText)
    {
        this.taskInfoText = aTaskInfoText;
    }
}
