package androidx.databinding;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the data binding runtime's ViewDataBinding (androidx.databinding:databinding-runtime
 * is not served from Maven Central). A binding registers itself with its root view, where
 * DataBindingUtil.bind finds it.
 */
public abstract class ViewDataBinding {
    static final Map<View, ViewDataBinding> BINDINGS = new WeakHashMap<>();

    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
        BINDINGS.put(root, this);
    }

    public View getRoot() {
        return root;
    }
}
