/*
 * Renders any Activity under Robolectric without assertions. The intent is built from system
 * properties and the activity is run through setup. The loopers are then drained several times
 * before the view tree is walked depth-first for visible text and the decor view is drawn into a
 * PNG.
 */
package com.ixvera.healthymall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts -Dscreen (the launcher by default) with -Dextras=k=v,k=v, prints its texts, saves a screenshot to -Dout. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowScreen {
    @Test
    public void show() throws Exception {
        Intent intent = new Intent();
        // Pairs are split on commas and each pair at its first '=', so extras=id=101,q=a=b gives
        // id "101" and q "a=b". Values cannot contain commas, and a pair without '=' is skipped,
        // including the lone empty string when the property is unset.
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        // forName throws if the class is not found, and asSubclass throws ClassCastException if it
        // is not an Activity.
        Class<? extends Activity> screen = Class.forName(System.getProperty("screen",
                "com.ixvera.healthymall.mall_lib.ExtensionProductsActivity")).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Ten settle calls, each six rounds with a 20 ms park, give background work about 1.2 s of
        // wall time to post its results before the tree is read.
        for (int i = 0; i < 10; i++) {
            ScreenTest.settle();
        }
        View root = activity.getWindow().getDecorView();
        print(root);
        // The bitmap takes the decor view's laid-out size; NATIVE graphics mode is what lets draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String out = System.getProperty("out", "target/screen.png");
        try (FileOutputStream file = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        System.out.println("Screenshot: " + out);
    }

    /**
     * Pre-order walk: a view that is not VISIBLE is skipped along with its whole subtree, and any
     * TextView subclass with non-empty text, such as a Button, prints one line.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
