/*
 * Defers starting the stored Intent from the stored Context until run() is called.
 */
package com.mivorio.dev691939.app732685;

import android.content.Context;
import android.content.Intent;

public final class StartActivityRunnable implements Runnable {

    private final Context context;
    private final Intent intent;

    public StartActivityRunnable(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    public final void run() {
        context.startActivity(intent);
    }
}
