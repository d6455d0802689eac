/*
 * Records one entry in a balance's history: a planning date, code, label, remark and creator name,
 * amounts in days and minutes, balance figures in both units, and a resource type stored as an int
 * with enum accessors. BalanceBase holds a list of these.
 */
package be.dratara.framework.client.model.personnel;

import be.dratara.framework.client.enumerators.ResourceTypes;

import com.ixvofen.rtti.annotations.GenerateRtti;

import java.io.Serializable;
import java.util.Date;

@GenerateRtti
public class BalanceHistory implements Serializable {

	private static final long serialVersionUID = -5658156510568576476L;

	private Date planningDT;
	private String recordCD, recordLabel, remark, createdNM;
	/**
	 * Days are doubles and minutes are ints, as in BalanceBase; days, minutes and the two balance
	 * fields are set independently, and nothing here derives one from another.
	 */
	private double days, balanceDays;
	private int minutes, balanceMinutes, resourceType;

	public Date getPlanningDT() {
		return planningDT;
	}

	public void setPlanningDT(Date planningDT) {
		this.planningDT = planningDT;
	}

	public String getRecordCD() {
		return recordCD;
	}

	public void setRecordCD(String recordCD) {
		this.recordCD = recordCD;
	}

	public String getRecordLabel() {
		return recordLabel;
	}

	public void setRecordLabel(String recordLabel) {
		this.recordLabel = recordLabel;
	}

	public int getMinutes() {
		return minutes;
	}

	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCreatedNM() {
		return createdNM;
	}

	public void setCreatedNM(String createdNM) {
		this.createdNM = createdNM;
	}

	public double getDays() {
		return days;
	}

	public void setDays(double days) {
		this.days = days;
	}

	public double getBalanceDays() {
		return balanceDays;
	}

	public void setBalanceDays(double balanceDays) {
		this.balanceDays = balanceDays;
	}

	public int getBalanceMinutes() {
		return balanceMinutes;
	}

	public void setBalanceMinutes(int balanceMinutes) {
		this.balanceMinutes = balanceMinutes;
	}

	public int getResourceType() {
		return resourceType;
	}

	public void setResourceType(int resourceType) {
		this.resourceType = resourceType;
	}

	/**
	 * Maps the stored int through ResourceTypes.fromValue on each call; the int remains the only
	 * stored form.
	 */
	public ResourceTypes getResourceTypeEnum() {
		return ResourceTypes.fromValue(resourceType);
	}

	/**
	 * Stores the enum's getValue() number; a null argument throws NullPointerException. Unlike in
	 * PipStatus, these enum accessors carry no JsonIgnore.
	 */
	public void setResourceTypeEnum(ResourceTypes resourceType) {
		this.resourceType = resourceType.getValue();
	}

}
