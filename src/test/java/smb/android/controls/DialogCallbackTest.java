/*
 * Opens the yes/no and text-input dialogs of SMBActivityBase under Robolectric, clicks one of
 * their buttons and checks what reaches the callback. Each callback appends to the shared results
 * list, so its toString shows both the values and how many calls arrived. The press helper clicks
 * a button on the latest dialog and drains the main looper before any assert.
 */
package smb.android.controls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialogs SMBActivityBase opens hand the pressed answer or the typed text to their callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogCallbackTest {
    private final SMBActivityBase activity = Robolectric.buildActivity(SMBActivityBase.class).setup().get();
    private final List<Object> results = new ArrayList<Object>();

    /**
     * The answer is autoboxed, so a single true call prints as "[true]".
     */
    private final BooleanCallback answer = new BooleanCallback() {
        public void onResult(boolean result) {
            results.add(result);
        }
    };

    private void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling the main looper runs anything the click posted, so the callback has fired before
        // the assertion reads results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void yesAnswersTrue() {
        activity.showYesNoDialog("Delete", "Delete the timer?", answer);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("[true]", results.toString());
    }

    @Test
    public void noAnswersFalse() {
        activity.showYesNoDialog("Delete", "Delete the timer?", answer);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("[false]", results.toString());
    }

    @Test
    public void inputDialogHandsOnTheTrimmedText() {
        // No text is typed, so the expected "[Kitchen]" shows that the callback receives the given
        // "  Kitchen  " with its outer spaces removed.
        activity.showInputDialog("Rename", "New name", "  Kitchen  ", new TextCallback() {
            public void onText(String text) {
                results.add(text);
            }
        });
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("[Kitchen]", results.toString());
    }
}
