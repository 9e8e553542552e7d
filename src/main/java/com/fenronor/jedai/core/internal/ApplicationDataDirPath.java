package com.fenronor.jedai.core.internal;

/** A stored place row: its time span, position, naming, origin, state and extra data. */
public final class ApplicationDataDirPath {
    private final long id;
    private final long startTime;
    private final long endTime;
    private final long duration;
    private final double latitude;
    private final double longitude;
    private final String name;
    private final String type;
    private final String subType;
    private final String source;
    private final String status;
    private final String label;
    private final float accuracy;
    private final String metadata;

    public ApplicationDataDirPath(long id,
            long startTime,
            long endTime,
            long duration,
            double latitude,
            double longitude,
            String name,
            String type,
            String subType,
            String source,
            String status,
            String label,
            float accuracy,
            String metadata) {
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.type = type;
        this.subType = subType;
        this.source = source;
        this.status = status;
        this.label = label;
        this.accuracy = accuracy;
        this.metadata = metadata;
    }

    public long getId() {
        return id;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getDuration() {
        return duration;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getSubType() {
        return subType;
    }

    public String getSource() {
        return source;
    }

    public String getStatus() {
        return status;
    }

    public String getLabel() {
        return label;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public String getMetadata() {
        return metadata;
    }
}
