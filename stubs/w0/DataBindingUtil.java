// Stand-in for the data binding runtime's DataBindingUtil: inflates a layout (not attached) and returns its generated
// binding, found through the program's generated mapper {@code databinding.DataBinderMapperImpl}.
package w0;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class DataBindingUtil {
    public interface Mapper {
        ViewDataBinding getDataBinder(View root, int layoutId);
    }

    private static Mapper mapper;

    public static ViewDataBinding a(LayoutInflater inflater, int layoutId, ViewGroup parent) {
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
