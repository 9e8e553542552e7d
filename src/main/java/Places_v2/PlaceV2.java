package Places_v2;

/** Version 2 of the places file format; the graph builds and hands it on without reading it. */
public final class PlaceV2 {
    public PlaceV2() {
    }
}
