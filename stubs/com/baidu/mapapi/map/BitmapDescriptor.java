/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor (served by no registry): names the image
 * resource a map marker is drawn with.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
