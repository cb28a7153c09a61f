package com.lorbelio.weshare.ui.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the screens' fragments: clears the status and the wait spinner of the hosting screen.
 */
public abstract class BaseFragment extends Fragment {

    protected void clearStatus() {
        ((BaseActivity) getActivity()).hideStatus(null);
    }

    protected void clearWaitSpinner() {
        ((BaseActivity) getActivity()).hideProgress();
    }
}
