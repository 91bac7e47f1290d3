/*
 * Shows the fragment_blank layout and, once its view exists, switches the host activity's window
 * to pan rather than resize when the soft keyboard opens.
 */
package billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.text;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import billion.photoeditor.version2.photoframe.photocollage.dpmaker.piceditor.Animal.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class BlankFragment extends Fragment {

    public BlankFragment() {
        // Required empty public constructor
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_blank, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The mode is set on the activity's window, so it stays in effect for the whole activity.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }


}
