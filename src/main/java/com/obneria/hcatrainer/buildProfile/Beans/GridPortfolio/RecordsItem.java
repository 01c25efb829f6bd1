/*
 * Describes one portfolio grid entry, which can be filled in several ways. Gson fills the
 * annotated fields from JSON keys such as image_url and portfolio_image. The nine- and
 * ten-argument constructors set those fields directly. The other two constructors carry either a
 * Bitmap alone or an id with the int drwableImages. Each constructor leaves every field it does
 * not take at null or 0, so callers must know which way an instance was built before reading it.
 */
package com.obneria.hcatrainer.buildProfile.Beans.GridPortfolio;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

public class RecordsItem {
	/**
	 * Public and not annotated. Only RecordsItem(Bitmap) and setBm set it, so instances built any
	 * other way hold null here.
	 */
	public Bitmap bm;

	public Bitmap getBm() {
		return bm;
	}

	public void setBm(Bitmap bm) {
		this.bm = bm;
	}

	public RecordsItem(Bitmap bm) {
		this.bm=bm;
	}

	@SerializedName("deleted_on")
	private String deletedOn;

	@SerializedName("created_on")
	private String createdOn;

	@SerializedName("image_url")
	private String imageUrl;

	@SerializedName("portfolio_image")
	private String portfolioImage;

	@SerializedName("deleted_by")
	private String deletedBy;

	@SerializedName("id")
	private String id;

	@SerializedName("title")
	private String title;

	@SerializedName("category")
	private String category;

	@SerializedName("created_by")
	private String createdBy;

	/**
	 * Same as the nine-argument constructor, plus drwableImages; bm stays null.
	 */
	public RecordsItem(String deletedOn, String createdOn, String imageUrl, String portfolioImage, String deletedBy, String id, String title, String category, String createdBy, int drwableImages) {
		this.deletedOn = deletedOn;
		this.createdOn = createdOn;
		this.imageUrl = imageUrl;
		this.portfolioImage = portfolioImage;
		this.deletedBy = deletedBy;
		this.id = id;
		this.title = title;
		this.category = category;
		this.createdBy = createdBy;
		this.drwableImages = drwableImages;
	}

	/**
	 * Leaves drwableImages at 0 and bm null.
	 */
	public RecordsItem(String deletedOn, String createdOn, String imageUrl, String portfolioImage, String deletedBy, String id, String title, String category, String createdBy) {
		this.deletedOn = deletedOn;
		this.createdOn = createdOn;
		this.imageUrl = imageUrl;
		this.portfolioImage = portfolioImage;
		this.deletedBy = deletedBy;
		this.id = id;
		this.title = title;
		this.category = category;
		this.createdBy = createdBy;
	}

	/**
	 * No SerializedName annotation, so default Gson matches it by this field name. It stays 0
	 * unless the ten-argument or id constructor, or the setter, assigns it.
	 */
	private int drwableImages;
	
	
	
	public void setDeletedOn(String deletedOn){
		this.deletedOn = deletedOn;
	}

	public String getDeletedOn(){
		return deletedOn;
	}

	public void setCreatedOn(String createdOn){
		this.createdOn = createdOn;
	}

	public String getCreatedOn(){
		return createdOn;
	}

	public void setImageUrl(String imageUrl){
		this.imageUrl = imageUrl;
	}

	public String getImageUrl(){
		return imageUrl;
	}

	public void setPortfolioImage(String portfolioImage){
		this.portfolioImage = portfolioImage;
	}

	public String getPortfolioImage(){
		return portfolioImage;
	}

	public void setDeletedBy(String deletedBy){
		this.deletedBy = deletedBy;
	}

	public String getDeletedBy(){
		return deletedBy;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}

	public void setCategory(String category){
		this.category = category;
	}

	public String getCategory(){
		return category;
	}

	public void setCreatedBy(String createdBy){
		this.createdBy = createdBy;
	}

	public String getCreatedBy(){
		return createdBy;
	}

	/**
	 * Sets only id and drwableImages; every other String field stays null, and so does bm.
	 */
	public RecordsItem(String id, int drwableImages) {
		this.id = id;
		this.drwableImages = drwableImages;
	}

	public int getDrwableImages() {
		return drwableImages;
	}

	public void setDrwableImages(int drwableImages) {
		this.drwableImages = drwableImages;
	}
}
