/*
 * A View whose measuring, drawing and touch handling run in a managed peer. The four constructors
 * mirror the standard View ones and, for this exact class only, activate that peer with the same
 * arguments. Each override then forwards to a private native method. refList, filled and emptied
 * through the two monodroid methods, keeps objects reachable for the managed side.
 */
package pelderex;

public class CS_K_L_HandleView
	extends android.view.View
	implements
		mono.android.IGCUserPeer
{
	// Holds references on behalf of the managed peer so they stay reachable
	private java.util.ArrayList refList;
	public CS_K_L_HandleView (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super (context, attrs, defStyleAttr, defStyleRes);
		// Only create the managed peer here when this exact class is instantiated
		if (getClass () == CS_K_L_HandleView.class)
			mono.android.TypeManager.Activate ("C.CS+K+L+HandleView, ALSULTAN", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr, defStyleRes });
	}
	public CS_K_L_HandleView (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == CS_K_L_HandleView.class)
			mono.android.TypeManager.Activate ("C.CS+K+L+HandleView, ALSULTAN", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, System.Private.CoreLib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}
	public CS_K_L_HandleView (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == CS_K_L_HandleView.class)
			mono.android.TypeManager.Activate ("C.CS+K+L+HandleView, ALSULTAN", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}
	public CS_K_L_HandleView (android.content.Context context)
	{
		super (context);
		if (getClass () == CS_K_L_HandleView.class)
			mono.android.TypeManager.Activate ("C.CS+K+L+HandleView, ALSULTAN", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}
	/**
	 * Each spec packs a mode in its top two bits and a size in the rest, readable with
	 * View.MeasureSpec. The native side has to call setMeasuredDimension, or View.measure throws
	 * IllegalStateException.
	 */
	public void onMeasure (int widthMeasureSpec, int heightMeasureSpec)
	{
		n_onMeasure (widthMeasureSpec, heightMeasureSpec);
	}

	private native void n_onMeasure (int widthMeasureSpec, int heightMeasureSpec);
	public void onDraw (android.graphics.Canvas canvas)
	{
		n_onDraw (canvas);
	}

	private native void n_onDraw (android.graphics.Canvas canvas);
	/**
	 * Returning true claims the gesture, so the later moves and the final up of the same touch
	 * sequence keep arriving here.
	 */
	public boolean onTouchEvent (android.view.MotionEvent event)
	{
		return n_onTouchEvent (event);
	}

	private native boolean n_onTouchEvent (android.view.MotionEvent event);
	/**
	 * The list is created lazily on the first add and may hold the same object more than once.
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
