/*
 * Wraps a view that is itself a TextView, with no child lookups and no fixed layout.
 */
package ir.melletor.driver.binding;

import android.view.View;
import android.widget.TextView;

import java.util.Objects;

public final class SingleTextBinding {
    public final TextView rootView;

    private SingleTextBinding(
            TextView textView,
            TextView rootView) {
        this.rootView = rootView;
    }

    public static SingleTextBinding bind(final View rootView) {
        // A null view throws a NullPointerException with message rootView, and any non-TextView
        // throws ClassCastException; the same view is passed for both constructor arguments.
        final TextView textView = (TextView) Objects.requireNonNull(rootView, "rootView");
        return new SingleTextBinding(textView, textView);
    }
}
