package registry;

import android.os.Bundle;

/** Gives the state to keep when its owner saves state. */
public interface BundleProvider {
    Bundle saveState();
}
