// Stand-in for the androidx data-binding runtime: the component handed to generated bindings.
package androidx.databinding;

public interface DataBindingComponent {
}
