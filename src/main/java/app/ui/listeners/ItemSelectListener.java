package app.ui.listeners;

import chooser.ItemChooser;

/** Told when an ItemChooser's selection is set, by the user or in code. */
public interface ItemSelectListener<T> {
    void onItemSelected(ItemChooser sender, T item);
}
