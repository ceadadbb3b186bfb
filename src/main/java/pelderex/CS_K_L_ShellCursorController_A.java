/*
 * Supplies ActionMode callbacks, including Callback2's content rectangle for the floating toolbar,
 * all answered by native methods on a managed peer. The two-argument constructor passes a
 * CS_K_L_ShellCursorController and an ActionMode.Callback to Activate, in that order in both the
 * signature string and the array. The no-argument form activates the peer with an empty signature.
 */
package pelderex;

public class CS_K_L_ShellCursorController_A
	extends android.view.ActionMode.Callback2
	implements
		mono.android.IGCUserPeer
{
	// Holds references on behalf of the managed peer so they stay reachable
	private java.util.ArrayList refList;
	public CS_K_L_ShellCursorController_A ()
	{
		super ();
		// Only create the managed peer here when this exact class is instantiated
		if (getClass () == CS_K_L_ShellCursorController_A.class)
			mono.android.TypeManager.Activate ("C.CS+K+L+ShellCursorController+A, ALSULTAN", "", this, new java.lang.Object[] {  });
	}
	public CS_K_L_ShellCursorController_A (CS_K_L_ShellCursorController controller, android.view.ActionMode.Callback callback)
	{
		super ();
		if (getClass () == CS_K_L_ShellCursorController_A.class)
			mono.android.TypeManager.Activate ("C.CS+K+L+ShellCursorController+A, ALSULTAN", "C.CS+K+L+ShellCursorController, ALSULTAN:Android.Views.ActionMode+ICallback, Mono.Android", this, new java.lang.Object[] { controller, callback });
	}
	/**
	 * Returning false aborts the action mode before it is shown.
	 */
	public boolean onCreateActionMode (android.view.ActionMode mode, android.view.Menu menu)
	{
		return n_onCreateActionMode (mode, menu);
	}

	private native boolean n_onCreateActionMode (android.view.ActionMode mode, android.view.Menu menu);
	public boolean onPrepareActionMode (android.view.ActionMode mode, android.view.Menu menu)
	{
		return n_onPrepareActionMode (mode, menu);
	}

	private native boolean n_onPrepareActionMode (android.view.ActionMode mode, android.view.Menu menu);
	/**
	 * Returning true marks the clicked item as handled.
	 */
	public boolean onActionItemClicked (android.view.ActionMode mode, android.view.MenuItem item)
	{
		return n_onActionItemClicked (mode, item);
	}

	private native boolean n_onActionItemClicked (android.view.ActionMode mode, android.view.MenuItem item);
	public void onDestroyActionMode (android.view.ActionMode mode)
	{
		n_onDestroyActionMode (mode);
	}

	private native void n_onDestroyActionMode (android.view.ActionMode mode);
	/**
	 * outRect is filled in the view's own coordinates to tell the system where the content lies,
	 * so the floating toolbar can be placed around it; Callback2's default covers the whole view.
	 */
	public void onGetContentRect (android.view.ActionMode mode, android.view.View view, android.graphics.Rect outRect)
	{
		n_onGetContentRect (mode, view, outRect);
	}

	private native void n_onGetContentRect (android.view.ActionMode mode, android.view.View view, android.graphics.Rect outRect);
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Clearing drops the held references but keeps the list for later adds; before any add,
	 * refList is null and nothing happens.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
