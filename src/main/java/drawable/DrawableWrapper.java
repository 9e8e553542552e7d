package drawable;

import android.graphics.drawable.Drawable;

/**
 * Provides access to a drawable that is (or possibly contains) a drawable wrapped by this class
 */
public interface DrawableWrapper {
    /**
     * Returns the wrapped {@link Drawable}.
     */
    Drawable getWrappedDrawable();

    /**
     * Sets the wrapped {@link Drawable}.
     */
    void setWrappedDrawable(Drawable drawable);
}
