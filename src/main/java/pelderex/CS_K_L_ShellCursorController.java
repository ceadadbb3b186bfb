package pelderex;

/**
 * Not a view: it only receives touch-mode changes and hands each one to the managed peer.
 */
public class CS_K_L_ShellCursorController
	implements
		mono.android.IGCUserPeer,
		android.view.ViewTreeObserver.OnTouchModeChangeListener
{
	// Holds references on behalf of the managed peer so they stay reachable
	private java.util.ArrayList refList;
	/**
	 * The empty type list and argument array select the peer's parameterless constructor.
	 */
	public CS_K_L_ShellCursorController ()
	{
		super ();
		// Only create the managed peer here when this exact class is instantiated
		if (getClass () == CS_K_L_ShellCursorController.class)
			mono.android.TypeManager.Activate ("C.CS+K+L+ShellCursorController, ALSULTAN", "", this, new java.lang.Object[] {  });
	}
	/**
	 * The owner is passed to the peer constructor and is not kept on the Java side.
	 */
	public CS_K_L_ShellCursorController (CS_K_L owner)
	{
		super ();
		if (getClass () == CS_K_L_ShellCursorController.class)
			mono.android.TypeManager.Activate ("C.CS+K+L+ShellCursorController, ALSULTAN", "C.CS+K+L, ALSULTAN", this, new java.lang.Object[] { owner });
	}
	public void onTouchModeChanged (boolean isInTouchMode)
	{
		n_onTouchModeChanged (isInTouchMode);
	}

	private native void n_onTouchModeChanged (boolean isInTouchMode);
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
