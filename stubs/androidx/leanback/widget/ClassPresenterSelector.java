// Stand-in for androidx.leanback.widget.ClassPresenterSelector: picks a presenter by item class.
package androidx.leanback.widget;

import java.util.LinkedHashMap;

public class ClassPresenterSelector {
    final LinkedHashMap<Class<?>, Presenter> presenters = new LinkedHashMap<>();

    public ClassPresenterSelector addClassPresenter(Class<?> cls, Presenter presenter) {
        presenters.put(cls, presenter);
        return this;
    }

    /** getPresenter: the one registered for the item's class or its nearest superclass. */
    public Presenter getPresenter(Object item) {
        for (Class<?> c = item.getClass(); c != null; c = c.getSuperclass()) {
            Presenter p = presenters.get(c);
            if (p != null) {
                return p;
            }
        }
        return null;
    }
}
