package com.ralridor.susuan.student;

import android.content.ComponentName;

import com.ralridor.susuan.student.base.MyApp;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as the tests host it (robolectric.properties): a service the app binds has a name, as
 * on a device, which the IM SDK reads when it unbinds.
 */
public class HostApp extends MyApp {
    @Override
    public void onCreate() {
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, "BoundService"), null);
        super.onCreate();
    }
}
