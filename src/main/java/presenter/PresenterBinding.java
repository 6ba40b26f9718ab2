/*
 * Keeps one lazily made instance per class for each activity. get finds the activity's map in a
 * static WeakHashMap, creating the map and then the instance on the first request, so every
 * binding made for the same activity returns the same objects.
 */
package presenter;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/** ViewModelProvider-like: one instance of each view-model class per activity. */
public final class PresenterBinding {
    /**
     * Weak keys let an activity's map be dropped once nothing else holds the activity strongly.
     * All access is synchronized on this map because WeakHashMap is not thread-safe.
     */
    private static final Map<FragmentActivity, Map<Class, Object>> STORES = new WeakHashMap<>();
    public final FragmentActivity activity;

    public PresenterBinding(FragmentActivity activity) {
        this.activity = activity;
    }

    public <T> T get(Class<T> cls) {
        synchronized (STORES) {
            Map<Class, Object> store = STORES.get(activity);
            if (store == null) {
                store = new HashMap<>();
                STORES.put(activity, store);
            }
            Object model = store.get(cls);
            if (model == null) {
                try {
                    // The class needs a no-argument constructor. Any failure here is rethrown
                    // unchecked, and nothing is stored.
                    model = cls.getDeclaredConstructor().newInstance();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                store.put(cls, model);
            }
            return cls.cast(model);
        }
    }
}
