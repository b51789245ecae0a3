/*
 * Opens the add-device screen from the home tab and checks three things in order. The category
 * menu shows its entries with selected and unselected icons, and the icons swap when another
 * category is chosen. Switching back to the scan tab while a scan is still running ends with both
 * found devices shown. Next then opens the found-devices list with each device and its Add action.
 */
package com.LanmeNex.AliYunSmart.adddevice;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.LanmeNex.AliYunSmart.R;
import com.LanmeNex.AliYunSmart.activity.AddDeviceListActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddDeviceScreenTest extends AddDeviceTestSupport {

    /** Categories with their icons, each category's products, and the nearby devices found. */
    @Test
    public void addDeviceScreenShowsCategoriesProductsAndFoundDevices() throws Exception {
        View root = openAddDevice(0);
        ((TabLayout) root.findViewById(R.id.tab_switch_mode)).getTabAt(1).select();
        RecyclerView menu = root.findViewById(R.id.recy);
        // Waits until the product list for the first category, which holds Bulb, has loaded.
        waitFor(() -> texts(root).contains("Bulb|"));
        assertTrue(texts(menu).startsWith("Lighting|Switches|Sockets|"));
        // The selected category uses its plain drawable and the others use the "_un" one; tapping
        // row 2 swaps these, as the following asserts check.
        assertEquals(R.drawable.category_1, iconOf(menu, 0));
        assertEquals(R.drawable.category_3_un, iconOf(menu, 2));

        menu.getChildAt(2).performClick();
        waitFor(() -> texts(root).contains("Plug|"));
        assertEquals(R.drawable.category_3, iconOf(menu, 2));
        assertEquals(R.drawable.category_1_un, iconOf(menu, 0));

        ((TabLayout) root.findViewById(R.id.tab_switch_mode)).getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).runOneTask();   // the scan finds its devices and asks their keys,
        shadowOf(Looper.getMainLooper()).runOneTask();
        ((TabLayout) root.findViewById(R.id.tab_switch_mode)).getTabAt(1).select();
        ((TabLayout) root.findViewById(R.id.tab_switch_mode)).getTabAt(0).select();   // and a new scan starts before they come
        // Even after the scan was restarted part way through, the second found-device slot must
        // become visible and Next must be enabled.
        waitFor(() -> root.findViewById(R.id.iv_searched_device_2).getVisibility() == View.VISIBLE);
        assertTrue(root.findViewById(R.id.tv_add_device_next_step).isEnabled());
        root.findViewById(R.id.tv_add_device_next_step).performClick();
        AddDeviceListActivity list = follow(main, AddDeviceListActivity.class);
        idleFor(100);
        // Both found devices are listed with the plug first, each followed by its Add label.
        assertEquals("Plug|Add|Bulb|Add|", texts(list.findViewById(R.id.add_devices_recyclerView)));
    }

    /**
     * Returns the drawable resource the row's icon was created from, read through Robolectric's
     * drawable shadow. row indexes the RecyclerView's child views, so that row must already be
     * laid out.
     */
    private static int iconOf(RecyclerView menu, int row) {
        ImageView icon = menu.getChildAt(row).findViewById(R.id.iv_icon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
