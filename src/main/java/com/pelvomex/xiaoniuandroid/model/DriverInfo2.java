/*
 * Holds another view of a driver record in which every field is typed as Object, so whatever fills
 * an instance decides each value's runtime class. A string, number, boolean, list or map could
 * land in the same slot. Each accessor only stores or returns its reference, with no conversion,
 * default or check. Code that reads a value must test its type or convert it, for example with
 * String.valueOf, before using it as a specific type. Unlike DriverInfo, this class does not
 * implement Serializable.
 */
package com.pelvomex.xiaoniuandroid.model;

/**
 * Has only the implicit no-argument constructor, so every field starts as null until a setter or a
 * reflective filler assigns it.
 */
public class DriverInfo2 {
    /**
     * Kept as Object rather than String, so comparing two IDs with equals matches only when both
     * values have the same runtime class. For example, the string "5" does not equal the Integer
     * 5.
     */
    private Object driverID;
    private Object userID;
    private Object name;
    private Object mobile;
    private Object teamID;
    private Object teamName;
    /**
     * List-valued counterparts of teamID and teamName; nothing here keeps the single and list
     * forms consistent with each other.
     */
    private Object arrTeamID;
    private Object arrTeamName;
    /**
     * Unlike DriverInfo, no -1 default is applied, so a missing status comes back as null.
     */
    private Object certificationStatus;
    private Object relationType;
    private Object idNumber;
    private Object bankcardNumber;
    private Object drivingYears;
    /**
     * Counters are held as Object too, so arithmetic needs a cast or parse first. A null here
     * means the value was never set, not zero.
     */
    private Object execCount;
    private Object ratingCount;
    private Object desc;
    private Object portraitPhotoUrl;
    private Object idPhotoUrl;
    private Object idBackPhotoFileUrl;
    private Object licensePhotoUrl;
    /**
     * Typed as Object, not as a list of OtherPhotoInfo, so its element type depends on what was
     * stored.
     */
    private Object arrOtherPhotoInfo;
    private Object relationTime;
    private Object createUserID;
    private Object userCompanyID;
    private Object userCompanyName;
    /**
     * The Object type does not fix whether this holds a Boolean, a string or a number, so check
     * the type before treating it as true or false.
     */
    private Object isRealname;
    private Object complainCount;
    private Object scoreInfo;
    private Object serviceStar;
    /**
     * Spelled License here but Licence in DriverInfo's expiry field, so code copying between the
     * two classes must map the names by hand.
     */
    private Object driverLicenseExpiryDate;
    private Object gender;
    private Object qualificationCertificateNumber;
    /**
     * Separate from relationType; nothing here relates the two values.
     */
    private Object teamRelationType;
    /**
     * The plural name is not backed by a type, so the field itself does not fix whether it holds
     * one value or a collection.
     */
    private Object defaultVehicleCodes;
    private Object createTime;//创建时间
    private Object creater;//创建人id
    private Object createrName;//创建人名称

    public Object getDriverID() {
        return driverID;
    }

    /**
     * Setters accept any object, including null, and no type check happens until a reader casts
     * the value.
     */
    public void setDriverID(Object driverID) {
        this.driverID = driverID;
    }

    public Object getUserID() {
        return userID;
    }

    public void setUserID(Object userID) {
        this.userID = userID;
    }

    public Object getName() {
        return name;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public Object getMobile() {
        return mobile;
    }

    public void setMobile(Object mobile) {
        this.mobile = mobile;
    }

    public Object getTeamID() {
        return teamID;
    }

    public void setTeamID(Object teamID) {
        this.teamID = teamID;
    }

    public Object getTeamName() {
        return teamName;
    }

    public void setTeamName(Object teamName) {
        this.teamName = teamName;
    }

    public Object getArrTeamID() {
        return arrTeamID;
    }

    public void setArrTeamID(Object arrTeamID) {
        this.arrTeamID = arrTeamID;
    }

    public Object getArrTeamName() {
        return arrTeamName;
    }

    public void setArrTeamName(Object arrTeamName) {
        this.arrTeamName = arrTeamName;
    }

    public Object getCertificationStatus() {
        return certificationStatus;
    }

    public void setCertificationStatus(Object certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public Object getRelationType() {
        return relationType;
    }

    public void setRelationType(Object relationType) {
        this.relationType = relationType;
    }

    public Object getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(Object idNumber) {
        this.idNumber = idNumber;
    }

    public Object getBankcardNumber() {
        return bankcardNumber;
    }

    public void setBankcardNumber(Object bankcardNumber) {
        this.bankcardNumber = bankcardNumber;
    }

    public Object getDrivingYears() {
        return drivingYears;
    }

    public void setDrivingYears(Object drivingYears) {
        this.drivingYears = drivingYears;
    }

    public Object getExecCount() {
        return execCount;
    }

    public void setExecCount(Object execCount) {
        this.execCount = execCount;
    }

    public Object getRatingCount() {
        return ratingCount;
    }

    public void setRatingCount(Object ratingCount) {
        this.ratingCount = ratingCount;
    }

    public Object getDesc() {
        return desc;
    }

    public void setDesc(Object desc) {
        this.desc = desc;
    }

    public Object getPortraitPhotoUrl() {
        return portraitPhotoUrl;
    }

    public void setPortraitPhotoUrl(Object portraitPhotoUrl) {
        this.portraitPhotoUrl = portraitPhotoUrl;
    }

    public Object getIdPhotoUrl() {
        return idPhotoUrl;
    }

    public void setIdPhotoUrl(Object idPhotoUrl) {
        this.idPhotoUrl = idPhotoUrl;
    }

    public Object getIdBackPhotoFileUrl() {
        return idBackPhotoFileUrl;
    }

    public void setIdBackPhotoFileUrl(Object idBackPhotoFileUrl) {
        this.idBackPhotoFileUrl = idBackPhotoFileUrl;
    }

    public Object getLicensePhotoUrl() {
        return licensePhotoUrl;
    }

    public void setLicensePhotoUrl(Object licensePhotoUrl) {
        this.licensePhotoUrl = licensePhotoUrl;
    }

    public Object getArrOtherPhotoInfo() {
        return arrOtherPhotoInfo;
    }

    public void setArrOtherPhotoInfo(Object arrOtherPhotoInfo) {
        this.arrOtherPhotoInfo = arrOtherPhotoInfo;
    }

    public Object getRelationTime() {
        return relationTime;
    }

    public void setRelationTime(Object relationTime) {
        this.relationTime = relationTime;
    }

    public Object getCreateUserID() {
        return createUserID;
    }

    public void setCreateUserID(Object createUserID) {
        this.createUserID = createUserID;
    }

    public Object getUserCompanyID() {
        return userCompanyID;
    }

    public void setUserCompanyID(Object userCompanyID) {
        this.userCompanyID = userCompanyID;
    }

    public Object getUserCompanyName() {
        return userCompanyName;
    }

    public void setUserCompanyName(Object userCompanyName) {
        this.userCompanyName = userCompanyName;
    }

    public Object getIsRealname() {
        return isRealname;
    }

    public void setIsRealname(Object isRealname) {
        this.isRealname = isRealname;
    }

    public Object getComplainCount() {
        return complainCount;
    }

    public void setComplainCount(Object complainCount) {
        this.complainCount = complainCount;
    }

    public Object getScoreInfo() {
        return scoreInfo;
    }

    public void setScoreInfo(Object scoreInfo) {
        this.scoreInfo = scoreInfo;
    }

    public Object getServiceStar() {
        return serviceStar;
    }

    public void setServiceStar(Object serviceStar) {
        this.serviceStar = serviceStar;
    }

    public Object getDriverLicenseExpiryDate() {
        return driverLicenseExpiryDate;
    }

    public void setDriverLicenseExpiryDate(Object driverLicenseExpiryDate) {
        this.driverLicenseExpiryDate = driverLicenseExpiryDate;
    }

    public Object getGender() {
        return gender;
    }

    public void setGender(Object gender) {
        this.gender = gender;
    }

    /**
     * Lowercase q after get, so callers must use this exact name; the setter below has the same
     * casing.
     */
    public Object getqualificationCertificateNumber() {
        return qualificationCertificateNumber;
    }

    public void setqualificationCertificateNumber(Object qualificationCertificateNumber) {
        this.qualificationCertificateNumber = qualificationCertificateNumber;
    }

    public Object getTeamRelationType() {
        return teamRelationType;
    }

    public void setTeamRelationType(Object teamRelationType) {
        this.teamRelationType = teamRelationType;
    }

    public Object getDefaultVehicleCodes() {
        return defaultVehicleCodes;
    }

    public void setDefaultVehicleCodes(Object defaultVehicleCodes) {
        this.defaultVehicleCodes = defaultVehicleCodes;
    }

    /**
     * Returned exactly as stored, with no date parsing or formatting here.
     */
    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public Object getCreater() {
        return creater;
    }

    public void setCreater(Object creater) {
        this.creater = creater;
    }

    public Object getCreaterName() {
        return createrName;
    }

    public void setCreaterName(Object createrName) {
        this.createrName = createrName;
    }
}
