/*
 * Returning false from onCreateActionMode tells Android not to start the action mode, so no copy,
 * cut or paste menu appears. The remaining callbacks only return false or do nothing, since no
 * mode is ever created for them to act on.
 */
package com.lorbelio.weshare.widget.edittext;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Keeps the text selection menu from opening, so amounts can be neither copied nor pasted.
 */
public class SelectionCallback implements ActionMode.Callback {

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
