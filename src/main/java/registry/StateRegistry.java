package registry;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/** Providers of saved state by key; saveState collects each provider's bundle under its key. */
public final class StateRegistry {
    private final Map<String, BundleProvider> providers = new LinkedHashMap<>();

    public void registerProvider(String key, BundleProvider provider) {
        providers.put(key, provider);
    }

    public void unregisterProvider(String key) {
        providers.remove(key);
    }

    public Bundle saveState() {
        Bundle state = new Bundle();
        for (Map.Entry<String, BundleProvider> entry : providers.entrySet()) {
            state.putBundle(entry.getKey(), entry.getValue().saveState());
        }
        return state;
    }
}
