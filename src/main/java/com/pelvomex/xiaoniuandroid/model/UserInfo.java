/*
 * Holds a full user profile: identity, contact, photo URLs, company and address objects, balances
 * and flags. Several getters replace a missing value with a default. getBranchVersion gives 4,
 * getCertificationStatus gives -1, the two BigDecimal getters give zero, and getCompanyInfo and
 * getAddressInfo give fresh empty objects. getUserFullAddress gives an empty string. The Boolean
 * getters and getConsumeAccountList return fields as stored and may return null.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class UserInfo implements Serializable {

    /**
     * Account-type codes kept as strings, so compare them with equals. DRIVERS is the third code
     * of the same set listed for User.typeID.
     */
    public final static String SHIPPER = "2541010";     //货主
    public final static String CARRIERS = "2541020";     //专线/物流
    public final static String DRIVERS = "2541030";

    private String roleDesc;
    private String createTime;
    private String portraitPhotoUrl;
    private String userID;
    private String userName;
    private String mobile;
    private CompanyInfo companyInfo;
    private String idNumber;
    private AddressInfo addressInfo;
    private Boolean isActivated;  //是否已经激活
    private Boolean isEnabled;   //是否可用
    private BigDecimal niudun;

    private String idFrontPhotoUrl;//	身份证正面照地址

    private String idBackPhotoUrl; //	身份证背面照地址

    private Boolean isMyFriend;

    private BigDecimal creditCount;

    private String qrcodePhotoUrl; //推荐二维码图片地址

    private String fingerpringsPhotoUrl;  //指纹识别信息

    private String driveingLicensePhotoUrl; //行驶证正面照

    private String licensePhotoUrl;   //营业执照照片

    private String userCategory; // 账户类型

    private String recentPhotoUrl;      //最近一次头像更新图片地址

    private String companyType;

    private String driverID;

    private String lbsStatus;  //是否进行轨迹记录

    private List<ConsumeAccountListBean> consumeAccountList;

    private Integer certificationStatus;

    private Integer branchVersion;  //分支版本 (服务器按用户给出)

    /**
     * Unboxes to a primitive int and substitutes 4 when the field is null. If the field was never
     * filled the method returns 4, and if it holds 3 it returns 3. The field itself stays null.
     */
    public int getBranchVersion() {
        return branchVersion == null ? 4 : branchVersion;
    }

    /**
     * Returns -1 when the status is absent, matching UserAbstractInfo.
     */
    public Integer getCertificationStatus() {
        if (certificationStatus==null){
            return -1;
        }
        return certificationStatus;
    }

    public void setCertificationStatus(Integer certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public void setCreditCount(BigDecimal creditCount) {
        this.creditCount = creditCount;
    }

    public String getDriverID() {
        return driverID;
    }

    public void setDriverID(String driverID) {
        this.driverID = driverID;
    }

    /**
     * Returns the shared BigDecimal.ZERO constant when the value is absent, so callers can add or
     * compare without a null check.
     */
    public BigDecimal getCreditCount() {
        if (creditCount==null){
            return BigDecimal.ZERO;
        }
        return creditCount;
    }

    /**
     * Delegates to AddressInfo.getFullAddress only when an address is stored, and otherwise
     * returns an empty string. Unlike getAddressInfo, it does not build an empty AddressInfo for
     * the missing case.
     */
    public String getUserFullAddress(){
        if (addressInfo!=null){
            return addressInfo.getFullAddress();
        }
        return "";
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setRoleDesc(String roleDesc) {
        this.roleDesc = roleDesc;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRoleDesc() {
        return roleDesc;
    }

    public String getPortraitPhotoUrl() {
        return portraitPhotoUrl;
    }

    public void setPortraitPhotoUrl(String portraitPhotoUrl) {
        this.portraitPhotoUrl = portraitPhotoUrl;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    /**
     * A missing company yields a new CompanyInfo on every call, and that object is not saved. A
     * null check can therefore never detect absence, and edits to the returned object are
     * discarded.
     */
    public CompanyInfo getCompanyInfo() {
        if (companyInfo == null) {
            return new CompanyInfo();
        }
        return companyInfo;
    }

    public void setCompanyInfo(CompanyInfo companyInfo) {
        this.companyInfo = companyInfo;
    }

    /**
     * Behaves like getCompanyInfo: a fresh, unsaved AddressInfo is returned when none is stored.
     */
    public AddressInfo getAddressInfo() {
        if (addressInfo==null){
            return new AddressInfo();
        }
        return addressInfo;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    /**
     * Returns the Boolean wrapper as stored. The same holds for getIsEnabled and getIsMyFriend.
     * Any of them may be null, and unboxing that null into a boolean throws NullPointerException.
     */
    public Boolean getIsActivated() {
        return isActivated;
    }

    public void setIsActivated(Boolean activated) {
        isActivated = activated;
    }

    public Boolean getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(Boolean enabled) {
        isEnabled = enabled;
    }

    /**
     * A null balance reads as BigDecimal.ZERO.
     */
    public BigDecimal getNiudun() {
        if (niudun==null){
            return BigDecimal.ZERO;
        }
        return niudun;
    }

    public void setNiudun(BigDecimal niudun) {
        this.niudun = niudun;
    }

    public String getIdFrontPhotoUrl() {
        return idFrontPhotoUrl;
    }

    public void setIdFrontPhotoUrl(String idFrontPhotoUrl) {
        this.idFrontPhotoUrl = idFrontPhotoUrl;
    }

    public String getIdBackPhotoUrl() {
        return idBackPhotoUrl;
    }

    public void setIdBackPhotoUrl(String idBackPhotoUrl) {
        this.idBackPhotoUrl = idBackPhotoUrl;
    }

    public Boolean getIsMyFriend() {
        return isMyFriend;
    }

    public void setIsMyFriend(Boolean myFriend) {
        isMyFriend = myFriend;
    }

    public String getQrcodePhotoUrl() {
        return qrcodePhotoUrl;
    }

    public void setQrcodePhotoUrl(String qrcodePhotoUrl) {
        this.qrcodePhotoUrl = qrcodePhotoUrl;
    }

    public String getFingerpringsPhotoUrl() {
        return fingerpringsPhotoUrl;
    }

    public void setFingerpringsPhotoUrl(String fingerpringsPhotoUrl) {
        this.fingerpringsPhotoUrl = fingerpringsPhotoUrl;
    }

    public String getDriveingLicensePhotoUrl() {
        return driveingLicensePhotoUrl;
    }

    public void setDriveingLicensePhotoUrl(String driveingLicensePhotoUrl) {
        this.driveingLicensePhotoUrl = driveingLicensePhotoUrl;
    }

    public String getLicensePhotoUrl() {
        return licensePhotoUrl;
    }

    public void setLicensePhotoUrl(String licensePhotoUrl) {
        this.licensePhotoUrl = licensePhotoUrl;
    }

    public String getRecentPhotoUrl() {
        return recentPhotoUrl;
    }

    public void setRecentPhotoUrl(String recentPhotoUrl) {
        this.recentPhotoUrl = recentPhotoUrl;
    }

    public String getUserCategory() {
        return userCategory;
    }

    public void setUserCategory(String userCategory) {
        this.userCategory = userCategory;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getLbsStatus() {
        return lbsStatus;
    }

    public void setLbsStatus(String lbsStatus) {
        this.lbsStatus = lbsStatus;
    }

    /**
     * Unlike the object getters above, this has no default, so callers must handle a null list.
     */
    public List<ConsumeAccountListBean> getConsumeAccountList() {
        return consumeAccountList;
    }

    public void setConsumeAccountList(List<ConsumeAccountListBean> consumeAccountList) {
        this.consumeAccountList = consumeAccountList;
    }
}
