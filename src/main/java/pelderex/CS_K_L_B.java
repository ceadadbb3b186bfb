/*
 * Lets an input method edit text through BaseInputConnection, with three editing calls answered by
 * native methods on a managed peer that Activate creates for this exact class.
 */
package pelderex;

public class CS_K_L_B
	extends android.view.inputmethod.BaseInputConnection
	implements
		mono.android.IGCUserPeer
{
	// Holds references on behalf of the managed peer so they stay reachable
	private java.util.ArrayList refList;
	public CS_K_L_B (android.view.View view, boolean fullEditor)
	{
		super (view, fullEditor);
		// Only create the managed peer here when this exact class is instantiated
		if (getClass () == CS_K_L_B.class)
			mono.android.TypeManager.Activate ("C.CS+K+L+B, ALSULTAN", "Android.Views.View, Mono.Android:System.Boolean, System.Private.CoreLib", this, new java.lang.Object[] { view, fullEditor });
	}
	public boolean finishComposingText ()
	{
		return n_finishComposingText ();
	}

	private native boolean n_finishComposingText ();
	/**
	 * A newCursorPosition above 0 counts from the end of the committed text, and 0 or below counts
	 * from its start, so 1 leaves the cursor just after it.
	 */
	public boolean commitText (java.lang.CharSequence text, int newCursorPosition)
	{
		return n_commitText (text, newCursorPosition);
	}

	private native boolean n_commitText (java.lang.CharSequence text, int newCursorPosition);
	/**
	 * Both lengths count UTF-16 units around the cursor; (1, 0) removes the one unit before it,
	 * like a backspace.
	 */
	public boolean deleteSurroundingText (int beforeLength, int afterLength)
	{
		return n_deleteSurroundingText (beforeLength, afterLength);
	}

	private native boolean n_deleteSurroundingText (int beforeLength, int afterLength);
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
