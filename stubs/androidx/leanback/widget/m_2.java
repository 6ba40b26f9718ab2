// Stand-in for androidx.leanback.widget.ClassPresenterSelector (compiled name m_2): picks a presenter by item class.
package androidx.leanback.widget;

import java.util.LinkedHashMap;

public class m_2 {
    final LinkedHashMap<Class<?>, n_2> presenters = new LinkedHashMap<>();

    /** addClassPresenter. */
    public m_2 b(Class<?> cls, n_2 presenter) {
        presenters.put(cls, presenter);
        return this;
    }

    /** getPresenter: the one registered for the item's class or its nearest superclass. */
    public n_2 getPresenter(Object item) {
        for (Class<?> c = item.getClass(); c != null; c = c.getSuperclass()) {
            n_2 p = presenters.get(c);
            if (p != null) {
                return p;
            }
        }
        return null;
    }
}
