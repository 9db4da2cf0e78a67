// Stands in for Compose animation-core's ArcSpline.Arc (internal): one segment from (x1, y1) to (x2, y2) over time1..time2,
// its mode linear (3), a quarter arc starting vertical (1) or horizontal (2), or an up (4) or down (5) arc.
package unnamed;

public final class ArcSplineArc {
    public final int mode;
    public final float time1, time2, x1, y1, x2, y2;

    public ArcSplineArc(int mode, float time1, float time2, float x1, float y1, float x2, float y2) {
        this.mode = mode;
        this.time1 = time1;
        this.time2 = time2;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }
}
