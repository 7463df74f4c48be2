/*
 * Mutable public-field holder for one video; the limit evaluates to 10,485,760.
 */
package com.dravovan.norratix.patient.easemob.domain;

public class VideoEntity {

    public String filePath;
    public int duration;
    public int size;
    public int ID;
    public String title;
    // 传输大小上限：10M
    public static final int MAX_TRANSFER_SIZE_LIMIT = 1024 * 1024 * 10;
}
