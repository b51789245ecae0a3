/*
 * Abstract estimator that counts hits and total samples over calls to update. A subclass maps
 * bytes to a symbol index. A symbol counts as a hit when its entry in thresholds is below 512.
 * getHitRate turns the counts into a ratio clamped to the range 0.01 to 0.99. The thresholds array
 * must be set before update runs.
 */
package codec.model;

public abstract class HitRateEstimator {
    private int hits;
    private int total;
    public int[] thresholds;
    public float scale;

    public abstract int extractSymbol(byte[] array, int n);

    public HitRateEstimator() {
        this.reset();
    }

    public void update(final byte[] array, final int n, final int n2) {
        int extractSymbol;
        // Samples are taken only when n2 is 2. A negative symbol, from any source, is ignored.
        if (n2 == 2) {
            extractSymbol = this.extractSymbol(array, n);
        }
        else {
            extractSymbol = -1;
        }
        if (extractSymbol >= 0) {
            ++this.total;
            // A symbol past the end of thresholds still adds to total but never counts as a hit.
            if (extractSymbol < this.thresholds.length && 512 > this.thresholds[extractSymbol]) {
                ++this.hits;
            }
        }
    }

    public boolean hasEnoughSamples() {
        return this.total > 1024;
    }

    public void reset() {
        this.total = 0;
        this.hits = 0;
    }

    public float getHitRate() {
        if (this.total > 0 && this.hits > 4) {
            if (this.total != this.hits) {
                // scale is a float, so the division is done in floats. For example, total 100,
                // hits 20 and scale 1 give 20 / 80 = 0.25.
                final float n = this.hits / ((this.total - this.hits) * this.scale);
                if (n < 0.99f) {
                    return n;
                }
            }
            // When every sample is a hit, or the ratio reaches 0.99, the result is capped at 0.99.
            return 0.99f;
        }
        return 0.01f;
    }
}
