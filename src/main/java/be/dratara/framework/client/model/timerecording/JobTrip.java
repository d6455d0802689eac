/*
 * Holds one job trip: its ID, number, code and label, plus an image key and a Font Awesome string
 * for display. It can be built from a ModelBase and offers two JsonIgnore display strings.
 */
package be.dratara.framework.client.model.timerecording;

import be.dratara.framework.client.model.ModelBase;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

public class JobTrip implements Serializable {

	private static final long serialVersionUID = 9024781913920936285L;
	
	private int jobtripID;
    private int jobtripNR;
    private String jobtripCD;
    private String recordLabel;
    private String imageKey;    
    private String fontAwesome;
	
	public JobTrip() {
        super();
    }

	/**
	 * Copies the code, ID and label from the ModelBase; a null input leaves the defaults, which
	 * are ID 0 and null strings.
	 */
	public JobTrip(ModelBase input) {
		super();
		if (input!=null) {
			setJobtripCD(input.getCode());
			setJobtripID(input.getId());
			setRecordLabel(input.getRecordLabel());			
		}
	}
	
    public int getJobtripID() {
        return jobtripID;
    }
    
    public void setJobtripID(int jobtripID) {
        this.jobtripID = jobtripID;
    }
    
    public int getJobtripNR() {
        return jobtripNR;
    }
    
    public void setJobtripNR(int jobtripNR) {
        this.jobtripNR = jobtripNR;
    }
    
    public String getJobtripCD() {
        return jobtripCD;
    }
    
    public void setJobtripCD(String jobtripCD) {
        this.jobtripCD = jobtripCD;
    }
    
    public String getRecordLabel() {
        return recordLabel;
    }
    
    public void setRecordLabel(String recordLabel) {
        this.recordLabel = recordLabel;
    }
    
    public String getImageKey() {
        return imageKey;
    }
    
    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }
    
    public String getFontAwesome() {
        return fontAwesome;
    }
    
    public void setFontAwesome(String fontAwesome) {
        this.fontAwesome = fontAwesome;
    }

    /**
     * Returns an empty string when the label is null. Otherwise it gives the label, then the code
     * in brackets, so label Night with code N gives "Night (N)".
     */
    @JsonIgnore
    public String getRecordLabelAndJobTripCD() {
        return (getRecordLabel()!=null) ? (getRecordLabel() + " (" + getJobtripCD() + ")" ) : "";
    }
    
    /**
     * Joins the ID and the label with a space, so a trip with no fields set prints "0 null".
     */
    @JsonIgnore
    public String toString() {
        return getJobtripID() + " " + getRecordLabel();
    };
}
