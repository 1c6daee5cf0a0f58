/*
 * A plain holder with one getter and one setter for each of its thirteen fields. Nothing is
 * checked, converted or derived, so every field stays null or 0 until it is set.
 */
package cj.mobile.constants;

import java.util.List;

/**
 * What the app needs to render a native ad in its own views (AdSlotLoader.fillRenderInfo fills it).
 */
public class RenderAdInfo {
    private String title;
    private String desc;
    /**
     * Height and width are stored as given. They carry no unit conversion or range check and stay
     * 0 until set.
     */
    private int imgHeight;
    private int imgWidth;
    /**
     * The setter keeps the caller's list itself, not a copy, and the getter hands back that same
     * list. A change made on either side shows through.
     */
    private List<String> imgListUrls;
    private String imgUrl;
    private String adIconUrl;
    /**
     * Kept as any int. This class neither checks nor names its values.
     */
    private int adType;
    private String buttonText;
    private String appName;
    private String appAuthorName;
    private String appVersionName;
    private String appIconUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public List<String> getImgListUrls() {
        return imgListUrls;
    }

    /**
     * A null list is accepted and stored, so readers of getImgListUrls must allow for null.
     */
    public void setImgListUrls(List<String> imgListUrls) {
        this.imgListUrls = imgListUrls;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAdIconUrl() {
        return adIconUrl;
    }

    public void setAdIconUrl(String adIconUrl) {
        this.adIconUrl = adIconUrl;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppAuthorName() {
        return appAuthorName;
    }

    public void setAppAuthorName(String appAuthorName) {
        this.appAuthorName = appAuthorName;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }
}
