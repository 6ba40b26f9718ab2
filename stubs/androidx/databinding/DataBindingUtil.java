// Stand-in for androidx.databinding.DataBindingUtil: inflates a layout (not attached; callers pass false) and returns
// its generated binding, found through the program's generated mapper {@code databinding.DataBinderMapperImpl}.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class DataBindingUtil {
    public interface Mapper {
        ViewDataBinding getDataBinder(View root, int layoutId);
    }

    private static Mapper mapper;

    public static ViewDataBinding inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is ignored and the view is never attached, unlike the library, which
        // attaches it when the flag is true.
        View root = inflater.inflate(layoutId, parent, false);
        return mapper().getDataBinder(root, layoutId);
    }

    private static synchronized Mapper mapper() {
        if (mapper == null) {
            try {
                mapper = (Mapper) Class.forName("databinding.DataBinderMapperImpl").getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return mapper;
    }
}
