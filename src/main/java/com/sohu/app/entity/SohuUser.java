/*
 * Holds the profile and session data of a logged-in user as plain string fields with getters and
 * setters, including the token and the password. Numeric-looking values such as score, level and
 * feeStatus are also kept as strings. The only derived value is isVipUser, which compares
 * feeStatus with the VIP status constants. The provider and login result constants are not
 * referenced anywhere inside this class.
 */
package com.sohu.app.entity;

/**
 * 登陆用户对象
 * 
 */
public class SohuUser {
	
	/**
	 * Provider value kept as a constant next to the provider field that it can be compared with.
	 */
	public final static String SOHU_PROVIDER = "sohu";

	/**
	 * Login result codes are strings, so comparisons must use equals; for example, a parsed "10"
	 * is not == LOGIN_OUT unless both refer to the same String object.
	 */
	public final static String LOGIN_SUCCESS = "0";
	
	public final static String LOGIN_WRONG_PARAMS = "1";
	
	public final static String LOGIN_WRONG_NAME_OR_PASSWORD = "3";
	

	public final static String LOGIN_USER_UNACTIVATED = "4";
	
	public final static String LOGIN_OUT = "10";
	
	//0 是普通用户 1 是vip用户 2 是过期vip
	public final static String VIP_STATUS_NOT_VIP = "0";
	/**
	 * Only VIP_STATUS_VIP counts in isVipUser, so an expired VIP with status "2" is treated like
	 * an ordinary user there.
	 */
	public final static String VIP_STATUS_VIP = "1";
	public final static String VIP_STATUS_EXPIRED_VIP = "2";

	// 昵称
	private String nickName;
	// 邮箱地址
	private String mail;
	// 出生日期
	private String birthday;
	// 第三方头像或小头像路径
	private String smallPhoto;
	// 第三方大头像或大头像路径
	private String thirdPhoto;
	/**
	 * The score is stored as a string, and no numeric parsing happens in this class.
	 */
	private String score;
	// 手机
	private String mobile;
	// 性别
	private String sex;
	// 真实姓名
	private String name;
	// utype
	private String utype;
	// passport账号
	private String passport;
	private String state;
	private String id;
	//登陆用户登录成功后，与API交互的凭证
	private String token;
	//等级
	private String level;
	//登录软件名称
	private String appName;
	//登录站点id
	private String siteId;
	//登录密码
	private String password;
	//登录用户类型
	private String provider;
	
	//vip 到期日期
	private String vip_expire_date;
	
	/**
	 * 0是普通用户	<br>
	 * 1是vip 用户	<br>
	 * 2是过期vip	<br>
	 * 
	 * @return
	 */
	public boolean isVipUser(){
		// Calling equals on the constant keeps a null feeStatus from throwing. An unset status
		// returns false, and so do "0", "2" and any other text, such as " 1" with a leading space.
		return VIP_STATUS_VIP.equals(feeStatus);
	}
	
	//会员状态 0是普通用户 1是vip用户 2是过期vip  
	private String feeStatus;

	public String getAppName() {
		return appName;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getId() {
		return id;
	}
	public String getLevel() {
		return level;
	}
	public String getMail() {
		return mail;
	}
	public String getMobile() {
		return mobile;
	}
	public String getName() {
		return name;
	}
	public String getNickName() {
		return nickName;
	}
	public String getPassport() {
		return passport;
	}
	public String getPassword() {
		return password;
	}
	public String getProvider() {
		return provider;
	}
	public String getScore() {
		return score;
	}
	public String getSex() {
		return sex;
	}
	public String getSiteId() {
		return siteId;
	}
	public String getSmallPhoto() {
		return smallPhoto;
	}
	public String getState() {
		return state;
	}
	public String getThirdPhoto() {
		return thirdPhoto;
	}
	public String getToken() {
		return token;
	}
	public String getUtype() {
		return utype;
	}
	public String getVip_expire_date() {
		return vip_expire_date;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public void setMail(String mail) {
		this.mail = mail;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setPassport(String passport) {
		this.passport = passport;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setProvider(String provider) {
		this.provider = provider;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}
	public void setSmallPhoto(String smallPhoto) {
		this.smallPhoto = smallPhoto;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setThirdPhoto(String thirdPhoto) {
		this.thirdPhoto = thirdPhoto;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setUtype(String utype) {
		this.utype = utype;
	}
	/**
	 * This accessor pair for feeStatus starts with a lowercase f; the value it returns is the same
	 * one isVipUser reads.
	 */
	public String getfeeStatus() {
		return feeStatus;
	}
	public void setVip_expire_date(String vip_expire_date) {
		this.vip_expire_date = vip_expire_date;
	}
	/**
	 * Setting "1" makes isVipUser return true. vip_expire_date is a separate field that isVipUser
	 * does not consult.
	 */
	public void setfeeStatus(String feeStatus) {
		this.feeStatus = feeStatus;
	}
	
	
}
