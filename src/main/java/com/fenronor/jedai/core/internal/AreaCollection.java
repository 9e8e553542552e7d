package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.poi.Point;

import java.util.List;

/** A collection of areas as AreaCollectionParser reads it from JSON. */
public final class AreaCollection {
    private String type;
    private List<Area> areas;

    public void setType(String type) {
        this.type = type;
    }

    public void setAreas(List<Area> areas) {
        this.areas = areas;
    }

    /** One area: its type, details and outline. */
    public static final class Area {
        private String type;
        private Details details;
        private Outline outline;

        public void setType(String type) {
            this.type = type;
        }

        public void setDetails(Details details) {
            this.details = details;
        }

        public void setOutline(Outline outline) {
            this.outline = outline;
        }

        /** The descriptive values of an area. */
        public static final class Details {
            private String name;
            private int rank;
            private String description;
            private String category;
            private int minLevel;
            private int maxLevel;
            private String address;
            private double radius;
            private String region;
            private String code;
            private String source;

            public void setName(String name) {
                this.name = name;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public void setMinLevel(int minLevel) {
                this.minLevel = minLevel;
            }

            public void setMaxLevel(int maxLevel) {
                this.maxLevel = maxLevel;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setRadius(double radius) {
                this.radius = radius;
            }

            public void setRegion(String region) {
                this.region = region;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setSource(String source) {
                this.source = source;
            }
        }

        /** The outline of an area: its geometry type and points. */
        public static final class Outline {
            private String type;
            private List<Point> points;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setPoints(List<Point> points) {
                this.points = points;
            }
        }
    }
}
