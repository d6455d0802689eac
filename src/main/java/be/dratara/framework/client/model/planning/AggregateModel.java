package be.dratara.framework.client.model.planning;

import be.dratara.framework.client.model.general.Appearance;

import java.io.Serializable;

/**
 * Program: AggregateModel.java<br/>
 * <br/>
 * Description: This class contains an aggregate model<br/>
 */
public class AggregateModel implements Serializable {

	/**
	 * This is the serial version UID
	 */
	private static final long	serialVersionUID	= 2258940353039591192L;

	/**
	 * Aggregate model bean. The ID and object pairs (appearanceID with appearance, dayModelID with
	 * dayModel) are independent fields. Setting one never updates the other, so callers must keep
	 * each pair consistent themselves.
	 */
	private int					aggregateModelID;
	private String				aggregateModelCD;
	private String				abbreviation;
	private int					appearanceID;
	private Appearance			appearance;
	/**
	 * dayModel may be null while dayModelID holds a value, or the reverse, because nothing here
	 * links them.
	 */
	private int					dayModelID;
	private DayModel			dayModel;
	private String				recordLabel;

	/**
	 * @return the aggregateModelID
	 */
	public int getAggregateModelID() {

		return aggregateModelID;
	}

	/**
	 * @param aggregateModelID
	 *            the aggregateModelID to set
	 */
	public void setAggregateModelID(int aggregateModelID) {

		this.aggregateModelID = aggregateModelID;
	}

	/**
	 * @return the aggregateModelCD
	 */
	public String getAggregateModelCD() {

		return aggregateModelCD;
	}

	/**
	 * @param aggregateModelCD
	 *            the aggregateModelCD to set
	 */
	public void setAggregateModelCD(String aggregateModelCD) {

		this.aggregateModelCD = aggregateModelCD;
	}

	/**
	 * @return the abbreviation
	 */
	public String getAbbreviation() {

		return abbreviation;
	}

	/**
	 * @param abbreviation
	 *            the abbreviation to set
	 */
	public void setAbbreviation(String abbreviation) {

		this.abbreviation = abbreviation;
	}

	/**
	 * @return the appearanceID
	 */
	public int getAppearanceID() {

		return appearanceID;
	}

	/**
	 * @param appearanceID
	 *            the appearanceID to set
	 */
	public void setAppearanceID(int appearanceID) {

		this.appearanceID = appearanceID;
	}

	/**
	 * @return the appearance
	 */
	public Appearance getAppearance() {

		return appearance;
	}

	/**
	 * @param appearance
	 *            the appearance to set
	 */
	public void setAppearance(Appearance appearance) {

		this.appearance = appearance;
	}

	/**
	 * @return the dayModelID
	 */
	public int getDayModelID() {

		return dayModelID;
	}

	/**
	 * @param dayModelID
	 *            the dayModelID to set
	 */
	public void setDayModelID(int dayModelID) {

		this.dayModelID = dayModelID;
	}

	/**
	 * @return the dayModel
	 */
	public DayModel getDayModel() {

		return dayModel;
	}

	/**
	 * @param dayModel
	 *            the dayModel to set
	 */
	public void setDayModel(DayModel dayModel) {

		this.dayModel = dayModel;
	}

	/**
	 * @return the recordLabel
	 */
	public String getRecordLabel() {

		return recordLabel;
	}

	/**
	 * @param recordLabel
	 *            the recordLabel to set
	 */
	public void setRecordLabel(String recordLabel) {

		this.recordLabel = recordLabel;
	}

}
