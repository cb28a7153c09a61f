package com.lorbelio.weshare.ui.base;

import android.view.View;

import butterknife.Unbinder;

/**
 * BaseFragment binds no views of its own; the fragments' bindings extend this one.
 */
public class BaseFragment_ViewBinding implements Unbinder {

    public BaseFragment_ViewBinding(BaseFragment target, View source) {
    }

    @Override
    public void unbind() {
    }
}
