// Stand-in for the DCloud uni-mini-program SDK: its start-up settings (capsule menu).
package io.dcloud.feature.sdk;

import java.util.ArrayList;
import java.util.List;

public class DCSDKInitConfig {
    final boolean capsule;
    final List<MenuActionSheetItem> menuActionSheetItems;

    private DCSDKInitConfig(Builder builder) {
        this.capsule = builder.capsule;
        this.menuActionSheetItems = new ArrayList<>(builder.menuActionSheetItems);
    }

    public static class Builder {
        private boolean capsule = true;
        private final List<MenuActionSheetItem> menuActionSheetItems = new ArrayList<>();

        public Builder setCapsule(boolean capsule) {
            this.capsule = capsule;
            return this;
        }

        public Builder setMenuActionSheetItems(List<MenuActionSheetItem> items) {
            this.menuActionSheetItems.clear();
            if (items != null) {
                this.menuActionSheetItems.addAll(items);
            }
            return this;
        }

        public DCSDKInitConfig build() {
            return new DCSDKInitConfig(this);
        }
    }
}
