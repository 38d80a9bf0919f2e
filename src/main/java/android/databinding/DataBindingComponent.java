package android.databinding;

/**
 * The component that generated bindings take; the app's layouts use no binding adapters.
 */
public interface DataBindingComponent {
}
