/*
 * Implements a monospaced, multi-line text editor view whose logic lives in peer objects that
 * `TypeManager.peer` returns for the view, handle, controller and input-connection objects. `L`
 * keeps the text in a `StringBuilder` with a selection `selStart..selEnd` and maps offsets to
 * pixels by a fixed column width and line height. Keys, input-method calls, taps, drags, wheel
 * events and autofill all go through `replace` or `cursor`, which call `reveal` to scroll the
 * caret into view and redraw. A long press selects a word and calls `ShellCursorController.show`,
 * which opens two handle popups and a floating copy/paste action mode. Edits, taps, Back, leaving
 * touch mode and detaching call `stop`, and `onDestroyActionMode` then collapses the selection.
 */
package C;

import android.content.*;
import android.graphics.*;
import android.text.Editable;
import android.text.InputType;
import android.util.*;
import android.view.*;
import android.view.autofill.AutofillValue;
import android.view.inputmethod.*;
import android.widget.PopupWindow;
import mono.android.TypeManager;
import pelderex.*;

/**
 * The managed peers of the shell view's Java halves, nested as their type names say.
 */
public class CS
{
	public static class K
	{
		/**
		 * Peer of a `CS_K_L` view, which forwards its drawing, input, scrolling and autofill
		 * callbacks to the methods below.
		 */
		public static class L
			extends GestureDetector.SimpleOnGestureListener
		{
			final CS_K_L view;
			/**
			 * Holds the controller's view-side object, not its peer; `controller()` looks the peer
			 * up.
			 */
			final CS_K_L_ShellCursorController controller;
			final StringBuilder text = new StringBuilder ();
			final Paint paint = new Paint (Paint.ANTI_ALIAS_FLAG);
			final GestureDetector gestures;
			/**
			 * Offsets into `text`; equal values mean a caret with no selection, and the drag code
			 * keeps `selStart` at or before `selEnd`.
			 */
			int selStart, selEnd;

			/**
			 * Focusable in touch mode so that `requestFocus` after a tap succeeds and key events
			 * reach the view; the text size is 16sp scaled for the display.
			 */
			public L (CS_K_L view, Context context)
			{
				this.view = view;
				view.setFocusable (true);
				view.setFocusableInTouchMode (true);
				paint.setTypeface (Typeface.MONOSPACE);
				paint.setTextSize (TypedValue.applyDimension (TypedValue.COMPLEX_UNIT_SP, 16, context.getResources ().getDisplayMetrics ()));
				gestures = new GestureDetector (context, this);
				controller = new CS_K_L_ShellCursorController (view);
			}

			/**
			 * The attribute and style arguments are ignored; each overload ends in the
			 * two-argument constructor.
			 */
			public L (CS_K_L view, Context context, AttributeSet attrs)
			{
				this (view, context);
			}

			public L (CS_K_L view, Context context, AttributeSet attrs, int defStyleAttr)
			{
				this (view, context);
			}

			public L (CS_K_L view, Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
			{
				this (view, context);
			}

			ShellCursorController controller ()
			{
				return (ShellCursorController) TypeManager.peer (controller);
			}

			/**
			 * Rounded up so every text row is a whole number of pixels; each y position below is a
			 * multiple of this value.
			 */
			int lineHeight ()
			{
				return (int) Math.ceil (paint.getFontSpacing ());
			}

			/**
			 * With the monospace typeface every character has this width, so a column index times
			 * this value gives the x position.
			 */
			float column ()
			{
				return paint.measureText ("M");
			}

			/**
			 * The limit of -1 keeps trailing empty strings, so "ab\n" gives two lines and the
			 * empty line after a final newline can be drawn, tapped and scrolled to.
			 */
			String[] lines ()
			{
				return text.toString ().split ("\n", -1);
			}

			int lineOf (int offset)
			{
				int line = 0;
				for (int i = 0; i < offset; i++)
					if (text.charAt (i) == '\n')
						line++;
				return line;
			}

			/**
			 * `lastIndexOf` from `offset - 1` finds the newline before `offset`, or -1 on the
			 * first line, so the column is the distance past it; in "ab\ncdef", offset 6 gives 6 -
			 * 2 - 1 = 3 columns.
			 */
			float xOf (int offset)
			{
				return (offset - text.lastIndexOf ("\n", offset - 1) - 1) * column ();
			}

			/**
			 * Adds the scroll, picks the line by integer division and clamps it to existing lines,
			 * then adds each earlier line's length plus one for its newline. The column rounds to
			 * the nearest character boundary and is clamped to the line length: in "ab\ncdef", x =
			 * 3 columns and y = 1.5 lines give 3 + 3 = 6, between 'e' and 'f'.
			 */
			int offsetAt (float x, float y)
			{
				String[] lines = lines ();
				int line = Math.min (lines.length - 1, Math.max (0, (int) ((y + view.getScrollY ()) / lineHeight ())));
				int offset = 0;
				for (int i = 0; i < line; i++)
					offset += lines[i].length () + 1;
				return offset + Math.min (lines[line].length (), Math.max (0, Math.round ((x + view.getScrollX ()) / column ())));
			}

			void scrollTo (int y)
			{
				// The outer `max` is applied last, so text shorter than the view always scrolls to
				// 0.
				view.scrollTo (0, Math.max (0, Math.min (y, computeVerticalScrollRange () - view.getHeight ())));
			}

			/**
			 * Scrolls as little as possible to show the whole line holding `selEnd`: up to its top
			 * if it is above the view, or down until its bottom meets the view's bottom.
			 */
			void reveal ()
			{
				int h = lineHeight (), top = lineOf (selEnd) * h, y = view.getScrollY ();
				if (top < y)
					y = top;
				else if (top + h > y + view.getHeight ())
					y = top + h - view.getHeight ();
				scrollTo (y);
				view.invalidate ();
			}

			void cursor (int offset)
			{
				// Clamping lets callers such as `commitText` pass positions outside the text.
				selStart = selEnd = Math.max (0, Math.min (offset, text.length ()));
				reveal ();
			}

			/**
			 * The caret ends just after the inserted text, and any open action mode ends because
			 * its selection has been replaced.
			 */
			void replace (CharSequence s)
			{
				text.replace (selStart, selEnd, s.toString ());
				selStart += s.length ();
				selEnd = selStart;
				controller ().stop ();
				reveal ();
			}

			public void onDraw (Canvas canvas)
			{
				// Highlights each selected line from `xOf(selStart)` on the first line to
				// `xOf(selEnd)` on the last, using full width in between. Baselines sit at `i * h
				// - ascent`, since the ascent is negative, and a 2-pixel caret is drawn only when
				// nothing is selected.
				int h = lineHeight (), first = lineOf (selStart), last = lineOf (selEnd);
				canvas.drawColor (Color.BLACK);
				paint.setColor (0xff264f78);
				for (int line = first; selStart < selEnd && line <= last; line++)
					canvas.drawRect (line == first ? xOf (selStart) : 0, line * h, line == last ? xOf (selEnd) : view.getWidth (), (line + 1) * h, paint);
				paint.setColor (Color.WHITE);
				String[] lines = lines ();
				for (int i = 0; i < lines.length; i++)
					canvas.drawText (lines[i], 0, i * h - paint.ascent (), paint);
				if (selStart == selEnd)
					canvas.drawRect (xOf (selEnd), last * h, xOf (selEnd) + 2, (last + 1) * h, paint);
			}

			public boolean isOpaque ()
			{
				// Truthful because `onDraw` fills the whole canvas black before drawing anything
				// else.
				return true;
			}

			public void onSizeChanged (int width, int height, int oldWidth, int oldHeight)
			{
				// Keeps the caret line visible and the scroll clamped when the view's height
				// changes.
				reveal ();
			}

			public void onAttachedToWindow ()
			{
				// The listener ends the selection when the window leaves touch mode;
				// `onDetachedFromWindow` removes it and ends any open action mode.
				view.getViewTreeObserver ().addOnTouchModeChangeListener (controller);
			}

			public void onDetachedFromWindow ()
			{
				view.getViewTreeObserver ().removeOnTouchModeChangeListener (controller);
				controller ().stop ();
			}

			public boolean onKeyDown (int keyCode, KeyEvent event)
			{
				// With a caret, Delete widens the selection one character to the left and removes
				// it; at offset 0 it removes nothing but still ends any action mode.
				if (keyCode == KeyEvent.KEYCODE_DEL) {
					if (selStart == selEnd && selStart > 0)
						selStart--;
					replace ("");
				} else if (keyCode == KeyEvent.KEYCODE_ENTER)
					replace ("\n");
				else if (event.getUnicodeChar () != 0)
					replace (String.valueOf ((char) event.getUnicodeChar ()));
				else
					return false;
				return true;
			}

			public boolean onKeyUp (int keyCode, KeyEvent event)
			{
				return keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_ENTER || event.getUnicodeChar () != 0;
			}

			public boolean onKeyPreIme (int keyCode, KeyEvent event)
			{
				// Back is taken before the input method only while an action mode is open; the
				// down event is consumed too, and the mode ends on release.
				if (keyCode != KeyEvent.KEYCODE_BACK || controller ().mode == null)
					return false;
				if (event.getAction () == KeyEvent.ACTION_UP)
					controller ().stop ();
				return true;
			}

			public boolean onCheckIsTextEditor ()
			{
				return true;
			}

			public InputConnection onCreateInputConnection (EditorInfo info)
			{
				info.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
				info.imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN;
				// Each call makes a new connection whose peer `B` edits this view's text.
				return new CS_K_L_B (view, true);
			}

			public int computeVerticalScrollRange ()
			{
				// Total height of all lines; the extent is the view height and the offset is the
				// current scroll.
				return lines ().length * lineHeight ();
			}

			public int computeVerticalScrollExtent ()
			{
				return view.getHeight ();
			}

			public int computeVerticalScrollOffset ()
			{
				return view.getScrollY ();
			}

			public boolean onGenericMotionEvent (MotionEvent event)
			{
				if (!event.isFromSource (InputDevice.SOURCE_CLASS_POINTER) || event.getAction () != MotionEvent.ACTION_SCROLL)
					return false;
				// Positive `AXIS_VSCROLL` scrolls toward the top by three lines per notch; one
				// notch with a line height of 20 moves up 60 pixels.
				scrollTo (view.getScrollY () - Math.round (event.getAxisValue (MotionEvent.AXIS_VSCROLL) * 3 * lineHeight ()));
				return true;
			}

			public boolean onTouchEvent (MotionEvent event)
			{
				gestures.onTouchEvent (event);
				return true;
			}

			public boolean onDown (MotionEvent event)
			{
				return true;
			}

			public boolean onScroll (MotionEvent first, MotionEvent event, float dx, float dy)
			{
				// `dy` is positive when the finger moves up, so adding it scrolls the text along
				// with the finger.
				scrollTo (view.getScrollY () + Math.round (dy));
				return true;
			}

			public boolean onSingleTapUp (MotionEvent event)
			{
				// Ends the selection first so that its collapse cannot override the caret placed
				// next.
				controller ().stop ();
				cursor (offsetAt (event.getX (), event.getY ()));
				view.requestFocus ();
				view.getContext ().getSystemService (InputMethodManager.class).showSoftInput (view, 0);
				return true;
			}

			public void onLongPress (MotionEvent event)
			{
				// Grows the range both ways over letters and digits; "one two" pressed at column
				// 5.5 rounds to offset 6 and grows to 4..7, which is "two".
				int start = offsetAt (event.getX (), event.getY ()), end = start;
				while (start > 0 && Character.isLetterOrDigit (text.charAt (start - 1)))
					start--;
				while (end < text.length () && Character.isLetterOrDigit (text.charAt (end)))
					end++;
				// A press on a space or punctuation finds no word and opens no action mode.
				if (start == end)
					return;
				selStart = start;
				selEnd = end;
				controller ().show ();
				view.invalidate ();
			}

			public int getAutofillType ()
			{
				return View.AUTOFILL_TYPE_TEXT;
			}

			public AutofillValue getAutofillValue ()
			{
				// Exposes the whole text as the autofill value.
				return AutofillValue.forText (text);
			}

			public void autofill (AutofillValue value)
			{
				// Autofill replaces all the text and leaves the caret at its end.
				selStart = 0;
				selEnd = text.length ();
				replace (value.getTextValue ());
			}

			/**
			 * Peer of the input connection; the connection's editable holds only composing text
			 * and is cleared after each commit.
			 */
			public static class B
			{
				final CS_K_L_B connection;
				final L l;

				public B (CS_K_L_B connection, View view, boolean fullEditor)
				{
					this.connection = connection;
					l = (L) TypeManager.peer (view);
				}

				public boolean commitText (CharSequence text, int newCursorPosition)
				{
					int start = l.selStart;
					l.replace (text);
					// A positive `newCursorPosition` counts from the end of the inserted text, so
					// 1 means just after it; zero or less counts from where it started. With
					// "hello" and the caret at 5, committing "X" with 0 puts the caret back at 5,
					// so a following "Y" gives "helloYX".
					l.cursor (newCursorPosition > 0 ? l.selEnd + newCursorPosition - 1 : start + newCursorPosition);
					connection.getEditable ().clear ();
					return true;
				}

				public boolean deleteSurroundingText (int beforeLength, int afterLength)
				{
					// Deletes after the selection first so that the offsets before it stay valid;
					// both lengths are clamped to the text.
					l.text.delete (l.selEnd, l.selEnd + Math.min (afterLength, l.text.length () - l.selEnd));
					int start = Math.max (0, l.selStart - beforeLength);
					l.text.delete (start, l.selStart);
					// Shifts the selection left by the number of characters removed before it.
					l.selEnd -= l.selStart - start;
					l.selStart = start;
					l.controller ().stop ();
					l.reveal ();
					return true;
				}

				public boolean finishComposingText ()
				{
					Editable composing = connection.getEditable ();
					// Text composed into the connection's editable is inserted at the caret only
					// when composing finishes.
					if (composing.length () > 0)
						l.replace (composing);
					composing.clear ();
					return true;
				}
			}

			/**
			 * Peer of one selection handle's content; `start` says which end of the selection it
			 * drags, and `handle()` sets both fields.
			 */
			public static class HandleView
			{
				final CS_K_L_HandleView view;
				final Paint paint = new Paint (Paint.ANTI_ALIAS_FLAG);
				ShellCursorController controller;
				boolean start;

				public HandleView (CS_K_L_HandleView view, Context context)
				{
					this.view = view;
					paint.setColor (0xff3d9eff);
				}

				public HandleView (CS_K_L_HandleView view, Context context, AttributeSet attrs)
				{
					this (view, context);
				}

				public HandleView (CS_K_L_HandleView view, Context context, AttributeSet attrs, int defStyleAttr)
				{
					this (view, context);
				}

				public HandleView (CS_K_L_HandleView view, Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
				{
					this (view, context);
				}

				public void onMeasure (int widthMeasureSpec, int heightMeasureSpec) throws ReflectiveOperationException
				{
					// A fixed 24dp square; `setMeasuredDimension` is protected on `View`, so it is
					// called by reflection on the view object.
					int size = (int) TypedValue.applyDimension (TypedValue.COMPLEX_UNIT_DIP, 24, view.getResources ().getDisplayMetrics ());
					java.lang.reflect.Method set = View.class.getDeclaredMethod ("setMeasuredDimension", int.class, int.class);
					set.setAccessible (true);
					set.invoke (view, size, size);
				}

				public void onDraw (Canvas canvas)
				{
					float r = view.getWidth () / 2f;
					// Assumes a square view, as measured above.
					canvas.drawCircle (r, r, r, paint);
				}

				public boolean onTouchEvent (MotionEvent event)
				{
					// Uses raw screen coordinates because the popup itself moves as it is dragged;
					// every event is consumed so that moves keep arriving.
					if (event.getAction () == MotionEvent.ACTION_MOVE)
						controller.drag (start, event.getRawX (), event.getRawY ());
					return true;
				}
			}

			public static class ShellCursorController
				implements ActionMode.Callback
			{
				final CS_K_L_ShellCursorController self;
				CS_K_L owner;
				PopupWindow[] handles;
				ActionMode mode;

				public ShellCursorController (CS_K_L_ShellCursorController self)
				{
					this.self = self;
				}

				public ShellCursorController (CS_K_L_ShellCursorController self, CS_K_L owner)
				{
					this (self);
					this.owner = owner;
					// Index 0 is the start handle and index 1 the end handle; `place` relies on
					// this order.
					handles = new PopupWindow[] { handle (true), handle (false) };
				}

				PopupWindow handle (boolean start)
				{
					CS_K_L_HandleView view = new CS_K_L_HandleView (owner.getContext ());
					HandleView peer = (HandleView) TypeManager.peer (view);
					peer.controller = this;
					peer.start = start;
					// Measuring first gives the popup its size from `onMeasure`, which `place`
					// uses to center each handle.
					view.measure (View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
					return new PopupWindow (view, view.getMeasuredWidth (), view.getMeasuredHeight ());
				}

				L l ()
				{
					return (L) TypeManager.peer (owner);
				}

				void show ()
				{
					// Repositions the handles on every call but starts the floating mode only
					// once, with `A` wrapping this callback.
					place ();
					if (mode == null)
						mode = owner.startActionMode (new CS_K_L_ShellCursorController_A (self, this), ActionMode.TYPE_FLOATING);
				}

				void place ()
				{
					L l = l ();
					int[] at = new int[2];
					owner.getLocationOnScreen (at);
					for (int i = 0; i < handles.length; i++) {
						int offset = i == 0 ? l.selStart : l.selEnd;
						// Centers the handle on the offset's x position and hangs it below that
						// offset's line; with a line height of 20, the view at screen y 100 and no
						// scroll, a line-0 offset gives y 120.
						int x = at[0] + Math.round (l.xOf (offset)) - handles[i].getWidth () / 2;
						int y = at[1] + (l.lineOf (offset) + 1) * l.lineHeight () - owner.getScrollY ();
						if (handles[i].isShowing ())
							handles[i].update (x, y, -1, -1);
						else
							handles[i].showAtLocation (owner, Gravity.NO_GRAVITY, x, y);
					}
				}

				void drag (boolean start, float rawX, float rawY)
				{
					L l = l ();
					int[] at = new int[2];
					owner.getLocationOnScreen (at);
					// Converts the screen point to view coordinates; clamping against the other
					// end keeps the selection from inverting.
					int offset = l.offsetAt (rawX - at[0], rawY - at[1]);
					if (start)
						l.selStart = Math.min (offset, l.selEnd);
					else
						l.selEnd = Math.max (offset, l.selStart);
					owner.invalidate ();
					place ();
					// Makes the floating toolbar ask `onGetContentRect` again so it follows the
					// new selection.
					mode.invalidateContentRect ();
				}

				void stop ()
				{
					// Finishing triggers `onDestroyActionMode`, which does the cleanup.
					if (mode != null)
						mode.finish ();
				}

				public void onTouchModeChanged (boolean isInTouchMode)
				{
					if (!isInTouchMode)
						stop ();
				}

				public boolean onCreateActionMode (ActionMode mode, Menu menu)
				{
					menu.add (Menu.NONE, android.R.id.copy, 0, android.R.string.copy);
					menu.add (Menu.NONE, android.R.id.paste, 1, android.R.string.paste);
					return true;
				}

				public boolean onPrepareActionMode (ActionMode mode, Menu menu)
				{
					// Returning false reports that the menu built in `onCreateActionMode` did not
					// change.
					return false;
				}

				public boolean onActionItemClicked (ActionMode mode, MenuItem item)
				{
					L l = l ();
					ClipboardManager clipboard = owner.getContext ().getSystemService (ClipboardManager.class);
					// Copy takes the selected substring; paste replaces the selection with the
					// first clip item as text, or does nothing when the clipboard is empty. Any
					// other item leaves the mode open.
					if (item.getItemId () == android.R.id.copy)
						clipboard.setPrimaryClip (ClipData.newPlainText (null, l.text.substring (l.selStart, l.selEnd)));
					else if (item.getItemId () != android.R.id.paste)
						return false;
					else if (clipboard.hasPrimaryClip ())
						l.replace (clipboard.getPrimaryClip ().getItemAt (0).coerceToText (owner.getContext ()));
					stop ();
					return true;
				}

				public void onDestroyActionMode (ActionMode mode)
				{
					// Clearing `mode` first makes later `stop` calls no-ops; collapsing to
					// `selEnd` puts the caret after the former selection.
					this.mode = null;
					for (PopupWindow handle : handles)
						handle.dismiss ();
					L l = l ();
					l.selStart = l.selEnd;
					owner.invalidate ();
				}

				/**
				 * Forwards each callback to the controller peer and supplies the content rectangle
				 * for the floating toolbar.
				 */
				public static class A
				{
					CS_K_L_ShellCursorController controller;
					ActionMode.Callback callback;

					public A (CS_K_L_ShellCursorController_A self)
					{
					}

					public A (CS_K_L_ShellCursorController_A self, CS_K_L_ShellCursorController controller, ActionMode.Callback callback)
					{
						this.controller = controller;
						this.callback = callback;
					}

					public boolean onCreateActionMode (ActionMode mode, Menu menu)
					{
						return callback.onCreateActionMode (mode, menu);
					}

					public boolean onPrepareActionMode (ActionMode mode, Menu menu)
					{
						return callback.onPrepareActionMode (mode, menu);
					}

					public boolean onActionItemClicked (ActionMode mode, MenuItem item)
					{
						return callback.onActionItemClicked (mode, item);
					}

					public void onDestroyActionMode (ActionMode mode)
					{
						callback.onDestroyActionMode (mode);
					}

					public void onGetContentRect (ActionMode mode, View view, Rect outRect)
					{
						L l = ((ShellCursorController) TypeManager.peer (controller)).l ();
						int h = l.lineHeight ();
						// Spans the full width from the top of `selStart`'s line to the bottom of
						// `selEnd`'s line, in view coordinates after scroll.
						outRect.set (0, l.lineOf (l.selStart) * h - view.getScrollY (), view.getWidth (), (l.lineOf (l.selEnd) + 1) * h - view.getScrollY ());
					}
				}
			}
		}
	}
}
