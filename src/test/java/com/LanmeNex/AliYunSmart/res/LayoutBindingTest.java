/*
 * Inflates each layout the app itself defines and then calls the static inflate of each generated
 * databinding class. Any exception becomes an AssertionError named after the layout or class. Both
 * loops read the file system relative to the working directory, so the test has to run from the
 * module root, where src/main/res and target/classes exist.
 */
package com.LanmeNex.AliYunSmart.res;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import com.LanmeNex.AliYunSmart.AppTestBase;
import com.LanmeNex.AliYunSmart.R;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Every app layout inflates, and every databinding class binds its layout (missing id or wrong type fails). */
public class LayoutBindingTest extends AppTestBase {

    @Test
    public void everyLayoutInflatesAndEveryBindingBindsIt() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme));
        File layouts = new File("src/main/res/layout");
        int inflated = 0;
        for (Field f : R.layout.class.getFields()) {
            // R.layout also holds library layouts; only those with an XML file in the app's layout
            // folder are inflated.
            if (!new File(layouts, f.getName() + ".xml").exists()) continue; // a library's layout
            try {
                inflater.inflate(f.getInt(null), new FrameLayout(inflater.getContext()), true);
            } catch (RuntimeException e) {
                throw new AssertionError("layout " + f.getName() + ": " + e, e);
            }
            inflated++;
        }
        // Every file in the folder must have been inflated, so a file without a matching R field
        // fails here.
        assertEquals(layouts.list().length, inflated);

        String pkg = "com.LanmeNex.AliYunSmart.databinding";
        File dir = new File("target/classes/" + pkg.replace('.', '/'));
        int bound = 0;
        for (String name : dir.list()) {
            if (!name.endsWith("Binding.class")) continue;
            Class<?> cls = Class.forName(pkg + "." + name.replace(".class", ""));
            // The generated three-argument inflate is static, hence the null receiver below.
            Method inflate = cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            try {
                Object binding = inflate.invoke(null, inflater, new FrameLayout(inflater.getContext()), false);
                assertTrue(cls.getSimpleName(), binding != null);
            } catch (java.lang.reflect.InvocationTargetException e) {
                // The reflective call wraps the real failure, so its cause is reported instead.
                throw new AssertionError(cls.getSimpleName() + ": " + e.getCause(), e.getCause());
            }
            bound++;
        }
        // The count is fixed, so adding or removing a binding class means updating it.
        assertEquals(71, bound);
    }
}
