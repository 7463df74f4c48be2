/*
 * Stand-in for the Easemob chat SDK's ImageMessageBody (served by no registry): an image message's
 * content, the picture file (its name, and its path on this device for a sent picture).
 */
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends MessageBody {

    private final String fileName;
    private final String localUrl;

    public ImageMessageBody(File imageFile) {
        this.fileName = imageFile.getName();
        this.localUrl = imageFile.getAbsolutePath();
    }

    public String getFileName() {
        return fileName;
    }

    /** The picture's path on this device. */
    public String getLocalUrl() {
        return localUrl;
    }
}
