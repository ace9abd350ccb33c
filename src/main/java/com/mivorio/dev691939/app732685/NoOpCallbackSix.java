/*
 * A PanelEventHandler that does nothing: attaching and view handling both return false, isEnabled
 * reports false, and its view id is 0.
 */
package com.mivorio.dev691939.app732685;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpCallbackSix extends PanelEventHandler {

    @Override
    public final boolean attachTo(Activity activity, ViewGroup container, int flag) {
        return false;
    }

    @Override
    protected final boolean handleView(Activity activity, View sender) {
        return false;
    }

    @Override
    protected final boolean isEnabled() {
        return false;
    }

    @Override
    protected final int getViewId() {
        return 0;
    }
}
