package Places_v1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Version 1 of the places file format, with the statistics its readers use. */
public final class PlaceV1 {
    private PlaceV1() {
    }

    /** The median of the values: the middle one, or the mean of the two middle ones. */
    public static double median(List<Double> values) {
        List<Double> sorted = new ArrayList<>(values);
        Collections.sort(sorted);
        int size = sorted.size();
        int middle = size / 2;
        return size % 2 == 1 ? sorted.get(middle) : (sorted.get(middle - 1) + sorted.get(middle)) / 2.0;
    }
}
