/*
 * Leanback Presenter that inflates and binds one of six row kinds chosen by presenterType: 0 and 3
 * bind Menu rows, 1 SettingBean, 2 Source, 4 SubtitleMenu and any other value a String. Each bind
 * puts the item into its data binding and flushes it, then attaches a click listener carrying
 * onItemClick and a key listener carrying the item. Setting rows also get a focus listener.
 * SettingsDialog assigns onItemClick and onFocusChange after construction.
 */
package tv.livesettings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beens.android.tv.R;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.text.Strings;

import databinding.MenuItemBinding;
import databinding.SettingItemBinding;
import databinding.SourceItemBinding;
import databinding.SubtitleItemBinding;
import databinding.ValueItemBinding;

import org.bitspark.android.beans.Menu;
import org.bitspark.android.beans.SettingBean;
import org.bitspark.android.beans.Source;
import org.bitspark.android.beans.SubtitleMenu;

import widget.BindingViewHolder;
import widget.ItemKeyListener;

import androidx.databinding.DataBindingUtil;

public final class SettingsPresenter extends androidx.leanback.widget.Presenter {
    public final int presenterType;
    /**
     * Read when a row is bound, not when it is clicked, so changing it later affects only rows
     * bound afterwards.
     */
    public Function1 onItemClick;
    /**
     * Read at focus time by SettingFocusListener; only setting rows use it.
     */
    public SettingIndexUpdater onFocusChange;

    public SettingsPresenter(int presenterType) {
        this.presenterType = presenterType;
    }

    public static void bindClick(View view, Object obj, Function1 function1) {
        Intrinsics.checkNotNullParameter(view, Strings.decode("", ""));
        // Setting a new click listener replaces the view's previous one. The listener carries the
        // item and callback as given.
        view.setOnClickListener(new CallbackClickListener(function1, 1, obj));
    }

    public static void bindKey(View view, Object obj) {
        Intrinsics.checkNotNullParameter(view, Strings.decode("", ""));
        // Replaces any earlier key listener with one bound to this item.
        view.setOnKeyListener(new ItemKeyListener(obj));
    }

    /**
     * Cancels the view's running animation and then works through its children depth-first. The
     * loop stops as soon as the parent no longer reports transient state, so the remaining
     * children are skipped. A null view, or one without transient state, is left alone.
     */
    public static void clearTransientState(View view) {
        if (view != null && view.hasTransientState()) {
            view.animate().cancel();
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                int i = 0;
                while (view.hasTransientState() && i < childCount) {
                    clearTransientState(viewGroup.getChildAt(i));
                    i++;
                }
            }
        }
    }

    /**
     * Nothing is released on unbind; listeners stay until the holder is bound again and
     * overwritten.
     */
    @Override
    public final void onUnbindViewHolder(RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layout;
        // Types 0 and 3 share the menu layout because both bind Menu. The chosen layout must
        // produce the binding class that bind casts to for the same type.
        switch (this.presenterType) {
            case 0:
            case 3:
                layout = R.layout.item_live_setting_menu;
                break;
            case 1:
                layout = R.layout.item_live_setting;
                break;
            case 2:
                layout = R.layout.item_live_setting_source;
                break;
            case 4:
                layout = R.layout.item_live_setting_subtitle;
                break;
            default:
                layout = R.layout.item_live_setting_value;
                break;
        }
        // Inflated with the parent only for layout params and not attached; the RecyclerView
        // attaches it.
        return new BindingViewHolder(DataBindingUtil.inflate(inflater, layout, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // Holders here come from onCreateViewHolder, so the cast to BindingViewHolder holds.
        bind((BindingViewHolder) holder, item);
    }

    private final void bindSetting(BindingViewHolder holder, Object obj) {
        SettingBean bean = (SettingBean) obj;
        Intrinsics.checkNotNullParameter(holder, Strings.decode("", ""));
        Intrinsics.checkNotNullParameter(bean, Strings.decode("", ""));
        SettingItemBinding settingItemBinding = (SettingItemBinding) holder.binding;
        settingItemBinding.item = bean;
        synchronized (settingItemBinding) {
            // Dirty bit 1 marks the item variable as changed. requestRebind then recomputes it,
            // and executePendingBindings applies it now, before the listeners are attached.
            settingItemBinding.dirtyFlags |= 1L;
        }
        settingItemBinding.requestRebind();
        settingItemBinding.executePendingBindings();
        View view = ((SettingItemBinding) holder.binding).getRoot();
        Intrinsics.checkNotNullExpressionValue(view, Strings.decode("", ""));
        bindClick(view, bean, this.onItemClick);
        View view2 = ((SettingItemBinding) holder.binding).getRoot();
        Intrinsics.checkNotNullExpressionValue(view2, Strings.decode("", ""));
        // Setting rows are the only kind that also get a focus listener, holding this presenter,
        // the holder and the bean.
        bindKey(view2, bean);
        ((SettingItemBinding) holder.binding).getRoot().setOnFocusChangeListener(new SettingFocusListener(this, holder, bean));
    }

    private final void bindSource(BindingViewHolder holder, Object obj) {
        Source src = (Source) obj;
        Intrinsics.checkNotNullParameter(holder, Strings.decode("", ""));
        Intrinsics.checkNotNullParameter(src, Strings.decode("", ""));
        SourceItemBinding sourceItemBinding = (SourceItemBinding) holder.binding;
        sourceItemBinding.item = src;
        synchronized (sourceItemBinding) {
            sourceItemBinding.dirtyFlags |= 1L;
        }
        sourceItemBinding.requestRebind();
        // After the flush, the root's selected state is copied from the Source so the chosen entry
        // is drawn as selected.
        sourceItemBinding.executePendingBindings();
        ((SourceItemBinding) holder.binding).getRoot().setSelected(src.isSelected());
        View root = ((SourceItemBinding) holder.binding).getRoot();
        Intrinsics.checkNotNullExpressionValue(root, Strings.decode("", ""));
        bindClick(root, src, this.onItemClick);
        View root2 = ((SourceItemBinding) holder.binding).getRoot();
        Intrinsics.checkNotNullExpressionValue(root2, Strings.decode("", ""));
        bindKey(root2, src);
    }

    private final void bindSubtitle(BindingViewHolder holder, Object obj) {
        SubtitleMenu menu = (SubtitleMenu) obj;
        Intrinsics.checkNotNullParameter(holder, Strings.decode("", ""));
        Intrinsics.checkNotNullParameter(menu, Strings.decode("", ""));
        SubtitleItemBinding subtitleItemBinding = (SubtitleItemBinding) holder.binding;
        subtitleItemBinding.item = menu;
        synchronized (subtitleItemBinding) {
            subtitleItemBinding.dirtyFlags |= 1L;
        }
        subtitleItemBinding.requestRebind();
        // As with sources, the selected flag of the SubtitleMenu is copied onto the row's root
        // after the flush.
        subtitleItemBinding.executePendingBindings();
        ((SubtitleItemBinding) holder.binding).getRoot().setSelected(menu.isSelected());
        View root = ((SubtitleItemBinding) holder.binding).getRoot();
        Intrinsics.checkNotNullExpressionValue(root, Strings.decode("", ""));
        bindClick(root, menu, this.onItemClick);
        View root2 = ((SubtitleItemBinding) holder.binding).getRoot();
        Intrinsics.checkNotNullExpressionValue(root2, Strings.decode("", ""));
        bindKey(root2, menu);
    }

    // presenterType selects which kind of item this presenter binds
    public final void bind(BindingViewHolder holder, Object obj) {
        // The item's class must match presenterType or the cast throws ClassCastException.
        // Example: type 3 receives a Menu and binds it through MenuItemBinding.
        switch (this.presenterType) {
            case 0: {
                Menu menu = (Menu) obj;
                Intrinsics.checkNotNullParameter(holder, Strings.decode("", ""));
                Intrinsics.checkNotNullParameter(menu, Strings.decode("", ""));
                MenuItemBinding menuItemBinding = (MenuItemBinding) holder.binding;
                menuItemBinding.setMenu(menu);
                boolean selected = menu.isSelected();
                View root = menuItemBinding.getRoot();
                // The selected state comes from the Menu, so only entries marked by
                // SelectionDispatcher mode 0 appear chosen.
                root.setSelected(selected);
                Intrinsics.checkNotNullExpressionValue(root, Strings.decode("", ""));
                bindClick(root, menu, this.onItemClick);
                Intrinsics.checkNotNullExpressionValue(root, Strings.decode("", ""));
                bindKey(root, menu);
                return;
            }
            case 1:
                bindSetting(holder, obj);
                return;
            case 2:
                bindSource(holder, obj);
                return;
            // Same binding as type 0; the two differ only in the click callback SettingsDialog
            // assigns.
            case 3: {
                Menu menu = (Menu) obj;
                Intrinsics.checkNotNullParameter(holder, Strings.decode("", ""));
                Intrinsics.checkNotNullParameter(menu, Strings.decode("", ""));
                MenuItemBinding menuItemBinding = (MenuItemBinding) holder.binding;
                menuItemBinding.setMenu(menu);
                boolean selected = menu.isSelected();
                View root = menuItemBinding.getRoot();
                root.setSelected(selected);
                Intrinsics.checkNotNullExpressionValue(root, Strings.decode("", ""));
                bindClick(root, menu, this.onItemClick);
                Intrinsics.checkNotNullExpressionValue(root, Strings.decode("", ""));
                bindKey(root, menu);
                return;
            }
            case 4:
                bindSubtitle(holder, obj);
                return;
            // Value rows bind a plain String, the type the class selector sends to presenter type
            // 5.
            default: {
                String value = (String) obj;
                Intrinsics.checkNotNullParameter(holder, Strings.decode("", ""));
                Intrinsics.checkNotNullParameter(value, Strings.decode("", ""));
                ValueItemBinding valueItemBinding = (ValueItemBinding) holder.binding;
                valueItemBinding.item = value;
                synchronized (valueItemBinding) {
                    valueItemBinding.dirtyFlags |= 1L;
                }
                valueItemBinding.requestRebind();
                valueItemBinding.executePendingBindings();
                View root = ((ValueItemBinding) holder.binding).getRoot();
                Intrinsics.checkNotNullExpressionValue(root, Strings.decode("", ""));
                bindClick(root, value, this.onItemClick);
                View root2 = ((ValueItemBinding) holder.binding).getRoot();
                Intrinsics.checkNotNullExpressionValue(root2, Strings.decode("", ""));
                bindKey(root2, value);
                return;
            }
        }
    }
}
