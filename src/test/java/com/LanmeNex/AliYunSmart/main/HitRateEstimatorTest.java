package com.LanmeNex.AliYunSmart.main;

import org.junit.Test;

import codec.model.HitRateEstimator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** codec.model.HitRateEstimator: which updates count, and the rate rules. */
public class HitRateEstimatorTest {

    /** The symbol is the byte at n; thresholds: symbol 0 hits (< 512), symbol 1 misses. */
    private static HitRateEstimator estimator() {
        HitRateEstimator h = new HitRateEstimator() {
            @Override
            public int extractSymbol(byte[] array, int n) {
                return array[n];
            }
        };
        h.thresholds = new int[]{100, 512};
        h.scale = 1f;
        return h;
    }

    private static void feed(HitRateEstimator h, int symbol, int times) {
        for (int i = 0; i < times; i++) h.update(new byte[]{(byte) symbol}, 0, 2);
    }

    @Test
    public void updateCountsOnlyModeTwoAndNonNegativeSymbols() {
        HitRateEstimator h = estimator();
        feed(h, 0, 5);
        h.update(new byte[]{0}, 0, 1);      // not mode 2: ignored
        feed(h, -1, 3);                     // negative symbol: ignored
        feed(h, 1, 3);                      // threshold 512 is not below 512: miss
        feed(h, 7, 2);                      // beyond thresholds: a miss, no exception
        assertEquals(0.99f, h.getHitRate(), 0f);        // 5 hits of 10 samples: 5/(10-5)=1, capped
        h.scale = 2f;
        assertEquals(0.5f, h.getHitRate(), 1e-6);       // 5 / (5 * 2)
    }

    @Test
    public void rateRules() {
        HitRateEstimator h = estimator();
        assertEquals(0.01f, h.getHitRate(), 0f);        // no samples
        feed(h, 0, 4);
        feed(h, 1, 10);
        assertEquals(0.01f, h.getHitRate(), 0f);        // four hits are not enough
        feed(h, 0, 1);
        assertEquals(0.5f, h.getHitRate(), 1e-6);       // 5 hits / 10 misses
        h.reset();
        feed(h, 0, 6);
        assertEquals(0.99f, h.getHitRate(), 0f);        // all hits
        h.reset();
        feed(h, 0, 5);
        feed(h, 1, 1);
        h.scale = 0f;
        assertEquals(0.99f, h.getHitRate(), 0f);        // infinite ratio falls through to the cap

        h.reset();
        feed(h, 1, 1024);
        assertFalse(h.hasEnoughSamples());
        feed(h, 1, 1);
        assertTrue(h.hasEnoughSamples());
        h.reset();
        assertFalse(h.hasEnoughSamples());
        assertEquals(0.01f, h.getHitRate(), 0f);
    }
}
