/*
 * Carries the full record of one job point as a mutable bean: identifiers, names, organisation and
 * stock references, timestamps, step and status. Each field is set and read only through its own
 * setter and getter, with no validation, conversion or cross-field checks, so the bean holds
 * exactly what was last assigned. Many fields are typed Object, which lets them hold a value of
 * any type, including null.
 */
package com.synelio.taskcenter.bean.job_point.conn_remove_product;

import java.io.Serializable;

public class ChooseJobPointBean implements Serializable{

    /**
     * Object-typed fields such as this one accept any value, and the getter returns that reference
     * unchanged, so a reader must check or cast the runtime type itself.
     */
    private Object addDesc;
    private Object stockName;
    private Object areaName;
    /**
     * The primitive int fields orgId and businessUnitId default to 0 when never set, so a reader
     * cannot tell an unset value from a real 0.
     */
    private int orgId;
    private int businessUnitId;
    private Object floorId;
    private Object typeCodeIds;
    private Object isProduct;
    /**
     * Held as an int while jobPointUkid is a String, so the two cannot be compared directly; an
     * unset value reads 0, not null.
     */
    private int parentJobPointUkid;
    private Object floorName;
    private Object timeRequirement;
    private String jobPointCode;
    private Object updateUserId;
    /**
     * Timestamps are kept as plain strings with no parsing or format check, and whatever text is
     * set is returned as is.
     */
    private String updateTime;
    private String jobPointUkid;
    private Object isRule;
    /**
     * A long, so it reads 0 when never set.
     */
    private long stockUkid;
    private Object areaId;
    private String createTime;
    /**
     * step and status are ints with no range check, so any value, negatives included, is stored as
     * given.
     */
    private int step;
    private String jobPointName;
    private Object isMove;
    private int status;
    private Object createUserId;
    private Object isPoint;
    public Object getIsPoint() {
		return isPoint;
	}
	public void setIsPoint(Object isPoint) {
		this.isPoint = isPoint;
	}
	public Object getCreateUserId() {
		return createUserId;
	}
	public void setCreateUserId(Object createUserId) {
		this.createUserId = createUserId;
	}
	public Object getTypeCodeIds() {
		return typeCodeIds;
	}
	public void setTypeCodeIds(Object typeCodeIds) {
		this.typeCodeIds = typeCodeIds;
	}
	public int getOrgId() {
		return orgId;
	}
	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}
	public int getBusinessUnitId() {
		return businessUnitId;
	}
	public void setBusinessUnitId(int businessUnitId) {
		this.businessUnitId = businessUnitId;
	}
	public Object getFloorId() {
		return floorId;
	}
	public void setFloorId(Object floorId) {
		this.floorId = floorId;
	}
	public Object getAddDesc() {
		return addDesc;
	}
	public void setAddDesc(Object addDesc) {
		this.addDesc = addDesc;
	}
	public Object getStockName() {
		return stockName;
	}
	public void setStockName(Object stockName) {
		this.stockName = stockName;
	}
	public Object getAreaName() {
		return areaName;
	}
	public void setAreaName(Object areaName) {
		this.areaName = areaName;
	}
	public Object getIsProduct() {
		return isProduct;
	}
	public void setIsProduct(Object isProduct) {
		this.isProduct = isProduct;
	}
	public int getParentJobPointUkid() {
		return parentJobPointUkid;
	}
	public void setParentJobPointUkid(int parentJobPointUkid) {
		this.parentJobPointUkid = parentJobPointUkid;
	}
	public Object getFloorName() {
		return floorName;
	}
	public void setFloorName(Object floorName) {
		this.floorName = floorName;
	}
	public Object getTimeRequirement() {
		return timeRequirement;
	}
	public void setTimeRequirement(Object timeRequirement) {
		this.timeRequirement = timeRequirement;
	}
	public String getJobPointCode() {
		return jobPointCode;
	}
	public void setJobPointCode(String jobPointCode) {
		this.jobPointCode = jobPointCode;
	}
	public Object getUpdateUserId() {
		return updateUserId;
	}
	public void setUpdateUserId(Object updateUserId) {
		this.updateUserId = updateUserId;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getJobPointUkid() {
		return jobPointUkid;
	}
	public void setJobPointUkid(String jobPointUkid) {
		this.jobPointUkid = jobPointUkid;
	}
	public Object getIsRule() {
		return isRule;
	}
	public void setIsRule(Object isRule) {
		this.isRule = isRule;
	}
	public long getStockUkid() {
		return stockUkid;
	}
	public void setStockUkid(long stockUkid) {
		this.stockUkid = stockUkid;
	}
	public Object getAreaId() {
		return areaId;
	}
	public void setAreaId(Object areaId) {
		this.areaId = areaId;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public int getStep() {
		return step;
	}
	public void setStep(int step) {
		this.step = step;
	}
	public String getJobPointName() {
		return jobPointName;
	}
	public void setJobPointName(String jobPointName) {
		this.jobPointName = jobPointName;
	}
	public Object getIsMove() {
		return isMove;
	}
	public void setIsMove(Object isMove) {
		this.isMove = isMove;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
}
