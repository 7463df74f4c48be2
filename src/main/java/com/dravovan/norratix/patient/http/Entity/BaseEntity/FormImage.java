/*
 * Wraps a Bitmap for upload as a form part. It encodes the bitmap to PNG each time bytes or a
 * stream are requested, and it supplies a timestamp-based file name and a fixed image/png MIME
 * type.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormImage {
    private String mFileName;
    private String mMime;
    private String mValue;
    private Bitmap mBitmap;

    public FormImage(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    /**
     * Builds the name from the current time on every call using yyyyMMddHHmmss plus ".png", so
     * calls within the same second return the same name.
     */
    public String getFileName() {
    	SimpleDateFormat   sDateFormat=new   SimpleDateFormat("yyyyMMddHHmmss");       
    	String   date=sDateFormat.format(new Date()); 
        return date+".png";
    }

    public byte[] getByteValue() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value 80.
        mBitmap.compress(Bitmap.CompressFormat.PNG, 80, baos);
        return baos.toByteArray();
    }
    
    public InputStream getStreamValue() {

        // Compresses the bitmap again on each call instead of reusing an earlier result.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        mBitmap.compress(Bitmap.CompressFormat.PNG, 80, baos);
        return new ByteArrayInputStream(baos.toByteArray());
    }

    public String getMime() {
        return "image/png";
    }
}
