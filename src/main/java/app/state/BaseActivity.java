package app.state;

import android.app.Activity;
import android.os.Bundle;

/** An activity whose state registry's providers are saved with its state, under "registry". */
public class BaseActivity extends Activity {
    public final StateController registryOwner = new StateController();

    public StateController getController() {
        return registryOwner;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written after super into the same bundle, under "registry"; a restore has to read that
        // key.
        outState.putBundle("registry", registryOwner.registry.saveState());
    }
}
