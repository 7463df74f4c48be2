/*
 * Fragment that only inflates the consulting layout and adds no behaviour; attachToRoot is false
 * because the fragment manager adds the returned view to the container itself.
 */
package com.dravovan.norratix.patient.ui.fragment.consultdoc;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravovan.norratix.patient.R;

public class ConsultingFragment extends Fragment {

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_consulting, container, false);
  }
}
