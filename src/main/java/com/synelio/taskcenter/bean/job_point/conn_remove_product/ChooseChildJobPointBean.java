/*
 * Holds a job point's name and its Ukid as two strings, each set and read through a plain setter
 * and getter with no checks, so unset fields read null.
 */
package com.synelio.taskcenter.bean.job_point.conn_remove_product;

import java.io.Serializable;

public class ChooseChildJobPointBean implements Serializable{
	private String jobPointName;
	private String jobPointUkid;
	public String getJobPointName() {
		return jobPointName;
	}
	public void setJobPointName(String jobPointName) {
		this.jobPointName = jobPointName;
	}
	public String getJobPointUkid() {
		return jobPointUkid;
	}
	public void setJobPointUkid(String jobPointUkid) {
		this.jobPointUkid = jobPointUkid;
	}

}
