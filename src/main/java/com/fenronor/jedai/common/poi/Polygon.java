package com.fenronor.jedai.common.poi;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A closed area given by its vertices (latitude/longitude), e.g. the outline of a place. */
@Keep
public final class Polygon {
    private final List<Point> vertices;

    private Polygon(List<Point> vertices) {
        this.vertices = Collections.unmodifiableList(new ArrayList<>(vertices));
    }

    @NonNull
    public List<Point> getVertices() {
        return vertices;
    }

    /** Whether the point lies inside the polygon (even-odd rule over latitude/longitude). */
    public boolean contains(@NonNull Point point) {
        boolean inside = false;
        double x = point.getLongitude();
        double y = point.getLatitude();
        for (int i = 0, j = vertices.size() - 1; i < vertices.size(); j = i++) {
            double xi = vertices.get(i).getLongitude(), yi = vertices.get(i).getLatitude();
            double xj = vertices.get(j).getLongitude(), yj = vertices.get(j).getLatitude();
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) inside = !inside;
        }
        return inside;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof Polygon && vertices.equals(((Polygon) o).vertices));
    }

    @Override
    public int hashCode() {
        return vertices.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "Polygon" + vertices;
    }

    @Keep
    public static final class Builder {
        private final List<Point> vertices = new ArrayList<>();

        public Builder addVertex(@NonNull Point vertex) {
            vertices.add(vertex);
            return this;
        }

        public Builder addVerticesArray(@NonNull List<Point> points) {
            vertices.addAll(points);
            return this;
        }

        /** Throws IllegalStateException for fewer than three vertices. */
        public Polygon build() {
            if (vertices.size() < 3) throw new IllegalStateException("A polygon needs at least 3 vertices");
            return new Polygon(vertices);
        }
    }
}
