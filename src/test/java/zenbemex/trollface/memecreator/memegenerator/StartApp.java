/*
 * Starts the app as a user would under Robolectric. It opens StartingActivity, presses its button
 * and builds MainActivity from the started intent. Then it walks the editor's content views and
 * prints each visible view that has an id or text, indented by depth.
 */
package zenbemex.trollface.memecreator.memegenerator;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (mvn -q test -Dtest=StartApp): Robolectric, the Android host here,
 * launches StartingActivity, presses its button and prints what the editor then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        StartingActivity launcher = Robolectric.buildActivity(StartingActivity.class).setup().get();
        // The launcher's button is the first child of its content view and is read as a TextView.
        View button = ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("StartingActivity: pressing \"" + ((TextView) button).getText() + "\"");
        button.performClick();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // The editor is built from the launcher's own intent, so it gets whatever extras the
        // launcher set.
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("Now showing: " + editor.getClass().getSimpleName() + " (" + editor.getTitle() + ")");
        print(editor.findViewById(android.R.id.content), "  ");
    }

    /**
     * The shown views that have an id, with their words, nested as in the layout.
     */
    private static void print(View view, String indent) {
        String line = indent;
        if (view.getId() != View.NO_ID) {
            line += view.getResources().getResourceEntryName(view.getId()) + " ";
        }
        if (view instanceof TextView) {
            line += "\"" + ((TextView) view).getText() + "\" ";
        }
        // A view counts as named only when an id or text was added after the indent.
        boolean named = line.length() > indent.length();
        if (named) {
            System.out.println(line + "[" + view.getClass().getSimpleName() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // Views that are not VISIBLE are skipped along with all their children.
                if (child.getVisibility() == View.VISIBLE) {
                    // Children of unnamed views keep the parent's indent, so a container without
                    // an id or text adds no indentation.
                    print(child, named ? indent + "  " : indent);
                }
            }
        }
    }
}
