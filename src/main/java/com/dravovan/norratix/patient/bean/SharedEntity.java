/*
 * Mutable holder for the title, body text, link and picture of one share action, with every field
 * public. The empty constructor leaves image at 0 and every string null.
 */
package com.dravovan.norratix.patient.bean;

public class SharedEntity {

    /**
     * image is a separate int field, beside imageUrl.
     */
    public SharedEntity(String sharedTitle, String sharedContent, String sharedUrl, int image, String imageUrl) {
        this.sharedTitle = sharedTitle;
        this.sharedContent = sharedContent;
        this.sharedUrl = sharedUrl;
        this.image = image;
        this.imageUrl = imageUrl;
    }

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
