package app.platform;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.Logger;

/**
 * Base of the app's secondary activities: writes their lifecycle to the diagnostic log, as
 * MainActivityV2 does for itself.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logPersistent("ui_activity", getClass().getSimpleName() + ".onCreate()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.logPersistent("ui_activity", getClass().getSimpleName() + ".onResume()");
    }

    @Override
    protected void onPause() {
        Logger.logPersistent("ui_activity", getClass().getSimpleName() + ".onPause()");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Logger.logPersistent("ui_activity", getClass().getSimpleName() + ".onDestroy()");
        super.onDestroy();
    }
}
