/*
 * Holds the title text of one action, given either directly as a CharSequence or loaded from a
 * string resource through a Context.
 */
package com.dravovan.norratix.patient.util;

import android.content.Context;

public class ActionItem {

    public CharSequence mTitle;

    public ActionItem(CharSequence title) {
        this.mTitle = title;
    }

    public ActionItem(Context ctx, int titleId) {
        this.mTitle = ctx.getResources().getText(titleId);
    }

    public ActionItem(Context ctx, CharSequence title) {
        this.mTitle = title;
    }
}
