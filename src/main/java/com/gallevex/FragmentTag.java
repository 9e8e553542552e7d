/*
 * Value holder pairing a tag with an optional parent name. Equality and hashing use both fields,
 * so the pair can act as a map key or set member, and the class is serializable for passing
 * between components.
 */
package com.gallevex;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Objects;

public class FragmentTag implements Serializable {

    public String tag;
    public String parent;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FragmentTag that = (FragmentTag) o;
        return Objects.equals(tag, that.tag) && Objects.equals(parent, that.parent);
    }

    /**
     * TextUtils.isEmpty treats both null and "" as no parent.
     */
    public boolean hasParent(){
        return !TextUtils.isEmpty(parent);
    }

    @Override
    public int hashCode() {
        return Objects.hash(tag, parent);
    }

    public FragmentTag(String tag, String parent) {
        this.tag = tag;
        this.parent = parent;
    }

    public FragmentTag() {
    }
}
