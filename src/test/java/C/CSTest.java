/*
 * Robolectric tests start `MainActivity`, take the first child of its content as the shell view
 * and look up its peer. They drive the view with dispatched keys, touches, input-connection calls,
 * wheel events, autofill and action-mode menu items. Results are read back through the autofill
 * value and the peer's selection and controller fields. The helpers `type`, `touch` and `pressOn`
 * build the input events.
 */
package C;

import static android.view.KeyEvent.*;
import static android.view.MotionEvent.*;
import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.graphics.*;
import android.os.Looper;
import android.view.*;
import android.view.autofill.AutofillValue;
import android.view.inputmethod.*;
import java.time.Duration;
import mono.android.TypeManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import pelderex.*;

@RunWith (RobolectricTestRunner.class)
public class CSTest
{
	MainActivity activity;
	CS_K_L view;
	CS.K.L l;

	@Before
	public void open ()
	{
		// `setup()` runs the activity through create, start, resume and visible, so the view is
		// attached and laid out.
		activity = Robolectric.buildActivity (MainActivity.class).setup ().get ();
		view = (CS_K_L) ((ViewGroup) activity.findViewById (android.R.id.content)).getChildAt (0);
		// The peer gives the tests direct access to the package-private selection, line metrics
		// and controller.
		l = (CS.K.L) TypeManager.peer (view);
	}

	String text ()
	{
		// Reads the whole buffer through autofill, since the view exposes no other text getter.
		return view.getAutofillValue ().getTextValue ().toString ();
	}

	void type (int... codes)
	{
		for (int code : codes) {
			// Sends keys through the activity so that they take the window's dispatch path rather
			// than calling `onKeyDown` directly.
			activity.dispatchKeyEvent (new KeyEvent (ACTION_DOWN, code));
			activity.dispatchKeyEvent (new KeyEvent (ACTION_UP, code));
		}
	}

	void touch (View target, int action, float x, float y)
	{
		target.dispatchTouchEvent (obtain (0, 0, action, x, y, 0));
	}

	CS.K.L.ShellCursorController pressOn (String text, float column)
	{
		view.autofill (AutofillValue.forText (text));
		touch (view, ACTION_DOWN, column * l.column (), 5);
		// Idling the main looper past the long-press timeout fires `onLongPress`, so the following
		// up event does not count as a tap; x is given in columns and y = 5 lies on the first
		// line.
		shadowOf (Looper.getMainLooper ()).idleFor (Duration.ofSeconds (1));
		touch (view, ACTION_UP, column * l.column (), 5);
		return l.controller ();
	}

	@Test
	public void start ()
	{
		assertTrue (view.isAttachedToWindow () && view.getHeight () > 0 && view.isOpaque ());
		Bitmap bitmap = Bitmap.createBitmap (view.getWidth (), view.getHeight (), Bitmap.Config.ARGB_8888);
		view.draw (new Canvas (bitmap));
		assertEquals (Color.WHITE, bitmap.getPixel (0, 5));
		assertEquals (Color.BLACK, bitmap.getPixel (20, 5));
	}

	@Test
	public void keys ()
	{
		// The X typed after Enter is deleted by `KEYCODE_DEL`, leaving "hi\n".
		type (KEYCODE_H, KEYCODE_I, KEYCODE_ENTER, KEYCODE_X, KEYCODE_DEL);
		assertEquals ("hi\n", text ());
		KeyEvent volume = new KeyEvent (ACTION_DOWN, KEYCODE_VOLUME_UP);
		assertFalse (view.onKeyDown (KEYCODE_VOLUME_UP, volume) || view.onKeyUp (KEYCODE_VOLUME_UP, volume));
	}

	@Test
	public void inputMethod ()
	{
		InputConnection connection = view.onCreateInputConnection (new EditorInfo ());
		connection.commitText ("hello", 1);
		connection.commitText ("X", 0);
		connection.commitText ("Y", 1);
		assertEquals ("helloYX", text ());
		// The composed "ab" stays in the connection's editable until `finishComposingText` inserts
		// it at the caret, before "X".
		connection.setComposingText ("ab", 1);
		connection.finishComposingText ();
		assertEquals ("helloYabX", text ());
		connection.deleteSurroundingText (2, 0);
		assertEquals ("helloYX", text ());
	}

	MotionEvent wheel (int source, float notches)
	{
		PointerProperties properties = new PointerProperties ();
		PointerCoords coords = new PointerCoords ();
		coords.setAxisValue (AXIS_VSCROLL, notches);
		// One pointer whose vertical scroll axis holds `notches`, tagged with `source`.
		return obtain (0, 0, ACTION_SCROLL, 1, new PointerProperties[] { properties }, new PointerCoords[] { coords }, 0, 0, 1, 1, 0, 0, source, 0);
	}

	@Test
	public void scrolls ()
	{
		// 99 newlines make 100 lines, and autofill's `reveal` scrolls to the caret at the end, so
		// the offset starts at the bottom.
		view.autofill (AutofillValue.forText ("\n".repeat (99)));
		int h = l.lineHeight (), bottom = 100 * h - view.getHeight ();
		assertEquals (100 * h, view.computeVerticalScrollRange ());
		assertEquals (view.getHeight (), view.computeVerticalScrollExtent ());
		assertEquals (bottom, view.computeVerticalScrollOffset ());
		assertTrue (view.onGenericMotionEvent (wheel (InputDevice.SOURCE_MOUSE, 1)));
		assertEquals (bottom - 3 * h, view.getScrollY ());
		touch (view, ACTION_DOWN, 10, 300);
		// Moving the finger up 300 pixels scrolls down, clamped at the bottom.
		touch (view, ACTION_MOVE, 10, 0);
		assertEquals (bottom, view.getScrollY ());
		view.onGenericMotionEvent (wheel (InputDevice.SOURCE_MOUSE, 1000));
		assertEquals (0, view.getScrollY ());
		// A joystick is not a pointer source, so its event is not consumed.
		assertFalse (view.onGenericMotionEvent (wheel (InputDevice.SOURCE_JOYSTICK, 1)));
	}

	@Test
	public void tapPlacesCursor ()
	{
		view.autofill (AutofillValue.forText ("ab\ncdef"));
		touch (view, ACTION_DOWN, 3 * l.column (), 1.5f * l.lineHeight ());
		touch (view, ACTION_UP, 3 * l.column (), 1.5f * l.lineHeight ());
		type (KEYCODE_X);
		assertEquals ("ab\ncdexf", text ());
		assertTrue (shadowOf (activity.getSystemService (InputMethodManager.class)).isSoftInputVisible ());
	}

	@Test
	public void autofill ()
	{
		// Autofill replaces the "z" and leaves the caret at the end, so "c" is appended.
		type (KEYCODE_Z);
		view.autofill (AutofillValue.forText ("ab"));
		type (KEYCODE_C);
		assertEquals ("abc", text ());
	}

	@Test
	public void longPressSelectsWord ()
	{
		CS.K.L.ShellCursorController controller = pressOn ("one two", 5.5f);
		assertEquals ("two", text ().substring (l.selStart, l.selEnd));
		assertTrue (controller.handles[0].isShowing () && controller.handles[1].isShowing ());
		assertNotNull (controller.mode.getMenu ().findItem (android.R.id.copy));
		assertNotNull (controller.mode.getMenu ().findItem (android.R.id.paste));
		Rect rect = new Rect ();
		new CS_K_L_ShellCursorController_A (l.controller, controller).onGetContentRect (controller.mode, view, rect);
		assertEquals (new Rect (0, 0, view.getWidth (), l.lineHeight ()), rect);
		controller.stop ();
		// Column 3.5 rounds to offset 4, between the two spaces, so no word is found and no mode
		// starts.
		assertNull (pressOn ("one  two", 3.5f).mode);
	}

	@Test
	public void handleDragExtendsSelection ()
	{
		View handle = pressOn ("one two", 5.5f).handles[0].getContentView ();
		int[] at = new int[2];
		view.getLocationOnScreen (at);
		touch (handle, ACTION_DOWN, 0, 0);
		// Dragging the start handle above and to the left of the view clamps to offset 0, so the
		// selection grows to the whole text.
		touch (handle, ACTION_MOVE, at[0] - 5, at[1] + 5);
		assertEquals ("one two", text ().substring (l.selStart, l.selEnd));
	}

	@Test
	public void copyAndPaste ()
	{
		pressOn ("one two", 5.5f).mode.getMenu ().performIdentifierAction (android.R.id.copy, 0);
		assertNull (l.controller ().mode);
		assertEquals ("two", activity.getSystemService (ClipboardManager.class).getPrimaryClip ().getItemAt (0).getText ().toString ());
		// Column 1.5 rounds to 2, inside "one", which the pasted "two" replaces.
		pressOn ("one two", 1.5f).mode.getMenu ().performIdentifierAction (android.R.id.paste, 0);
		assertEquals ("two two", text ());
	}

	@Test
	public void backAndTouchModeEndSelection () throws Exception
	{
		assertFalse (view.dispatchKeyEventPreIme (new KeyEvent (ACTION_DOWN, KEYCODE_BACK)));
		CS.K.L.ShellCursorController controller = pressOn ("one two", 1.5f);
		assertTrue (view.dispatchKeyEventPreIme (new KeyEvent (ACTION_DOWN, KEYCODE_BACK)));
		assertTrue (view.dispatchKeyEventPreIme (new KeyEvent (ACTION_UP, KEYCODE_BACK)));
		assertTrue (controller.mode == null && l.selStart == l.selEnd);
		pressOn ("one two", 1.5f);
		// Calls the observer's touch-mode dispatch by reflection to simulate leaving touch mode.
		java.lang.reflect.Method leave = ViewTreeObserver.class.getDeclaredMethod ("dispatchOnTouchModeChanged", boolean.class);
		leave.setAccessible (true);
		leave.invoke (view.getViewTreeObserver (), false);
		assertTrue (controller.mode == null && l.selStart == l.selEnd);
	}
}
