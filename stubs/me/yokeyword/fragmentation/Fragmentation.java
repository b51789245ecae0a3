// Stand-in for the Fragmentation library's global settings: keeps the stack view mode and debug flag that the app installs.
package me.yokeyword.fragmentation;

/**
 * Only stores the stack view mode and debug flag, NONE and false before install(); unlike the
 * library, nothing in this stub shows a fragment stack view.
 */
public class Fragmentation {

    public static final int NONE = 0;

    private static volatile Fragmentation sInstance;

    private final int mMode;
    private final boolean mDebug;

    private Fragmentation(FragmentationBuilder builder) {
        mMode = builder.mode;
        mDebug = builder.debug;
    }

    public static Fragmentation getDefault() {
        if (sInstance == null) {
            synchronized (Fragmentation.class) {
                if (sInstance == null) {
                    sInstance = new Fragmentation(new FragmentationBuilder());
                }
            }
        }
        return sInstance;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public int getMode() {
        return mMode;
    }

    public boolean isDebug() {
        return mDebug;
    }

    public static class FragmentationBuilder {
        private int mode = NONE;
        private boolean debug;

        public FragmentationBuilder stackViewMode(int mode) {
            this.mode = mode;
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Fragmentation install() {
            synchronized (Fragmentation.class) {
                sInstance = new Fragmentation(this);
                return sInstance;
            }
        }
    }
}
