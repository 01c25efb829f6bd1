/*
 * Top-level Gson shape of the professional-details reply, splitting it into basic information,
 * professional details and the trainer's address list.
 */
package com.obneria.hcatrainer.DashboardLoginSplash.professionalDetails.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetProfessionalResponse {

	@SerializedName("basic_informantion")
	private BasicInformantion basicInformantion;

	@SerializedName("professional_details")
	private ProfessionalDetails professionalDetails;

	/**
	 * Null rather than empty when trainer_address is missing, so callers must check before
	 * iterating.
	 */
	@SerializedName("trainer_address")
	private List<TrainerAddressItem> trainerAddress;

	public void setProfessionalDetails(ProfessionalDetails professionalDetails){
		this.professionalDetails = professionalDetails;
	}

	public ProfessionalDetails getProfessionalDetails(){
		return professionalDetails;
	}

	public void setTrainerAddress(List<TrainerAddressItem> trainerAddress){
		this.trainerAddress = trainerAddress;
	}

	public List<TrainerAddressItem> getTrainerAddress(){
		return trainerAddress;
	}

	public void setBasicInformantion(BasicInformantion basicInformantion){
		this.basicInformantion = basicInformantion;
	}

	public BasicInformantion getBasicInformantion(){
		return basicInformantion;
	}

}
