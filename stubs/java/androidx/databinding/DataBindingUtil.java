package androidx.databinding;

import android.view.View;

/**
 * Stand-in for the data binding runtime's DataBindingUtil: bind returns the binding registered for
 * the root view and, like the library, rejects a view that is not a binding layout.
 */
public class DataBindingUtil {

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        // Never builds a binding from the layout tag, unlike the library.
        ViewDataBinding binding = ViewDataBinding.BINDINGS.get(root);
        if (binding == null) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        return (T) binding;
    }
}
