package com.obneria.hcatrainer.buildProfile.Beans.videosListResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the trainer's videos. total_pages is read as a number; the list is null when
 * "records" is missing.
 */
public class TrainerVideoListResponse implements Serializable{

	@SerializedName("records")
	private List<VideoListRecordsItem> records;

	@SerializedName("total_pages")
	private int totalPages;

	public void setRecords(List<VideoListRecordsItem> records){
		this.records = records;
	}

	public List<VideoListRecordsItem> getRecords(){
		return records;
	}

	public void setTotalPages(int totalPages){
		this.totalPages = totalPages;
	}

	public int getTotalPages(){
		return totalPages;
	}
}
