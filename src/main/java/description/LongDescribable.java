package description;

/**
 * An item that can describe itself in a list or spinner: a short label and a full description.
 */
public interface LongDescribable {
    String getShortDescription();

    String getLongDescription();
}
