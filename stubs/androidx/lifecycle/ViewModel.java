// Stand-in for androidx.lifecycle.ViewModel: base of the program's shared screen state.
package androidx.lifecycle;

public abstract class ViewModel {
}
