package android.databinding;

/**
 * The component handed to every binding. All binding adapters of this app are static, so it has no
 * getters.
 */
public interface DataBindingComponent {
}
