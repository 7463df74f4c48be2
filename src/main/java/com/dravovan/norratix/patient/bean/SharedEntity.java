package com.dravovan.norratix.patient.bean;

public class SharedEntity {

    /**
     * imString is stored as imageUrl; image is a separate int field.
     */
    public SharedEntity(String sharedTitle, String sharedContent, String sharedUrl, int image, String imString) {
        this.sharedTitle = sharedTitle;
        this.sharedContent = sharedContent;
        this.sharedUrl = sharedUrl;
        this.image = image;
        this.imageUrl = imString;
    }

    /**
     * Leaves the strings null and image 0; all fields are public for direct assignment.
     */
    public SharedEntity() {
    }

    public int image;
    //分享标题
    public String sharedTitle;
    //分享内容
    public String sharedContent;
    //分享URL
    public String sharedUrl;
    //分享图片地址
    public String imageUrl;

}
