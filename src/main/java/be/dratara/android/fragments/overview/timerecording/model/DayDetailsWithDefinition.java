package be.dratara.android.fragments.overview.timerecording.model;

import be.dratara.framework.client.model.DayDetail;
import be.dratara.framework.client.model.Definition;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the time overview: the days with their registers, and the definition of the registers
 * shown.
 */
public class DayDetailsWithDefinition {

    private List<DayDetail> dayDetails = new ArrayList<>();
    private Definition definition;

    public List<DayDetail> getDayDetails() {
        return dayDetails;
    }

    public void setDayDetails(List<DayDetail> dayDetails) {
        this.dayDetails = dayDetails;
    }

    public Definition getDefinition() {
        return definition;
    }

    public void setDefinition(Definition definition) {
        this.definition = definition;
    }
}
