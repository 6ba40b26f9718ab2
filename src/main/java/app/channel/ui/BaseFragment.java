/*
 * A fragment base that stores the view given to onViewCreated in contentView, so subclasses can
 * reach their root after creation.
 */
package app.channel.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The shared base of the program's fragment pages: keeps the page's view as contentView.
 */
public class BaseFragment extends Fragment {
    public View contentView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        contentView = view;
        super.onViewCreated(view, savedInstanceState);
    }
}
