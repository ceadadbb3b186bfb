/*
 * Bridges an Android View to a managed peer object in the Mono runtime. Each constructor builds
 * the Java view and, when this exact class is being created, calls TypeManager.Activate to create
 * the matching managed object. Every overridden callback forwards straight to a private native
 * method implemented on the managed side; these cover drawing, sizing, touch, keys, scrolling,
 * input method and autofill. The view keeps no state of its own except refList, which the runtime
 * fills through monodroidAddReference and empties through monodroidClearReferences.
 */
package pelderex;

public class CS_K_L
	extends android.view.View
	implements
		mono.android.IGCUserPeer
{
	// Holds references on behalf of the managed peer so they stay reachable
	private java.util.ArrayList refList;
	/**
	 * The second string given to Activate lists one "type, assembly" entry per constructor
	 * argument, separated by colons. This four-argument form therefore names four entries, in the
	 * same order as the Object array, and the two must change together.
	 */
	public CS_K_L (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super (context, attrs, defStyleAttr, defStyleRes);
		// Only create the managed peer here when this exact class is instantiated
		if (getClass () == CS_K_L.class)
			mono.android.TypeManager.Activate ("C.CS+K+L, ALSULTAN", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr, defStyleRes });
	}
	public CS_K_L (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == CS_K_L.class)
			mono.android.TypeManager.Activate ("C.CS+K+L, ALSULTAN", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}
	public CS_K_L (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == CS_K_L.class)
			mono.android.TypeManager.Activate ("C.CS+K+L, ALSULTAN", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}
	public CS_K_L (android.content.Context context)
	{
		super (context);
		if (getClass () == CS_K_L.class)
			mono.android.TypeManager.Activate ("C.CS+K+L, ALSULTAN", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}
	/**
	 * Whatever the native side returns goes to the input method unchanged; a null result means the
	 * view offers no input connection.
	 */
	public android.view.inputmethod.InputConnection onCreateInputConnection (android.view.inputmethod.EditorInfo info)
	{
		return n_onCreateInputConnection (info);
	}

	private native android.view.inputmethod.InputConnection n_onCreateInputConnection (android.view.inputmethod.EditorInfo info);
	/**
	 * Android sizes and places the vertical scrollbar thumb from these three values, which must
	 * share one unit. With a range of 1000 and an extent of 250 the thumb fills a quarter of the
	 * track, and an offset of 375 puts its top three eighths of the way down.
	 */
	public int computeVerticalScrollRange ()
	{
		return n_computeVerticalScrollRange ();
	}

	private native int n_computeVerticalScrollRange ();
	public int computeVerticalScrollExtent ()
	{
		return n_computeVerticalScrollExtent ();
	}

	private native int n_computeVerticalScrollExtent ();
	public int computeVerticalScrollOffset ()
	{
		return n_computeVerticalScrollOffset ();
	}

	private native int n_computeVerticalScrollOffset ();
	public boolean onCheckIsTextEditor ()
	{
		return n_onCheckIsTextEditor ();
	}

	private native boolean n_onCheckIsTextEditor ();
	/**
	 * Returning true tells the framework this view paints every pixel of its bounds, so content
	 * behind it may be skipped.
	 */
	public boolean isOpaque ()
	{
		return n_isOpaque ();
	}

	private native boolean n_isOpaque ();
	public boolean onGenericMotionEvent (android.view.MotionEvent event)
	{
		return n_onGenericMotionEvent (event);
	}

	private native boolean n_onGenericMotionEvent (android.view.MotionEvent event);
	public boolean onTouchEvent (android.view.MotionEvent event)
	{
		return n_onTouchEvent (event);
	}

	private native boolean n_onTouchEvent (android.view.MotionEvent event);
	public boolean onKeyPreIme (int keyCode, android.view.KeyEvent event)
	{
		return n_onKeyPreIme (keyCode, event);
	}

	private native boolean n_onKeyPreIme (int keyCode, android.view.KeyEvent event);
	public boolean onKeyDown (int keyCode, android.view.KeyEvent event)
	{
		return n_onKeyDown (keyCode, event);
	}

	private native boolean n_onKeyDown (int keyCode, android.view.KeyEvent event);
	public boolean onKeyUp (int keyCode, android.view.KeyEvent event)
	{
		return n_onKeyUp (keyCode, event);
	}

	private native boolean n_onKeyUp (int keyCode, android.view.KeyEvent event);
	/**
	 * On the first layout after the view joins the hierarchy, oldWidth and oldHeight arrive as 0.
	 */
	public void onSizeChanged (int width, int height, int oldWidth, int oldHeight)
	{
		n_onSizeChanged (width, height, oldWidth, oldHeight);
	}

	private native void n_onSizeChanged (int width, int height, int oldWidth, int oldHeight);
	public void onDraw (android.graphics.Canvas canvas)
	{
		n_onDraw (canvas);
	}

	private native void n_onDraw (android.graphics.Canvas canvas);
	public void onAttachedToWindow ()
	{
		n_onAttachedToWindow ();
	}

	private native void n_onAttachedToWindow ();
	public void onDetachedFromWindow ()
	{
		n_onDetachedFromWindow ();
	}

	private native void n_onDetachedFromWindow ();
	public void autofill (android.view.autofill.AutofillValue value)
	{
		n_autofill (value);
	}

	private native void n_autofill (android.view.autofill.AutofillValue value);
	/**
	 * The returned int is one of View's AUTOFILL_TYPE constants and has to match the kind of
	 * AutofillValue that getAutofillValue returns and autofill accepts.
	 */
	public int getAutofillType ()
	{
		return n_getAutofillType ();
	}

	private native int n_getAutofillType ();
	public android.view.autofill.AutofillValue getAutofillValue ()
	{
		return n_getAutofillValue ();
	}

	private native android.view.autofill.AutofillValue n_getAutofillValue ();
	/**
	 * The list is created on the first call and keeps duplicates; clearing empties it but leaves
	 * it allocated.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
