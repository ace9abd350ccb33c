package com.mivorio.dev691939.app732685;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the panel callbacks: attaches to a container and handles the view it owns.
 */
public abstract class PanelEventHandler {

    public abstract boolean attachTo(Activity activity, ViewGroup container, int flag);

    protected abstract boolean handleView(Activity activity, View sender);

    protected abstract boolean isEnabled();

    protected abstract int getViewId();
}
