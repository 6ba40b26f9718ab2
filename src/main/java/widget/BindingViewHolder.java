/*
 * Uses the binding's root as itemView and keeps the binding, so binding code can reach the row's
 * views through it without lookups.
 */
package widget;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

/** A row holder that keeps the row's binding. */
public final class BindingViewHolder extends RecyclerView.ViewHolder {
    public final ViewDataBinding binding;

    public BindingViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
