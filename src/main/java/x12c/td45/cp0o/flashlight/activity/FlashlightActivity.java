package x12c.td45.cp0o.flashlight.activity;

import android.os.Bundle;

import app.startup.StringDecoder;
import app.state.BaseActivity;
import app.state.StateBundleProvider;
import app.state.StateShutdownTask;

/** Keeps its state through the registry: its own provider and the registry's set provider. */
public class FlashlightActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registryOwner.registry.registerProvider(StringDecoder.decodeText(StateShutdownTask.decodeString("x5jHnMSJw7phxIl4NVRIbE1TSFlzZVl4SU5oYm1SeWIybGtlRHBoY0hCamIyMXdZWFJpeDVqRWc4ZVl4NXpFaHc9PcO6YcSJw7xlxIs=")),
                new StateBundleProvider(this));
        new StateBundleProvider(registryOwner.registry);
    }

    @Override
    protected void onDestroy() {
        new StateShutdownTask(this).invoke();
        super.onDestroy();
    }
}
