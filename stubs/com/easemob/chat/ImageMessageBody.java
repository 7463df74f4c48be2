/*
 * Stand-in for the Easemob chat SDK's ImageMessageBody (served by no registry): an image message's
 * content, the picture file.
 */
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends MessageBody {

    private final String fileName;

    public ImageMessageBody(File imageFile) {
        this.fileName = imageFile.getName();
    }

    public String getFileName() {
        return fileName;
    }
}
