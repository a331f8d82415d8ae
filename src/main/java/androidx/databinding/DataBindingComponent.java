package androidx.databinding;

/**
 * The component that the data binding compiler gives an app: none of the layouts here needs a
 * binding adapter instance, so it has no members.
 */
public interface DataBindingComponent {
}
