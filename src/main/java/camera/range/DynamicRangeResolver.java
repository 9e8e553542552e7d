/*
 * Combines the dynamic ranges requested by a set of CameraX use case configs into one compatible
 * DynamicRange. merge folds the list left to right, merging encoding and bit depth separately
 * through the two helpers. It returns null when the list is empty or as soon as either field
 * conflicts.
 */
package camera.range;

import androidx.annotation.NonNull;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.impl.UseCaseConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DynamicRangeResolver {
    public static DynamicRange merge(@NonNull List<DynamicRange> list) {
        if (list.isEmpty()) {
            return null;
        }
        DynamicRange first = list.get(0);
        Integer encoding = first.getEncoding();
        Integer bitDepth = first.getBitDepth();
        for (int i = 1; i < list.size(); i++) {
            DynamicRange range = list.get(i);
            encoding = mergeEncoding(encoding, range.getEncoding());
            bitDepth = mergeBitDepth(bitDepth, range.getBitDepth());
            // Returning here is needed because a null would otherwise reach the @NonNull helpers
            // and fail on equals in the next pass; for example, bit depths 8 then 10 stop the
            // loop.
            if (encoding == null || bitDepth == null) {
                return null;
            }
        }
        return new DynamicRange(encoding, bitDepth);
    }

    // 0 means unspecified and yields to the other value; otherwise both must match.
    public static Integer mergeBitDepth(@NonNull Integer first, @NonNull Integer second) {
        if (first.equals(0)) {
            return second;
        }
        if (second.equals(0)) {
            return first;
        }
        if (first.equals(second)) {
            return first;
        }
        return null;
    }

    // 0 is unspecified, 2 is a generic HDR value that yields to any encoding except 1.
    public static Integer mergeEncoding(@NonNull Integer first, @NonNull Integer second) {
        if (first.equals(0)) {
            return second;
        }
        if (second.equals(0)) {
            return first;
        }
        // Example: merging 2 with 3 yields 3, but 2 with 1 skips both of these branches and, being
        // unequal, returns null.
        if (first.equals(2) && !second.equals(1)) {
            return second;
        }
        if (second.equals(2) && !first.equals(1)) {
            return first;
        }
        if (first.equals(second)) {
            return first;
        }
        return null;
    }

    public static DynamicRange resolveDynamicRange(@NonNull Set< UseCaseConfig<?> > set) {
        // The raw list is filled in the set's iteration order, which is the order merge folds in.
        ArrayList arrayList = new ArrayList();
        for ( UseCaseConfig<?> config : set) {
            arrayList.add(config.getDynamicRange());
        }
        return merge(arrayList);
    }
}
