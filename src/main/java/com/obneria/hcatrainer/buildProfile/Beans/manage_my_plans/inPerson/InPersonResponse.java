/*
 * Wraps a JSON object whose only mapped key, labels, Gson parses into a Labels instance.
 */
package com.obneria.hcatrainer.buildProfile.Beans.manage_my_plans.inPerson;

import com.google.gson.annotations.SerializedName;

public class InPersonResponse{

	@SerializedName("labels")
	private Labels labels;

	public void setLabels(Labels labels){
		this.labels = labels;
	}

	public Labels getLabels(){
		return labels;
	}

}
