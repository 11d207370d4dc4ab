package com.ixberix.yingji.home;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixberix.yingji.LaunchApp;
import com.ixberix.yingji.ServerTest;
import com.ixberix.yingji.stub.StubRequest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.Robolectric;

/** Screens of the YJ news paths, driven as a person would: texts shown, rows tapped, screens opened. */
public abstract class YjScreens extends ServerTest {

    /** MainActivity once the news tab's first list is shown. */
    protected Activity main() throws Exception {
        Activity main = LaunchApp.launch();
        await(() -> view(main, "全省启动森林防火应急响应") != null);
        return main;
    }

    /** Lets the answers in flight arrive and be shown. */
    protected static void settle() throws Exception {
        long end = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > end);
    }

    /** The list showing a row with this text. */
    protected static RecyclerView listOf(Activity activity, String row) {
        View view = view(activity, row);
        while (!(view instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return (RecyclerView) view;
    }

    /** Taps the list row showing this text. */
    protected static void tapRow(Activity activity, String text) {
        View row = view(activity, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** Scrolls the list to its last row, as a finger would, and lets it come to rest. */
    protected static void scrollToEnd(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The activity the given one started last, created and resumed. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The shown TextView whose text is exactly this. */
    protected static TextView view(Activity activity, String text) {
        List<TextView> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), found);
        return found.stream().filter(t -> t.getText().toString().equals(text)).findFirst().orElse(null);
    }

    private static void collect(View view, List<TextView> found) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** The requests the stand-in answered on this path. */
    protected List<StubRequest> served(String path) {
        return server.served().stream().filter(r -> r.url.encodedPath().equals(path)).collect(Collectors.toList());
    }
}
