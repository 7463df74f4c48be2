/*
 * Builds an empty-state view from the public_empty_view layout through three static factories that
 * fill in optional message text, an optional action button and an optional image. Empty strings
 * leave the layout's own text and button untouched, and an image id of -1 keeps the layout's own
 * image.
 */
package com.dravovan.norratix.patient.ui.view;

import android.graphics.Color;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.dravovan.norratix.patient.R;

public class EmptyView {

    public static View getInstance(LayoutInflater inflater, String txt, int id) {
        // Inflated without a parent, so the root's layout params are ignored until the caller adds
        // it to a container.
        View emptyView = inflater.inflate(R.layout.public_empty_view, null);

        if (!StringUtils.isEmpty(txt)) {
            ((TextView) emptyView.findViewById(R.id.empty_message)).setText(txt);
            ((TextView) emptyView.findViewById(R.id.empty_message)).setTextColor(Color.parseColor("#666666"));
        }

        // Any other value must be a drawable resource id.
        if (id != -1) {
            ImageView ivImg = (ImageView) emptyView.findViewById(R.id.iv_img);
            ivImg.setImageResource(id);
        }

        return emptyView;
    }

    public static View getInstance(LayoutInflater inflater, String txt, String buttonName,
            android.view.View.OnClickListener clickListener, int id) {
        View emptyView = inflater.inflate(R.layout.public_empty_view, null);

        if (!StringUtils.isEmpty(txt)) {
            ((TextView) emptyView.findViewById(R.id.empty_message)).setText(txt);
            ((TextView) emptyView.findViewById(R.id.empty_message)).setTextColor(Color.parseColor("#666666"));
        }

        // The button is made visible and wired only when a name is given; a null listener is still
        // set.
        if (!StringUtils.isEmpty(buttonName)) {
            ((Button) emptyView.findViewById(R.id.empty_btn)).setText(buttonName);
            ((Button) emptyView.findViewById(R.id.empty_btn)).setVisibility(View.VISIBLE);
            ((Button) emptyView.findViewById(R.id.empty_btn)).setOnClickListener(clickListener);
        }
        if (id != -1) {
            ImageView ivImg = (ImageView) emptyView.findViewById(R.id.iv_img);
            ivImg.setImageResource(id);
        }
        return emptyView;
    }

    /**
     * Shows head in grey followed by foot as appended styled text; when head is empty, foot is not
     * shown either.
     */
    public static View getInstance(LayoutInflater inflater, String head, SpannableString foot, int id) {
        View emptyView = inflater.inflate(R.layout.public_empty_view, null);

        if (!StringUtils.isEmpty(head)) {
            ((TextView) emptyView.findViewById(R.id.empty_message)).setText(head);
            ((TextView) emptyView.findViewById(R.id.empty_message)).setTextColor(Color.parseColor("#666666"));
            if (!StringUtils.isEmpty(head)) {
                ((TextView) emptyView.findViewById(R.id.empty_message)).append(foot);
            }
        }

        // As in the other factories, -1 keeps the default image.
        if (id != -1) {
            ImageView ivImg = (ImageView) emptyView.findViewById(R.id.iv_img);
            ivImg.setImageResource(id);
        }

        return emptyView;
    }
}
