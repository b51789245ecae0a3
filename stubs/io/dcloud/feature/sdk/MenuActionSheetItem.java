// Stand-in for the DCloud uni-mini-program SDK: one item of the capsule menu.
package io.dcloud.feature.sdk;

public class MenuActionSheetItem {
    final String title;
    final String id;

    public MenuActionSheetItem(String title, String id) {
        this.title = title;
        this.id = id;
    }
}
