// Stand-in for the DCloud uni-mini-program SDK: its start-up settings (capsule menu and its look).
package io.dcloud.feature.sdk;

import java.util.ArrayList;
import java.util.List;

public class DCSDKInitConfig {
    final boolean capsule;
    final String menuDefFontSize;
    final String menuDefFontColor;
    final String menuDefFontWeight;
    final List<MenuActionSheetItem> menuActionSheetItems;

    private DCSDKInitConfig(Builder builder) {
        this.capsule = builder.capsule;
        this.menuDefFontSize = builder.menuDefFontSize;
        this.menuDefFontColor = builder.menuDefFontColor;
        this.menuDefFontWeight = builder.menuDefFontWeight;
        this.menuActionSheetItems = new ArrayList<>(builder.menuActionSheetItems);
    }

    public static class Builder {
        private boolean capsule = true;
        private String menuDefFontSize = "16px";
        private String menuDefFontColor = "#000000";
        private String menuDefFontWeight = "normal";
        private final List<MenuActionSheetItem> menuActionSheetItems = new ArrayList<>();

        public Builder setCapsule(boolean capsule) {
            this.capsule = capsule;
            return this;
        }

        public Builder setMenuDefFontSize(String size) {
            this.menuDefFontSize = size;
            return this;
        }

        public Builder setMenuDefFontColor(String color) {
            this.menuDefFontColor = color;
            return this;
        }

        public Builder setMenuDefFontWeight(String weight) {
            this.menuDefFontWeight = weight;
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
