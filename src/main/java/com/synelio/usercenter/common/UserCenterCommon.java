/*
 * Keeps one process-wide holder for personal and identity details, device details, credentials,
 * body measurements, front and back photo bitmaps and files, and a set of boolean flags named
 * after activities and fragments. getInstance creates the holder lazily, and every caller then
 * reads and writes the same fields. A value set by one screen is therefore visible to the next
 * until it is overwritten or setAllRegisterNull clears it. None of the accessors copy, validate or
 * lock; each simply stores or returns the reference.
 */
package com.synelio.usercenter.common;

import android.graphics.Bitmap;

import com.synelio.common.common.Common;

import java.io.File;
import java.math.BigDecimal;

public class UserCenterCommon {
    /**
     * Created on the first getInstance call and never replaced afterwards, since no code here
     * assigns it again or sets it back to null.
     */
    private static UserCenterCommon instance;
    private String birthPlace;
    private String birthday;
    private String deviceInfo;
    private String deviceMac;
    private String deviceToken;// 设备唯一标识
    private String deviceType;
    private String disabilitySituation;
    private String email;
    private String expirationDate;
    private String eyesight;
    private String face;
    /**
     * Null until set; BigDecimal keeps the exact decimal given, such as 172.5, with no rounding
     * here.
     */
    private BigDecimal height;
    private String idBack;
    private String idCard;
    private String idFront;
    private String idHeader;
    private String inviteCode;
    private String mobile;
    private String nation;
    /**
     * Held as given in memory for as long as the singleton lives, or until setAllRegisterNull
     * clears it.
     */
    private String password;
    private String personName;
    private String personSex;
    private String unionId;
    private String userAccount;
    private BigDecimal weight;
    /**
     * These two flags are not touched by setAllRegisterNull, so a reset leaves their last values
     * in place.
     */
    private boolean isWechatRegister;
    private boolean isWechatBind;
    private String cutHead;
    /**
     * A String rather than a boolean like the other flags; callers decide what its values mean.
     */
    private String passwordCanSee;
    private boolean isWeek;
    private boolean isSubmit;
    private String absolutePath;
    private boolean isSystemServiceActivity;
    private boolean isRCInviteCodeFragment;
    private boolean isRCRealNameAuthStep2Fragment;
    private boolean isShootHead;
    private boolean isRCUserNamePasswordFragment;
    private boolean isRCBindingFragment;
    private boolean isFingerUnlockSettingsFragment;
    private boolean isEnterEmployeeDataFragment;
    /**
     * Bitmaps and files are held by reference only; clearing them here drops the reference without
     * recycling the bitmap or deleting the file.
     */
    private Bitmap mFrontPhotoBitmap;
    private Bitmap mBackPhotoBitmap;
    private File mFrontPhotoFile;
    private File mBackPhotoFile;

    /**
     * Locks on Common.class rather than on this class, so this lazy creation shares its monitor
     * with any other code that synchronizes on Common.class. Every call takes the lock. The null
     * check inside it means two threads racing on the first call still end up with one instance.
     */
    public static UserCenterCommon getInstance() {
        synchronized (Common.class) {
            if (instance == null) {
                instance = new UserCenterCommon();
            }
        }
        // Read after the lock is released; each caller has passed through the synchronized block
        // first, so it sees the instance created there.
        return instance;
    }

    /**
     * Front and back photos each have a Bitmap slot and a File slot, set independently; setting
     * one does not fill or clear the other.
     */
    public Bitmap getFrontPhotoBitmap() {
        return mFrontPhotoBitmap;
    }

    public void setFrontPhotoBitmap(Bitmap mFrontPhotoBitmap) {
        this.mFrontPhotoBitmap = mFrontPhotoBitmap;
    }

    public Bitmap getBackPhotoBitmap() {
        return mBackPhotoBitmap;
    }

    public void setBackPhotoBitmap(Bitmap mBackPhotoBitmap) {
        this.mBackPhotoBitmap = mBackPhotoBitmap;
    }

    /**
     * Resets the shared state by assigning null to every reference field and false to every flag
     * except isWechatRegister and isWechatBind, which keep their values. Example: after name,
     * mobile and both ID photos have been set and this method runs, getPersonName, getMobile and
     * getFrontPhotoBitmap all return null and isSubmit returns false.
     */
    public void setAllRegisterNull() {
        this.birthPlace = null;
        this.birthday = null;
        this.deviceInfo = null;
        this.deviceMac = null;
        this.deviceToken = null;
        this.deviceType = null;
        this.disabilitySituation = null;
        this.email = null;
        this.expirationDate = null;
        this.eyesight = null;
        this.face = null;
        this.height = null;
        this.idBack = null;
        this.idCard = null;
        this.idFront = null;
        this.idHeader = null;
        this.inviteCode = null;
        this.mobile = null;
        this.nation = null;
        this.password = null;
        this.personName = null;
        this.personSex = null;
        this.unionId = null;
        this.userAccount = null;
        this.weight = null;
        this.cutHead = null;
        this.passwordCanSee = null;
        this.isWeek = false;
        this.isSubmit = false;
        this.absolutePath = null;
        this.isSystemServiceActivity = false;
        this.isRCInviteCodeFragment = false;
        this.isRCRealNameAuthStep2Fragment = false;
        this.isShootHead = false;
        this.isRCUserNamePasswordFragment = false;
        this.isRCBindingFragment = false;
        this.isFingerUnlockSettingsFragment = false;
        this.isEnterEmployeeDataFragment = false;
        this.mFrontPhotoFile = null;
        this.mBackPhotoFile = null;
        this.mFrontPhotoBitmap = null;
        this.mBackPhotoBitmap = null;
    }

    public File getFrontPhotoFile() {
        return mFrontPhotoFile;
    }

    public void setFrontPhotoFile(File mFrontPhotoFile) {
        this.mFrontPhotoFile = mFrontPhotoFile;
    }

    public File getBackPhotoFile() {
        return mBackPhotoFile;
    }

    public void setBackPhotoFile(File mBackPhotoFile) {
        this.mBackPhotoFile = mBackPhotoFile;
    }

    /**
     * Each flag from here on is a plain boolean that starts false and changes only through its
     * setter or through setAllRegisterNull.
     */
    public boolean isSystemServiceActivity() {
        return isSystemServiceActivity;
    }

    public void setSystemServiceActivity(boolean systemServiceActivity) {
        isSystemServiceActivity = systemServiceActivity;
    }

    public boolean isRCInviteCodeFragment() {
        return isRCInviteCodeFragment;
    }

    public void setRCInviteCodeFragment(boolean RCInviteCodeFragment) {
        isRCInviteCodeFragment = RCInviteCodeFragment;
    }

    public boolean isRCRealNameAuthStep2Fragment() {
        return isRCRealNameAuthStep2Fragment;
    }

    public void setRCRealNameAuthStep2Fragment(boolean RCRealNameAuthStep2Fragment) {
        isRCRealNameAuthStep2Fragment = RCRealNameAuthStep2Fragment;
    }

    public boolean isShootHead() {
        return isShootHead;
    }

    public void setShootHead(boolean shootHead) {
        isShootHead = shootHead;
    }

    public boolean isRCUserNamePasswordFragment() {
        return isRCUserNamePasswordFragment;
    }

    public void setRCUserNamePasswordFragment(boolean RCUserNamePasswordFragment) {
        isRCUserNamePasswordFragment = RCUserNamePasswordFragment;
    }

    public boolean isRCBindingFragment() {
        return isRCBindingFragment;
    }

    public void setRCBindingFragment(boolean RCBindingFragment) {
        isRCBindingFragment = RCBindingFragment;
    }

    public boolean isFingerUnlockSettingsFragment() {
        return isFingerUnlockSettingsFragment;
    }

    public void setFingerUnlockSettingsFragment(boolean fingerUnlockSettingsFragment) {
        isFingerUnlockSettingsFragment = fingerUnlockSettingsFragment;
    }

    public boolean isEnterEmployeeDataFragment() {
        return isEnterEmployeeDataFragment;
    }

    public void setEnterEmployeeDataFragment(boolean enterEmployeeDataFragment) {
        isEnterEmployeeDataFragment = enterEmployeeDataFragment;
    }

    public boolean isSubmit() {
        return isSubmit;
    }

    public void setSubmit(boolean submit) {
        isSubmit = submit;
    }

    /**
     * Any path string may be stored, including null; nothing here checks that it points to an
     * existing file.
     */
    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    /**
     * Named getIsWeek while its setter is setWeek, so JavaBeans tools see two different property
     * names for this one field.
     */
    public boolean getIsWeek() {
        return isWeek;
    }

    public void setWeek(boolean week) {
        isWeek = week;
    }

    public String getPasswordCanSee() {
        return passwordCanSee;
    }

    public void setPasswordCanSee(String passwordCanSee) {
        this.passwordCanSee = passwordCanSee;
    }

    public String getCutHead() {
        return cutHead;
    }

    public void setCutHead(String cutHead) {
        this.cutHead = cutHead;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public void setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDisabilitySituation() {
        return disabilitySituation;
    }

    public void setDisabilitySituation(String disabilitySituation) {
        this.disabilitySituation = disabilitySituation;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getEyesight() {
        return eyesight;
    }

    public void setEyesight(String eyesight) {
        this.eyesight = eyesight;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    /**
     * Returns the same BigDecimal that was set, or null if none was set or after
     * setAllRegisterNull.
     */
    public BigDecimal getHeight() {
        return height;
    }

    public void setHeight(BigDecimal height) {
        this.height = height;
    }

    public String getIdBack() {
        return idBack;
    }

    public void setIdBack(String idBack) {
        this.idBack = idBack;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIdFront() {
        return idFront;
    }

    public void setIdFront(String idFront) {
        this.idFront = idFront;
    }

    public String getIdHeader() {
        return idHeader;
    }

    public void setIdHeader(String idHeader) {
        this.idHeader = idHeader;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    /**
     * Stored as typed; no format or length check happens here.
     */
    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonSex() {
        return personSex;
    }

    public void setPersonSex(String personSex) {
        this.personSex = personSex;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }

    public boolean isWechatRegister() {
        return isWechatRegister;
    }

    public void setWechatRegister(boolean wechatRegister) {
        isWechatRegister = wechatRegister;
    }

    public boolean isWechatBind() {
        return isWechatBind;
    }

    public void setWechatBind(boolean wechatBind) {
        isWechatBind = wechatBind;
    }
}
