/*
 * Exact-search result describing a person, built from plain profile fields and a bundle of related
 * videos. It turns those fields into header lines, uses the image as its picture, and shows the
 * related-videos area but never the VIP or web-play markers.
 */
package com.sohu.ltevideo.search.entity;

public class ActorAccurateSearchItem extends AccurateSearchItem {
	private String birth;
	private String desc;
	private String image;
	private String name;
	private String nation;
	private String professional;
	private ActorRelativeVideos relate_videos;
	public String getBirth() {
		return birth;
	}
	public String getDesc() {
		return desc;
	}
	/**
	 * Text type 1 gives a prefixed name, 2 the nation, 3 the birthday and 4 the raw description;
	 * TEXT_TYPE_TIP and any other value fall through to the base placeholder. A null field is
	 * written as the text null by string concatenation, and for type 4 a null desc is returned
	 * unchanged.
	 */
	@Override
	public String getHeaderTextContent(int textType) {

		return textType == TEXT_TYPE_TITLE_OR_NAME ? ("[人物]" + getName()) :
			   textType == TEXT_TYPE_COUNTRY_OR_DIRECTOR ? ("国籍:" + getNation()):
			   textType == TEXT_TYPE_MAIN_ACTOR_OR_BIRTHDAY ? ("生日:" + getBirth()):
			   textType == TEXT_TYPE_DESCRIPTION ? (getDesc()) : super.getHeaderTextContent(textType);
	}
	
	public String getImage() {
		return image;
	}
	public String getName() {
		return name;
	}
	public String getNation() {
		return nation;
	}
	public String getProfessional() {
		return professional;
	}
	public void setBirth(String birth) {
		this.birth = birth;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNation(String nation) {
		this.nation = nation;
	}
	public void setProfessional(String professional) {
		this.professional = professional;
	}
	
	public ActorRelativeVideos getRelate_videos() {
		return relate_videos;
	}
	public void setRelate_videos(ActorRelativeVideos relate_videos) {
		this.relate_videos = relate_videos;
	}
	@Override
	public String getPicURL() {
		return getImage();
	}
	/**
	 * Always true for ACTOR_VIDEOS. For every other area the base switch runs, and because isVip
	 * and isWebPlay both return false here, the result is false.
	 */
	@Override
	public boolean showViewArea(int viewArea) {
		return viewArea==VIEW_AREA_ACTOR_VIDEOS?true:super.showViewArea(viewArea);
	}
	@Override
	public ActorRelativeVideos getActorRelativeVideos() {
		return getRelate_videos();
	}
	
	@Override
	public boolean isWebPlay() {
		return false;
	}
	@Override
	public boolean isVip() {
		return false;
	}
	
}
